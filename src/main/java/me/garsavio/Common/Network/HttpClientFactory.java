/*
 * Builds Apache HttpClient instances with a fixed user agent, a caller-chosen redirect setting and
 * 15-second timeouts, and runs requests on them. When cookies is true, it also registers http on
 * port 80 and https on port 443 with a TrustAllSSLSocketFactory under a thread-safe connection
 * manager. If that setup throws, it falls back to a plain client built with the same parameters.
 */
package me.garsavio.Common.Network;

import java.io.IOException;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientFactory {
    public static final HttpClient createHttpClient(boolean cookies, boolean redirecting) {
        DefaultHttpClient httpClient;
        HttpParams the_params = new BasicHttpParams();
        HttpClientParams.setRedirecting(the_params, redirecting);
        HttpProtocolParams.setUserAgent(the_params, "SymptomChecker");
        // 15000 ms applies to both connecting and waiting for data, through setTimeout(HttpParams,
        // int).
        setTimeout(the_params, 15000);
        if (cookies) {
            try {
                KeyStore trusted_store = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream and a null password creates an empty key store, which
                // is then handed to the socket factory's superclass.
                trusted_store.load(null, null);
                SSLSocketFactory sf = new TrustAllSSLSocketFactory(trusted_store);
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", sf, 443));
                httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(the_params, schemeRegistry), the_params);
            } catch (Exception e) {
                httpClient = new DefaultHttpClient(the_params);
            }
        } else {
            httpClient = new DefaultHttpClient(the_params);
        }
        return httpClient;
    }

    public static final HttpResponse executeRequest(HttpClient httpclient, HttpUriRequest httpuriresquest) throws IOException {
        HttpResponse httpresponse;
        try {
            // Expired pooled connections are closed before each request. If execute throws an
            // IOException, the request is aborted, which releases its connection, and the same
            // exception is rethrown to the caller.
            httpclient.getConnectionManager().closeExpiredConnections();
            httpresponse = httpclient.execute(httpuriresquest);
        } catch (IOException e) {
            httpuriresquest.abort();
            throw e;
        }
        return httpresponse;
    }

    public static void setTimeout(HttpClient client, int time_out) {
        setTimeout(client.getParams(), time_out);
    }

    public static void setTimeout(HttpParams params, int time_out) {
        HttpConnectionParams.setConnectionTimeout(params, time_out);
        HttpConnectionParams.setSoTimeout(params, time_out);
    }

}

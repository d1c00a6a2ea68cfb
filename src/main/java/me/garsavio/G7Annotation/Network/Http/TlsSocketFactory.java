/*
 * Socket factory whose TLS context trusts the certificates in the given key store and supplies no
 * client keys. Both createSocket overrides build sockets from that context instead of the
 * superclass's, and getSSLSocketFactory exposes the same javax factory for HttpsURLConnection.
 */
package me.garsavio.G7Annotation.Network.Http;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Field initializers run after super(keyStore) and before the constructor body, so the context
     * exists when init is called.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(keyStore);
        // trust the certificates of the given store
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        this.sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    public final javax.net.ssl.SSLSocketFactory getSSLSocketFactory() {
        return this.sslContext.getSocketFactory();
    }
}

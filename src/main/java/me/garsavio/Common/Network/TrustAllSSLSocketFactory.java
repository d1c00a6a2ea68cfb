/*
 * Extends Apache's SSLSocketFactory so that sockets come from its own TLS context, which is set up
 * with a TrustAllManager and no key managers. Hostname checking for layered sockets still uses the
 * base class verifier.
 */
package me.garsavio.Common.Network;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSSLSocketFactory extends SSLSocketFactory {
    SSLContext sslContext = null;

    public TrustAllSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The superclass also receives the key store, but the sockets below are created from
        // sslContext.
        super(truststore);
        TrustManager The_tm = new TrustAllManager(this);
        this.sslContext = SSLContext.getInstance("TLS");
        this.sslContext.init(null, new TrustManager[]{The_tm}, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Returns an unconnected socket from the TLS context; the caller connects it later.
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        Socket sslSocket = this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Layered sockets skip the base class check, so verify the host name here.
        getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        // verify throws an IOException on a mismatch, so a socket is returned only when the host
        // name matches.
        return sslSocket;
    }
}

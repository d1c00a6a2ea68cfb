/*
 * Implements the X509 trust manager interface by forwarding every client check, server check and
 * accepted-issuer query to one X509 trust manager from the platform. That manager is looked up
 * once, at construction. TrustAllSSLSocketFactory installs this class in its TLS context.
 */
package me.garsavio.Common.Network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificates against the platform's default trust store.
final class TrustAllManager implements X509TrustManager {
    final TrustAllSSLSocketFactory socketFactory;

    private final X509TrustManager defaultTrustManager;

    TrustAllManager(TrustAllSSLSocketFactory f) throws NoSuchAlgorithmException, KeyStoreException {
        this.socketFactory = f;
        this.defaultTrustManager = findDefaultTrustManager();
    }

    private static X509TrustManager findDefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // Initialising with a null KeyStore makes the factory use the system's default trust
        // store. The first X509TrustManager it returns is used; if there is none, construction
        // fails with KeyStoreException.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] cert, String certType) throws CertificateException {
        this.defaultTrustManager.checkClientTrusted(cert, certType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] cert, String certType) throws CertificateException {
        // Throws CertificateException when the default manager rejects the server's chain, which
        // aborts the TLS handshake.
        this.defaultTrustManager.checkServerTrusted(cert, certType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.defaultTrustManager.getAcceptedIssuers();
    }
}

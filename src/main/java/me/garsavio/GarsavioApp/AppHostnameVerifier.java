/*
 * Hostname check handed to the app's HTTP client; verify passes each call to the platform's
 * default HTTPS hostname verifier.
 */
package me.garsavio.GarsavioApp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AppHostnameVerifier implements HostnameVerifier {
	final GarsavioApp app;

	AppHostnameVerifier(GarsavioApp chunyuapp) {
		app = chunyuapp;
	}

	public final boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}

/*
 * Routes JavaScript alerts to GarsavioWebViewActivity.onJsAlert; when that returns false, the
 * default WebChromeClient handling runs instead.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// webview chrome
final class GarsavioWebChromeClient extends WebChromeClient {
	final GarsavioWebViewActivity activity;

	GarsavioWebChromeClient(GarsavioWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning true tells the WebView that the alert has been handled.
		return activity.onJsAlert(view, url, message, result) ? true : super.onJsAlert(view, url, message, result);
	}
}

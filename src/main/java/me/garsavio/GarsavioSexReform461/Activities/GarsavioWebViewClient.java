/*
 * Passes WebView page events to GarsavioWebViewActivity. A load error sets STATE_ERROR, URL
 * loading decisions go to the activity, and a finished page turns network images back on before
 * calling the activity's own hook.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.garsavio.Common.Fragment.Base.ListStatus;

final class GarsavioWebViewClient extends WebViewClient {
    final GarsavioWebViewActivity activity;

    GarsavioWebViewClient(GarsavioWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onPageFinished(WebView view, final String url) {
		if (activity.mWebView != null) {
			// A page that already reported an error keeps STATE_ERROR, because onPageFinished
			// still fires after a failed load.
			if (activity.mStatus != ListStatus.STATE_ERROR) {
				activity.setStatus(ListStatus.STATE_IDLE);
			}
			activity.mWebView.getSettings().setBlockNetworkImage(false);
			// 用户自定义的PageFinished处理
			activity.onPageFinished(view, url);
		}
	}

	@Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.setStatus(ListStatus.STATE_ERROR);
	}

	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		return activity.shouldOverrideUrlLoading(view, url);
	}
}

/*
 * Forwards WebView page events to CommonWebViewActivity40. A finished page hides the loading view,
 * lets network images load again and calls the activity's own onPageFinished, but only while the
 * activity still holds its WebView. A load error only hides the loading view, and the activity
 * decides URL overriding.
 */
package me.garsavio.Common.Activities.Base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {
    final CommonWebViewActivity40 activity;

    PageWebViewClient(CommonWebViewActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (activity.mWebView != null) {
            activity.getLoadingFragment().hide();
            activity.mWebView.getSettings().setBlockNetworkImage(false);
            activity.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        activity.getLoadingFragment().hide();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return activity.shouldOverrideUrlLoading(webView, url);
    }
}

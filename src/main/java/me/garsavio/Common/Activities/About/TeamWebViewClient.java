/*
 * Closes TeamActivity's loading dialog once the WebView reports that a page has finished.
 */
package me.garsavio.Common.Activities.About;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TeamWebViewClient extends WebViewClient {
    final TeamActivity activity;

    TeamWebViewClient(TeamActivity teamActivity) {
        this.activity = teamActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            // 1010 is TeamActivity.DIALOG_LOADING. Any exception from dismissDialog is ignored so
            // that page handling continues.
            this.activity.dismissDialog(1010);
        } catch (Exception e) {
        }
    }
}

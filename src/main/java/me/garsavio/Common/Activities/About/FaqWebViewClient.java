package me.garsavio.Common.Activities.About;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FaqWebViewClient extends WebViewClient {
    final FAQActivity activity;

    FaqWebViewClient(FAQActivity faqActivity) {
        this.activity = faqActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            // 1 is FAQActivity's loading dialog; dismissing one not shown throws, which is ignored.
            this.activity.dismissDialog(1);
        } catch (Exception e) {
        }
    }
}

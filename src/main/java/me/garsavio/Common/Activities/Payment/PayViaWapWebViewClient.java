package me.garsavio.Common.Activities.Payment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PayViaWapWebViewClient extends WebViewClient {
    final PayViaWapActivity activity;

    PayViaWapWebViewClient(PayViaWapActivity payViaWapActivity) {
        this.activity = payViaWapActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(PayViaWapActivity.CALL_BACK_URL)) {
            this.activity.wapPaymentReturned();
            return true;
        }
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            this.activity.dismissDialog(PayViaWapActivity.DIALOG_LOADING);
        } catch (IllegalArgumentException e) {
        }
    }
}

package me.garsavio.Common.Activities.Knowledge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DiseaseImagesWebViewClient extends WebViewClient {
    final DiseaseImagesActivity activity;

    DiseaseImagesWebViewClient(DiseaseImagesActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Returning true after loading keeps every link inside this WebView instead of handing it
        // to another app.
        webview.loadUrl(url);
        return true;
    }
}

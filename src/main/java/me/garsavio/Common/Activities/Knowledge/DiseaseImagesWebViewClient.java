/*
 * Keeps link navigation inside the images page. Each requested URL is loaded into the same
 * WebView, and returning true means the WebView does not handle the URL itself.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DiseaseImagesWebViewClient extends WebViewClient {
    final DiseaseImagesActivity activity;

    DiseaseImagesWebViewClient(DiseaseImagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url)
    {
        webView.loadUrl(url);
        return true;
    }
}

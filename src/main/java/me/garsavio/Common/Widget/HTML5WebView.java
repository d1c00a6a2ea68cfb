package me.garsavio.Common.Widget;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView with a WebChromeClient, so pages get their title, progress and JavaScript dialogs.
 */
public class HTML5WebView extends WebView {
    public HTML5WebView(Context context) {
        super(context);
        setWebChromeClient(new WebChromeClient());
    }
}

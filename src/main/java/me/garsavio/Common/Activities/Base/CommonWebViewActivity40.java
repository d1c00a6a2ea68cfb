package me.garsavio.Common.Activities.Base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Pattern;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Utility.SuperLink2Local;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * Shows the page "z5" under the title "z6". A relative address is taken on the online host.
 * Layouts of subclasses keep the WebView id web_view and the loader fragment_loading. The view,
 * url and title are public: the subclasses' listeners in other packages read them.
 */
@UrlRoute(url = "garsavio://utility/common_web/")
@LayoutId(idStr = "activity_common_web_view")
public class CommonWebViewActivity40 extends CYDoctorNetworkActivity40 {

    @ViewInject(idStr = "web_view")
    public WebView mWebView;

    @ExtraBinding(key = "z5")
    public String mUrl = "";

    @ExtraBinding(key = "z6")
    public String mTitle = "";

    /**
     * The address loaded; subclasses build their own from their extras.
     */
    protected String buildWapUrl() {
        return mUrl;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Images load once the page is done (PageWebViewClient).
        settings.setBlockNetworkImage(true);
        mWebView.setWebViewClient(new PageWebViewClient(this));

        String url = buildWapUrl();
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
                url = HostManager.getInstance(getApplicationContext()).onlineHost() + url;
            }
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    protected void onPageFinished(WebView view, String url) {
    }

    /**
     * True when the link was handled here; false lets the WebView load it.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Pattern.compile("/media/image").matcher(url).find()) {
            showDialog("正在下载图片", "downloading");
            new Handler(getMainLooper()).postDelayed(
                    new ImageLoadRunnable(this, url, new ImageOpenListener(this, url)), 50L);
            return true;
        }

        Intent intent = SuperLink2Local.from(this, url);
        if (intent != null) {
            startActivity(intent);
            return true;
        }
        return false;
    }
}

/*
 * Shows a web page whose address comes from the "z5" extra. On creation, the address from
 * buildWapUrl is made absolute against the online host and given statistics parameters for a few
 * hosts. The WebView is then set up and the page is loaded, while setStatus switches between the
 * loading and error views. shouldOverrideUrlLoading routes links: some are handled in the app,
 * some are mapped to intents and the rest are relaunched through the app's URL scheme. Protected
 * hooks let subclasses supply the address and change how mapped intents are handled.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.regex.Pattern;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.SuperLink2Local;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.Common.Utility.Logger;

@LayoutId(id=R.layout.activity_garsavio_common_webview)
public class GarsavioWebViewActivity extends CYDoctorNetworkActivity40
{

    @ViewInject(id=R.id.common_webview_container)
    private RelativeLayout mContainer;

    @ViewInject(id=R.id.common_webview_error)
    private View mErrorView;

    @ViewInject(id=R.id.common_webview_loading)
    private View mLoadingView;

    @ExtraBinding(key="z5")
    protected String mUrl = "";

    @ViewInject(id=R.id.common_webview)
    public WebView mWebView;
    /**
     * Created with the activity and installed on the WebView in createWebView.
     */
    protected WebViewClient mWebClient = new GarsavioWebViewClient(this);
    /**
     * The status last passed to setStatus.
     */
    ListStatus mStatus;

    private boolean adapt2UrlScheme(String url)
    {
        boolean res;
        try
        {
            Uri urlObj = Uri.parse (url);
            Uri schemaObj = Uri.parse(getString(R.string.url_scheme) + "://" + getString(R.string.url_scheme_host) + urlObj.getPath());
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(schemaObj);
            startActivity(intent);
            res = true;
        }catch(Exception e){
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    private void appendUrl()
    {
        // The default buildWapUrl returns the extra unchanged.
        this.mUrl = buildWapUrl();
        if (!TextUtils.isEmpty(mUrl))
        {
            // Relative addresses are resolved against the online host.
            if (!this.mUrl.startsWith("http://") && !mUrl.startsWith("https://"))
                this.mUrl = HostManager.getInstance(getApplicationContext()).onlineHost() + this.mUrl;
            // Runs after the address is made absolute, so the host check sees the full address.
            this.mUrl = appendDeviceInfoToUrl(mUrl);
            Logger.debug("webview url: " + this.mUrl);
        }
    }

    private void createWebView()
    {
        this.mWebView.clearView();
        setWebViewSettings(this.mWebView.getSettings());
        this.mWebView.setWebViewClient(this.mWebClient);
        this.mWebView.setWebChromeClient(new GarsavioWebChromeClient(this));
        this.mWebView.setHorizontalScrollBarEnabled(false);
    }

    private void hideView(View... v) {
        for (View itemView:v){
            if(itemView!=null){
                itemView.setVisibility(View.GONE);
            }
        }
    }

    private View replaceView(View oldView, View newView) {
        // When the views are the same, or there is no old view, nothing is attached and newView is
        // returned as is; otherwise the new view goes in at index 0 and the old one is removed
        // from the same parent.
        if ((oldView != newView) && (oldView != null))
        {
            ((ViewGroup)oldView.getParent()).addView(newView, 0);
            ((ViewGroup)oldView.getParent()).removeView(oldView);
        }
        return newView;
    }

    private void setErrorListener()
    {
        if (this.mErrorView != null)
            this.mErrorView.setOnClickListener(new GarsavioWebViewReloadClickListener(this));
    }

    private void setWebViewSettings(WebSettings webSettings) {
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        // Needed for the javascript: call that shouldOverrideUrlLoading makes for share links.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDomStorageEnabled(true);
    }

    private void showView(View... v){
        for (View itemView:v){
            if(itemView!=null){
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected String appendDeviceInfoToUrl(String url)
    {
        // Example: ".../a" becomes ".../a?" plus the stat info, and ".../a?x=1" becomes
        // ".../a?x=1&" plus the stat info; other hosts are left unchanged.
        if ((url.contains("mainsite.example")) || (url.contains("doctorsite.example")) || (url.contains("partnersite.example")))
        {
            if (url.contains("?"))
                url = url +"&" + HostManager.getInstance(this).getStatInfo();
            else
                url = url +"?" + HostManager.getInstance(this).getStatInfo();
        }
        return url;
    }

    protected String buildWapUrl()
    {
        return this.mUrl;
    }

    protected void forceReload()
    {
        // The loading view is shown before the load starts.
        setStatus(ListStatus.STATE_LOADING);
        this.mWebView.loadUrl(this.mUrl);
    }

    public View getErrorView()
    {
        return this.mErrorView;
    }

    public View getLoadingView()
    {
        return this.mLoadingView;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);
        appendUrl();
        createWebView();
        setErrorListener();
        // appendUrl must run first, because the load uses mUrl; the settings and clients from
        // createWebView are in place before it.
        forceReload();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        this.mWebView.destroy();
        this.mWebView = null;
    }

    protected boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        return false;
    }

    protected void onPageFinished(WebView view, String url)
    {
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stops any page still loading once the activity is no longer visible.
        this.mWebView.stopLoading();
    }

    protected void openIntent(Intent intent, SuperLink2Local.WEB_URL_TYPE type)
    {
        // The default starts the mapped intent as is.
        startActivity(intent);
    }

    protected void processIntent(Intent intent, SuperLink2Local.WEB_URL_TYPE type)
    {
    }

    public void setErrorView(int layoutId)
    {
        setErrorView(getLayoutInflater().inflate(layoutId, null));
    }

    public void setErrorView(View view)
    {
        // A replacement error view also gets the reload click listener.
        this.mErrorView = replaceView(this.mErrorView, view);
        setErrorListener();
    }

    public void setLoadingView(int layoutId)
    {
        setLoadingView(getLayoutInflater().inflate(layoutId, null));
    }

    public void setLoadingView(View view)
    {
        this.mLoadingView = replaceView(this.mLoadingView, view);
    }

    protected void setStatus(ListStatus status)
    {
        this.mStatus = status;
        // Each listed status shows at most one of the two views, and STATE_IDLE hides both; a
        // status without a case leaves visibility as it was.
        switch (this.mStatus){
            case STATE_IDLE:
                hideView(this.mErrorView, this.mLoadingView);

                break;
            case STATE_LOADING:
                showView(this.mLoadingView);
                hideView(this.mErrorView);
                break;
            case STATE_ERROR:
                showView(this.mErrorView);
                hideView(this.mLoadingView);
                break;
        }
    }

    protected boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // tel: links are consumed and nothing else happens.
        if (url.startsWith("tel:"))
            return true;

        // Navigating to this marker address only hides the loading fragment.
        if (Pattern.compile("medapp://DOMContentLoaded").matcher(url).find())
        {
            getLoadingFragment().hide();
            return true;
        }

        if (url.endsWith(".mp4"))
        {
            CameraUtils.openVideo(this, url);
            return true;
        }

        if (Pattern.compile("/api/news/share").matcher(url).find())
        {
            // The page's getShareContent result is surfaced as a JavaScript alert.
            view.loadUrl("javascript:alert(getShareContent())");
            return true;
        }

        if (Pattern.compile("/media/image").matcher(url).find())
        {
            viewImage(url);
            return true;
        }

        // The checks run in order, so a URL that matches several rules gets the first one.
        Pair<SuperLink2Local.WEB_URL_TYPE, Intent> pair = SuperLink2Local.getIntentFromURL(this, url);
        if (pair != null)
        {
            // The processIntent hook sees the intent before openIntent starts it.
            this.processIntent(pair.second, pair.first);
            this.openIntent(pair.second, pair.first);

            return true;
        }
        // Only logged-out users are sent to registration; logged-in users fall through to the
        // scheme relaunch.
        if ((url.contains("/webapp/become_vip")) && (!UserAccount.getUser(this).isLoggedIn()))
        {
            ActivityLauncher.open(this, RegisterActivity40.class);
            return true;
        }

        // Returns false when the relaunch fails.
        return adapt2UrlScheme(url);
    }

    protected void viewImage(String url)
    {
        showDialog("正在下载图片", "downloading");
        GarsavioWebViewImageCallback cb = new GarsavioWebViewImageCallback(this, url);
        // The dialog is shown first; the load task starts 50 ms later on the main thread and
        // reports to the callback.
        new Handler(getMainLooper()).postDelayed(new GarsavioWebViewImageLoadTask(this, url, cb), 50L);
    }
}

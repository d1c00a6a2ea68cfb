/*
 * Wraps an Android WebView inside a FrameLayout. It turns on JavaScript and zoom, and passes the
 * WebView's chrome, navigation and download callbacks on to optional listeners set on the wrapper.
 * Full-screen custom views, such as video, are attached to the window's decor view found through
 * DecorViewTools and removed again on hide, release or back. Two enum fields control behaviour:
 * initState is fixed by the first setInitState call and picks how the back key and setState act,
 * while state changes only for banner wrappers. URLs pass through WebProtocol both when loaded
 * here and when the page navigates, and attachment downloads go to a host-supplied
 * WebViewDownloadManager.
 */
package com.pelbedex.sdk.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.tool.WebProtocol;
import com.pelbedex.sdk.tool.view.DecorViewTools;
import com.pelbedex.sdk.tool.view.ViewHelper;

public class MyWebView extends FrameLayout {

    /**
     * Tag passed to LogUtil for every callback's log line.
     */
    static final String tag = MyWebView.class.getSimpleName();
    /**
     * Inner WebView created in init; every public navigation and loading method delegates to it
     * after a null check.
     */
    WebView web;
    /**
     * The full-screen view currently attached to the decor view, paired with the callback that
     * must be told when it is hidden; onShowCustomView sets both together.
     */
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    WebViewProgressChangeListener progressListener;
    WebViewTitleChangeListener titleListener;

    /**
     * Fixed by the first setInitState call; the flag below makes later calls do nothing.
     */
    private WebViewState initState;
    private boolean setInitState = false;

    /**
     * Current mode; starts equal to initState and is changed only by setState when initState is
     * banner.
     */
    private WebViewState state;
    private WebViewStateChangeListener stateListener;

    private WebViewDownloadManager downloader;

    /**
     * Decor view cached by getDecorView; while the lookup returns null, each call tries again.
     */
    private FrameLayout decorView;

    public MyWebView(Context context) {
        super(context);
        init(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Shared by all three constructors: adds a child WebView that fills this layout, configures
     * it, takes focus and installs the chrome, navigation and download handlers.
     */
    private void init(Context context, AttributeSet attrs) {
        web = new WebView(context);
        this.addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        web.getSettings().setSupportMultipleWindows(false);

        web.getSettings().setSupportZoom(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setBuiltInZoomControls(true);

        // Focus is requested on the wrapper so that key events, including the back key handled in
        // onKeyUp, can reach this layout.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.requestFocusFromTouch();

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                LogUtil.m(tag, "getDefaultVideoPoster");
                // Poster bitmap taken from the platform play icon; the cast works only while that
                // drawable is a BitmapDrawable.
                return ((BitmapDrawable) MyWebView.this.getResources().getDrawable(android.R.drawable.ic_media_play)).getBitmap();
            }

            @Override
            public View getVideoLoadingProgressView() {
                LogUtil.m(tag, "getVideoLoadingProgressView");
                return new ProgressBar(getContext());
            }

            @Override
            public void getVisitedHistory(ValueCallback<String[]> callback) {
                LogUtil.m(tag, "getVisitedHistory");
            }

            @Override
            public void onCloseWindow(WebView window) {
                LogUtil.m(tag, "onCloseWindow");
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                LogUtil.m(tag, "onConsoleMessage:" + message + " " + lineNumber + " " + sourceID);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                LogUtil.m(tag, "onCreateWindow:" + isDialog + " " + isUserGesture + " " + (view == MyWebView.this.web));
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                LogUtil.m(tag, "onExceededDatabaseQuota:" + url);
                // Renews the quota at its current size, so the database is not given more space.
                quotaUpdater.updateQuota(currentQuota);
            }

            @Override
            public void onGeolocationPermissionsHidePrompt() {
                LogUtil.m(tag, "onGeolocationPermissionsHidePrompt");
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                LogUtil.m(tag, "onGeolocationPermissionsShowPrompt:" + origin);
            }

            @Override
            public void onHideCustomView() {
                LogUtil.m(tag, "onHideCustomView");

                // Does nothing unless a full-screen view is showing and a decor view exists; an
                // exception from removal is caught so the callback below still runs.
                if (getDecorView() != null && customView != null) {

                    try {
                        getDecorView().removeView(customView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customView = null;

                    // The callback is notified and then cleared, so a later hide or release does
                    // not call it again.
                    if (customViewCallback != null)
                        customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.m(tag, "onJsAlert:" + url + ";message:" + message);

                // Confirms the alert at once and returns true, so no dialog is shown and the
                // page's script continues as if the user pressed OK.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                LogUtil.m(tag, "onJsBeforeUnload:" + url + "message:" + message);
                // Returning false here and in the confirm and prompt handlers below leaves the
                // WebView's default handling in place.
                return false;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                LogUtil.m(tag, "onJsConfirm:" + url + ";message:" + message);
                return false;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                LogUtil.m(tag, "onJsPrompt:" + url + ";message:" + message + ";defaultValue:" + defaultValue);
                return false;
            }

            @Override
            public boolean onJsTimeout() {
                LogUtil.m(tag, "onJsTimeout");
                // Returning true asks the WebView to interrupt the long-running script.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.m(tag, "onProgressChanged:" + newProgress);

                if (progressListener != null)
                    progressListener.progressChanged(view, newProgress);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                LogUtil.m(tag, "onReachedMaxAppCacheSize");
                // Grants a quota of zero, so the app cache gets no space.
                quotaUpdater.updateQuota(0);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                LogUtil.m(tag, "onReceivedIcon");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.m(tag, "onReceivedTitle:" + title);
                if (titleListener != null)
                    titleListener.titleChanged(view, title);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                LogUtil.m(tag, "onReceivedTouchIconUrl:" + url + " " + precomposed);
            }

            @Override
            public void onRequestFocus(WebView view) {
                LogUtil.m(tag, "onRequestFocus");
            }

            // Shows the full-screen view on top of the decor view
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                LogUtil.m(tag, "onShowCustomView");
                // Without a decor view there is nowhere to attach the view, so the callback is
                // told at once that it is hidden.
                if (view == null) return;
                view.setBackgroundColor(Color.TRANSPARENT);
                if (getDecorView() == null) {
                    callback.onCustomViewHidden();
                    return;
                }

                // Any earlier full-screen view is removed first, so the decor view holds at most
                // one view from this wrapper.
                releaseCustomView();

                customViewCallback = callback;
                customView = view;

                view.setBackgroundColor(Color.WHITE);

                // Fills the decor view, anchored at the top left.
                addViewToDecorView(customView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
                view.setVisibility(View.VISIBLE);
            }
        });

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                LogUtil.m(tag, "doUpdateVisitedHistory:" + url);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                LogUtil.m(tag, "onFormResubmission");
                // Form resubmission is always declined by sending the dontResend message.
                dontResend.sendToTarget();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.m(tag, Thread.currentThread().getName() + " onLoadResource:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.m(tag, "onPageFinished url:" + url);

                if (progressListener != null)
                    progressListener.pageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.m(tag, "onPageStarted url:" + url);
                if (progressListener != null)
                    progressListener.pageStarted(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.m(tag, "onReceivedError:" + description + ";failingUrl:" + failingUrl);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                LogUtil.m(tag, "onReceivedHttpAuthRequest:host:" + host + ";realm:" + realm);
                // HTTP authentication challenges are cancelled, so the page gets the failed-auth
                // response.
                handler.cancel();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                LogUtil.m(tag, "onScaleChanged");
            }

            @Override
            public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
                LogUtil.m(tag, "onTooManyRedirects");
                // Loading stops when there are too many redirects.
                cancelMsg.sendToTarget();
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                LogUtil.m(tag, "onUnhandledKeyEvent");
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtil.m(tag, "shouldOverrideKeyEvent");
                // False lets the WebView process every key event itself.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtil.m(tag, "shouldOverrideUrlLoading url:" + url);

                // Only navigations in this wrapper's own WebView go to WebProtocol.anyalzeUrlCmd;
                // if it returns true the WebView does not load the URL, while false, as for other
                // views, lets loading go ahead.
                return view == web ? WebProtocol.anyalzeUrlCmd(MyWebView.this, url) : false;
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        web.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogUtil.m(tag, "onDownloadStart");

                // Non-attachment downloads are handed to an external viewer
                if (contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, 10)) {
                    // The viewer intent is started only from an Activity context; otherwise a
                    // non-attachment download is dropped, and failures from startActivity, for
                    // example when no app can handle the type, are caught and printed.
                    if (MyWebView.this != null && MyWebView.this.getContext() != null && MyWebView.this.getContext() instanceof Activity) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), mimetype);

                        try {
                            MyWebView.this.getContext().startActivity(intent);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                } else {
                    startDownload(url, userAgent, contentDisposition, mimetype);
                }
            }
        });
    }

    /**
     * Attaches a view to the window decor through DecorViewTools, passing this wrapper as the
     * anchor; returns the helper's result.
     */
    public boolean addViewToDecorView(View view, LayoutParams params) {
        return DecorViewTools.addViewToDecorView(view, this, params, false);
    }

    public boolean canGoBack() {
        // Returns false instead of failing when there is no inner WebView; the methods below
        // follow the same null guard.
        return web != null ? web.canGoBack() : false;
    }

    public boolean canGoForward() {
        return web != null ? web.canGoForward() : false;
    }

    public void destroy() {
        if (web != null) {
            web.destroy();
        }
    }

    /**
     * Looks up the decor view lazily, because it is only reachable once this view has been placed
     * in a window hierarchy.
     */
    public FrameLayout getDecorView() {
        if (decorView == null) {
            decorView = DecorViewTools.getDecorView(this);
        }
        return decorView;
    }

    public WebViewState getInitState() {
        return initState;
    }

    public String getOriginalUrl() {
        // Empty string when there is no inner WebView.
        return web != null ? web.getOriginalUrl() : "";
    }

    public WebViewState getState() {
        return state;
    }

    public void goBack() {
        if (web != null) {
            web.goBack();
        }
    }

    public void goForward() {
        if (web != null) {
            web.goForward();
        }
    }

    /**
     * Flag stored and read through lock and isLock; nothing else in this class reads it.
     */
    private boolean lock = false;

    public boolean isLock() {
        return lock;
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (web != null) {
            web.loadData(data, mimeType, encoding);
        }
    }

    public void loadUrl(String url) {
        // The URL is rewritten by WebProtocol.replaceGetCmd with this wrapper before it is loaded.
        url = WebProtocol.replaceGetCmd(this, url);
        if (web != null) {
            web.loadUrl(url);
        }
    }

    public void lock(boolean lock) {
        this.lock = lock;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed only by a browser-mode wrapper whose parent is not a JumpView:
        // it releases any full-screen view and detaches this wrapper from its parent. In banner
        // mode, or under a JumpView, the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !(getParent() instanceof JumpView) && initState == WebViewState.browser) {
            releaseCustomView();
            ViewHelper.removeViewFromSuperView(MyWebView.this);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Removes the full-screen view from the decor view and notifies its callback once; called
     * before a new full-screen view is shown and when the back key closes a browser wrapper.
     */
    public void releaseCustomView() {

        if (getDecorView() != null && customView != null) {

            getDecorView().removeView(customView);
            if (customViewCallback != null)
                customViewCallback.onCustomViewHidden();
            customViewCallback = null;

        }
    }

    public void reload() {
        if (web != null) {
            web.reload();
        }
    }

    public void setDownloadManager(WebViewDownloadManager downloader) {
        this.downloader = downloader;
    }

    /**
     * Only the first call has effect and sets both initState and state, e.g. setInitState(browser)
     * then setInitState(banner) leaves both as browser.
     */
    public void setInitState(WebViewState initState) {
        if (!setInitState) {
            setInitState = true;
            this.initState = initState;
            this.state = initState;
        }
    }

    public void setProgressChangedListener(WebViewProgressChangeListener listener) {
        progressListener = listener;
    }

    /**
     * Only banner wrappers change state, and a repeat value is ignored so the listener fires only
     * on a real change: banner to browser notifies once, and a second browser call does nothing.
     * For browser wrappers this method has no effect.
     */
    public void setState(WebViewState state) {

        if (initState == WebViewState.banner) {

            if (this.state == state)
                return;
            this.state = state;

            if (stateListener != null)
                stateListener.onStateChanged(this.state);
        }
    }

    public void setStateChangedListener(WebViewStateChangeListener listener) {
        stateListener = listener;
    }

    public void setTitleChangedListener(WebViewTitleChangeListener listener) {
        titleListener = listener;
    }

    public void setWebBackgroundColor(int color) {
        if (web != null) {
            web.setBackgroundColor(color);
        }
    }

    /**
     * Passes the showOver signal to the state listener, if one is set.
     */
    public void showOver() {
        if (stateListener != null) {
            stateListener.showOver();
        }
    }

    /**
     * Used by onDownloadStart for attachments; without a download manager the request is silently
     * dropped, as in the methods below.
     */
    public void startDownload(String url, String userAgent, String contentDisposition, String mimetype) {
        if (downloader != null) {
            downloader.download(url, userAgent, contentDisposition, mimetype);
        }
    }

    public void startDownload(String url, String userAgent, String contentDisposition, String mimetype, String name) {
        if (downloader != null) {
            downloader.download(url, userAgent, contentDisposition, mimetype, name);
        }
    }

    public void tryToProcessCpaReq(String url, int type) {
        if (downloader != null) {
            downloader.tryToProcessCpaReq(url, type);
        }
    }

    public void tryToProcessCpcReq(String url) {
        if (downloader != null) {
            downloader.tryToProcessCpcReq(url);
        }
    }

    /**
     * Supplied by the host through setDownloadManager to carry out downloads and the two request
     * kinds forwarded by the wrapper.
     */
    public interface WebViewDownloadManager {
        abstract void download(String url, String userAgent, String contentDisposition, String mimetype);

        abstract void download(String url, String userAgent, String contentDisposition, String mimetype, String name);

        abstract void tryToProcessCpaReq(String url, int type);

        abstract void tryToProcessCpcReq(String url);
    }

    /**
     * Gets page start and finish from the WebViewClient and load percentage from the
     * WebChromeClient.
     */
    public interface WebViewProgressChangeListener {
        abstract void pageFinished(WebView view, String url);

        abstract void pageStarted(WebView view, String url);

        abstract void progressChanged(WebView view, int newProgress);
    }

    /**
     * Notified by setState on a real banner state change and by showOver.
     */
    public interface WebViewStateChangeListener {
        abstract void onStateChanged(WebViewState state);

        abstract void showOver();
    }

    public interface WebViewTitleChangeListener {
        abstract void titleChanged(WebView view, String title);
    }

    /**
     * banner wrappers can change state at runtime; browser wrappers close themselves on the back
     * key.
     */
    public enum WebViewState {
        banner, browser
    }
}

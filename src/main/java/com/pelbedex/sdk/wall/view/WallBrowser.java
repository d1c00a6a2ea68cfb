/*
 * Full-screen jump view that hosts a Browser for one offer page. Callers set the page URL and
 * click-statistics URL before the view is shown, and hadShow then loads the page. When the browser
 * closes, the jump listener dismisses this view. After the first page finishes loading, one
 * click-statistics task is sent to OfferTaskProcesser.
 */
package com.pelbedex.sdk.wall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.tool.Tool;
import com.pelbedex.sdk.base.view.Browser;
import com.pelbedex.sdk.base.view.JumpView;
import com.pelbedex.sdk.base.view.MyWebView;
import com.pelbedex.sdk.tool.view.ViewHelper;
import com.pelbedex.sdk.wall.task.OfferTaskProcesser;

/**
 * 广告浏览器视图
 * 
 */
public class WallBrowser extends JumpView implements Browser.BrowserCloseListener,
        MyWebView.WebViewProgressChangeListener {

    private Browser browser;
    private String url;
    private String clickStatUrl;
    /**
     * Cleared on the first pageFinished, so later navigations in the same view do not report the
     * click again.
     */
    private boolean first = true;

    public WallBrowser(Context context) {
        super(context);
    }

    public WallBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initContent(Context context, AttributeSet attrs) {
        // The browser reports its close and page-progress events back to this view through the two
        // listeners.
        browser = new Browser(context);
        browser.setBrowserCloseListener(this);
        browser.setWebViewProgressChangeListener(this);
        addView(browser, ViewHelper.fflayout);
    }

    @Override
    public void onBrowserClose() {
        if (jumpListener != null) {
            jumpListener.onJumpViewDismiss(this);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClickStatUrl(String clickStatUrl) {
        this.clickStatUrl = clickStatUrl;
    }

    /**
     * The URL is read here and not in setUrl, so setUrl must be called before the view is shown to
     * take effect.
     */
    @Override
    protected void hadShow() {
        super.hadShow();
        if (browser != null) {
            browser.loadUrl(url);
        }
    }

    @Override
    protected boolean isFullScreenShow() {
        return true;
    }

    @Override
    public void progressChanged(WebView view, int newProgress) {

    }

    @Override
    public void pageStarted(WebView view, String url) {

    }

    @Override
    public void pageFinished(WebView view, String url) {
        // 首次加载完成时上报点击统计
        if (first) {
            first = false;
            // The task carries clickStatUrl as stored. If it was never set, the task is built with
            // null.
            Task task = new Task("2", clickStatUrl, Tool.cpatype(1), 0);
            OfferTaskProcesser.tryToProcessTask(getContext(), task);
        }
    }

}

/*
 * Hosts a Browser that opens an ad's click-through URL full screen and reports the click statistic
 * once the first page finishes loading. Setters must supply the URL, stat URL and publisher id
 * before notifyToShow, which loads the URL. Closing the browser closes this view, and dismissing
 * it releases the browser.
 */
package com.pelbedex.sdk.ad.click;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pelbedex.sdk.ad.data.AdRequest;
import com.pelbedex.sdk.ad.task.AdTaskProcesser;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.view.Browser;
import com.pelbedex.sdk.base.view.JumpView;
import com.pelbedex.sdk.base.view.MyWebView;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.view.ViewHelper;

/**
 * 用于展示广告的浏览器
 *
 */
public class AdClickWebView extends JumpView implements Browser.BrowserCloseListener, 
MyWebView.WebViewProgressChangeListener {
	
	private Browser browser;
	private String clickStatUrl1;
	private boolean clickStatReported;

	private String publisherId;
	private String url;

	public AdClickWebView(Context context) {
		super(context);
	}
	
	public AdClickWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdClickWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public String getUrl() {
		return url;
	}
	
	@Override
	protected void hadDismiss() {
		super.hadDismiss();
		
		// Frees the browser's resources once the view is gone.
		if (browser != null) {
			browser.release();
		}
	}

	@Override
	protected void initContent(Context context, AttributeSet attrs) {
		browser = new Browser(this.getContext());
		browser.setBrowserCloseListener(this);
		browser.setWebViewProgressChangeListener(this);
		this.addView(browser, ViewHelper.fflayout);
	}

	@Override
	protected boolean isFullScreenShow() {
		return true;
	}
	
	@Override
	public void notifyToShow() {
		// Loads only when the URL passes Util.isStringBeHttpUrl; otherwise the view is still
		// shown, with nothing loaded.
		if (browser != null && Util.isStringBeHttpUrl(url)) {
			browser.loadUrl(url);
		}
		super.notifyToShow();
	}

	@Override
	public void onBrowserClose() {
		notifyToClose();
	}

	@Override
	public void pageFinished(WebView view, String url) {
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadFinished(this);
		}
		
		// report the click statistics
		if (!clickStatReported) {
			clickStatReported = true;
			Task task = new Task("2", clickStatUrl1, AdRequest.getPublisherIdParams(publisherId), 0);
			AdTaskProcesser.tryToProcessTask(getContext(), task);
		}
	}
	
	@Override
	public void pageStarted(WebView view, String url) {
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadStarted(this);
		}
	}

	@Override
	public void progressChanged(WebView view, int progress) {
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadProgressChanged(this, progress);
		}
	}
	
	public void setClickStatUrl1(String clickStatUrl1) {
		this.clickStatUrl1 = clickStatUrl1;
		// Clearing the flag means a newly set stat URL is reported on the next finished page.
		this.clickStatReported = false;
	}
	
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}

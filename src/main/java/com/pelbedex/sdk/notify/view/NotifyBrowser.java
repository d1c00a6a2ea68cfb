/*
 * Full-screen page that loads a URL in an embedded Browser when shown and clears a linked
 * notification. When the first page finishes loading it reports a click stat once with cpatype 1.
 * A close from the browser is passed on to the jump listener as a dismiss.
 */
package com.pelbedex.sdk.notify.view;

import android.app.NotificationManager;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.tool.Tool;
import com.pelbedex.sdk.base.view.Browser;
import com.pelbedex.sdk.base.view.JumpView;
import com.pelbedex.sdk.base.view.MyWebView;
import com.pelbedex.sdk.notify.task.NotifyTaskProcesser;
import com.pelbedex.sdk.tool.view.ViewHelper;

public class NotifyBrowser extends JumpView implements Browser.BrowserCloseListener, MyWebView.WebViewProgressChangeListener {
	private Browser browser;

	private String url;
	private int notificationId;
	private String clickStatUrl;
	/**
	 * Makes pageFinished report only once, so redirects and later page loads don't send more click
	 * stats.
	 */
	private boolean first = true;

	public NotifyBrowser(Context context) {
		super(context);
	}

	public NotifyBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyBrowser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void hadShow() {
		super.hadShow();
		if (browser != null) {
			// The URL is loaded on show, not when set, so setUrl must run before the view is
			// shown.
			browser.loadUrl(url);
		}

		Object service = getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		if (service != null) {
			// An id below zero is skipped; if setNotificationId is never called the field stays 0,
			// which passes this check.
			if (service instanceof NotificationManager && notificationId >= 0) {
				((NotificationManager) service).cancel(notificationId);
			}
		}
	}

	@Override
	protected void initContent(Context context, AttributeSet attrs) {
		browser = new Browser(context);
		browser.setBrowserCloseListener(this);
		browser.setWebViewProgressChangeListener(this);
		addView(browser, ViewHelper.fflayout);
	}

	@Override
	protected boolean isFullScreenShow() {
		return true;
	}

	@Override
	public void onBrowserClose() {
		if (jumpListener != null) {
			jumpListener.onJumpViewDismiss(this);
		}
	}

	@Override
	public void pageFinished(WebView view, String url) {
		if (first) {
			first = false;
			Task task = new Task("2", clickStatUrl, Tool.cpatype(1), 0);
			NotifyTaskProcesser.tryToProcessTask(getContext(), task);
		}
	}

	@Override
	public void pageStarted(WebView view, String url) {
	}

	@Override
	public void progressChanged(WebView view, int progress) {
	}

	public void setClickStatUrl(String clickStatUrl) {
		this.clickStatUrl = clickStatUrl;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

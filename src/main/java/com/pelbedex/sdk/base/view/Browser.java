package com.pelbedex.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelbedex.sdk.base.tool.Tool;

/**
 * The SDK's in-app browser: a bar with a close button and the load progress above a MyWebView.
 */
public class Browser extends LinearLayout implements MyWebView.WebViewProgressChangeListener {

	public interface BrowserCloseListener {
		void onBrowserClose();
	}

	private MyWebView web;
	private MyProgressBar progress;
	private BrowserCloseListener closeListener;
	private MyWebView.WebViewProgressChangeListener progressListener;

	public Browser(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		FrameLayout bar = new FrameLayout(context);
		bar.setBackgroundColor(0xff404040);
		progress = new MyProgressBar(context);
		bar.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		Button close = new Button(context);
		close.setText("X");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(Color.TRANSPARENT);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (closeListener != null) {
					closeListener.onBrowserClose();
				}
			}
		});
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		closeParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		bar.addView(close, closeParams);
		addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Tool.pxToDip(40)));

		web = new MyWebView(context);
		web.setProgressChangedListener(this);
		addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public void setBrowserCloseListener(BrowserCloseListener listener) {
		closeListener = listener;
	}

	public void setWebViewProgressChangeListener(MyWebView.WebViewProgressChangeListener listener) {
		progressListener = listener;
	}

	public void loadUrl(String url) {
		web.loadUrl(url);
	}

	public void release() {
		web.releaseCustomView();
		web.destroy();
	}

	@Override
	public void pageStarted(WebView view, String url) {
		progress.setProgress(0);
		progress.show();
		if (progressListener != null) {
			progressListener.pageStarted(view, url);
		}
	}

	@Override
	public void progressChanged(WebView view, int newProgress) {
		progress.setProgress(newProgress);
		if (progressListener != null) {
			progressListener.progressChanged(view, newProgress);
		}
	}

	@Override
	public void pageFinished(WebView view, String url) {
		progress.hidden();
		if (progressListener != null) {
			progressListener.pageFinished(view, url);
		}
	}
}

/*
 * Shows an HTML5 page in a black, full-screen web view with a close button in the top-right
 * corner. While shown it swallows every touch so nothing beneath it reacts, and it forwards the
 * web view's start, progress and finish events to the jump listener when one is set. The page
 * loaded is whatever html5Url holds when initContent runs; calling setHtml5Url later does not
 * reload it.
 */
package com.pelbedex.sdk.ad.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbedex.sdk.ad.tool.AdTool;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.tool.Tool;
import com.pelbedex.sdk.base.view.JumpView;
import com.pelbedex.sdk.base.view.MyWebView;
import com.pelbedex.sdk.tool.view.ViewHelper;

/**
 * this is a full screen view, will cover on whole screen when displayed
 *
 */
public final class AdClickFullScreenWebView extends JumpView implements MyWebView.WebViewProgressChangeListener {
	
	static final String tag = AdClickFullScreenWebView.class.getSimpleName();

	private ImageView close;
	private Bitmap closeBitmap;
	private String html5Url;
	public AdClickFullScreenWebView(Context context) {
		super(context);
	}
	
	public AdClickFullScreenWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdClickFullScreenWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final String getHtml5Url() {
		return html5Url;
	}

	@Override
	protected final void initContent(Context context, AttributeSet attrs) {
		// Fills the parent on both axes.
		setLayoutParams(ViewHelper.fflayout);
		setBackgroundColor(Color.BLACK);
		// to block click event
		OnTouchListener onClickOnTouchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
			
		};
		setOnTouchListener(onClickOnTouchListener);
		
		MyWebView webView = new MyWebView(getContext());
		webView.setProgressChangedListener(this);
		// Reads html5Url at this moment; a null value here passes null to loadUrl.
		webView.loadUrl(html5Url);
		webView.setVisibility(View.VISIBLE);
		addView(webView, ViewHelper.fflayout);
		
		closeBitmap = AdTool.createCloseButton2(this.getContext());
		close = new ImageView(context);
		close.setImageBitmap(closeBitmap);
		
		OnClickListener closeListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.d(tag, "full screen clickView onClick");

				notifyToClose();
			}
		};
		close.setOnClickListener(closeListener);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewHelper.wwlayout);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Each margin is Tool.pxToDip(4), keeping the button slightly inset from the top and right
		// edges.
		int left = Tool.pxToDip(4);
		int top = Tool.pxToDip(4);
		int right = Tool.pxToDip(4);
		int bottom = Tool.pxToDip(4);
		params.setMargins(left, top, right, bottom);
		addView(close, params);
	}
	
	@Override
	protected final boolean isFullScreenShow() {
		return true;
	}
	
	@Override
	public final void pageFinished(WebView view, String url) {
		// The listener is optional; each forwarding callback does nothing without it.
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadFinished(this);
		}
	}
	
	@Override
	public final void pageStarted(WebView view, String url) {
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadStarted(this);
		}
	}
	
	@Override
	public final void progressChanged(WebView view, int progress) {
		if (jumpListener != null) {
			jumpListener.onJumpViewLoadProgressChanged(this, progress);
		}
	}
	
	public final void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}
}

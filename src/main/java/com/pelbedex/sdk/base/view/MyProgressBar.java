/*
 * Progress bar with a centered text label that shows an optional prefix followed by the
 * percentage. Every setter, as well as show and hidden, posts a message to contentHandler, so
 * updates are applied on the thread whose looper created the view and may be requested from other
 * threads. getMax and getProgress read the bar directly and can lag behind a pending setter.
 */
package com.pelbedex.sdk.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbedex.sdk.base.tool.ClassTools;

/**
 * 公用进度条<br />
 */
public final class MyProgressBar extends FrameLayout{
	
	private static final int 
	SHOW = 100,
	HIDDEN = 101,
	SET_PROGRESS = 102,
	SET_MAX = 103,
	SET_INFO = 104
	;
	
	ProgressBar bar;
	private TextView info;
	String infoContent;
	private boolean showPercent = true;
	
	public MyProgressBar(Context context) {
		super(context);
		init(context,null);
	}
	
	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
	}
	
	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		bar = new ProgressBar(context);
		// ClassTools.setFieldValue writes false to the bar's field mOnlyIndeterminate before the
		// bar is set indeterminate.
		ClassTools.setFieldValue(bar, "mOnlyIndeterminate", false);
		bar.setIndeterminate(true);
		bar.setMinimumHeight(20);
		bar.setMax(100);
		addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		info = new TextView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addView(info,params);
	}
	
	final void resetInfoContent(){
		if(info != null){
			StringBuffer sb = new StringBuffer();
			if(infoContent != null){
				sb.append(infoContent);
			}
			if(showPercent){
				if(bar != null){
					// The percentage is an integer and truncated: progress 45 of max 90 with
					// prefix "Loading " gives "Loading 50%", and 1 of 3 gives 33%; max stays above
					// 0 because SET_MAX ignores non-positive values.
					sb.append(bar.getProgress() * 100 / bar.getMax());
					sb.append("%");
				}
			}
			info.setText(sb.toString());
		}
	}
	
	public final int getMax() {
		return bar.getMax();
	}
	
	public final int getProgress() {
		return bar.getProgress();
	}
	
	public final void hidden() {
		contentHandler.sendEmptyMessage(HIDDEN);
	}
	
	public final void setInfo(String info) {
		Message msg = contentHandler.obtainMessage();
		msg.what = SET_INFO;
		msg.obj = info;
		contentHandler.sendMessage(msg);
	}
	
	public final void setMax(int max) {
		Message msg = contentHandler.obtainMessage();
		msg.what = SET_MAX;
		msg.arg1 = max;
		contentHandler.sendMessage(msg);
	}
	
	public final void setProgress(int progress) {
		Message msg = contentHandler.obtainMessage();
		msg.what = SET_PROGRESS;
		msg.arg1 = progress;
		contentHandler.sendMessage(msg);
	}
	
	public final void setShowPercent(boolean showPercent) {
		// This takes effect at the next progress or info update; the label is not redrawn here.
		this.showPercent = showPercent;
	}
	
	public final void show() {
		contentHandler.sendEmptyMessage(SHOW);
	}
	
	private final Handler contentHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW:
				MyProgressBar.this.setVisibility(View.VISIBLE);
				break;
			case HIDDEN:
				MyProgressBar.this.setVisibility(View.GONE);
				break;
			case SET_PROGRESS:
				int progress = msg.arg1;
				if(bar != null && progress >= 0){
					// Negative values are dropped and larger ones clamped: with max 100, a
					// progress of 150 becomes 100 and shows 100%.
					progress = progress > bar.getMax() ? bar.getMax() : progress;
					bar.setProgress(progress);
					resetInfoContent();
				}
				break;
			case SET_MAX:
				int max = msg.arg1;
				if(max > 0){
					// The label keeps its old percentage until the next progress or info update.
					bar.setMax(max);
				}
				break;
			case SET_INFO:
				Object obj = msg.obj;
				if(obj != null && obj instanceof String){
					String text = (String) obj;
					// Null, non-String and empty text are ignored, so setInfo cannot clear an
					// existing prefix.
					if(!TextUtils.isEmpty(text)){
						infoContent = text;
						resetInfoContent();
					}
				}
				break;
			}
		};
	};
	
}

package com.dallanex.huafubao.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/** A button that, once started, stays disabled for 60 seconds and shows the seconds left. */
public class CountDownButton extends Button {
	private static final int SECONDS = 60;

	public interface CountDownListener {
		void onFinish();
	}

	private final Handler handler = new Handler();
	private CountDownListener listener;
	private CharSequence label;
	private int secondsLeft;

	private final Runnable tick = new Runnable() {
		public void run() {
			secondsLeft--;
			if (secondsLeft > 0) {
				setText(label + "(" + secondsLeft + ")");
				handler.postDelayed(this, 1000);
			} else {
				setText(label);
				setEnabled(true);
				if (listener != null) {
					listener.onFinish();
				}
			}
		}
	};

	public CountDownButton(Context context) {
		super(context);
	}

	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCountDownListener(CountDownListener listener) {
		this.listener = listener;
	}

	public void start() {
		if (label == null) {
			label = getText();
		}
		handler.removeCallbacks(tick);
		secondsLeft = SECONDS + 1;
		setEnabled(false);
		tick.run();
	}
}

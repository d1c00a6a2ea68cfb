/*
 * Base view for ads. It links an AdManager's running state to the view's window lifecycle and
 * records whether the view is showing. With auto-start on, attaching creates, registers and starts
 * a manager. Detaching unregisters the view and stops the manager once it has no views left.
 * Hiding the window stops the manager, and showing it again restarts it. Subclasses build their
 * layout in init and fill it in initByAdContent, which runs when receiveHandler gets message 10.
 */
package com.pelbedex.sdk.ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelbedex.sdk.ad.AdConfig;
import com.pelbedex.sdk.ad.AdStatusListenerHelper;
import com.pelbedex.sdk.ad.data.AdReceiveState;
import com.pelbedex.sdk.ad.manager.AdManager;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.log.LogUtil;

public abstract class AdView extends RelativeLayout implements AdNeeder {
	private AdManager manager;
	private String adIdentify;

	private static final String tag = AdView.class.getSimpleName();
	protected static final int receive_adview_initbyad = 10;
	protected static final int receive_adview_start = 11;
	protected static final int receive_adview_stop = 12;
	protected CyContent ftadContent;
	/**
	 * -1 means no interval was set, so the manager's own default is kept.
	 */
	private int managerDownloadInterval = -1;

	/**
	 * The no-argument Handler uses the looper of the thread that creates the view, so
	 * initByAdContent runs there. Messages 11 and 12 fall through to the default case and do
	 * nothing here.
	 */
	public final Handler receiveHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if (msg!=null) {
				switch (msg.what) {
				case receive_adview_initbyad:
					AdView.this.initByAdContent();
					break;

				default:
					break;
				}
			}
		};
	};

	public AdView(Context context) {
		super(context);
		init(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	protected abstract void init(Context context, AttributeSet attrs);
	protected abstract void initByAdContent();

	@Override
	public void receiveAdContentFailed(AdReceiveState state) {
		AdStatusListenerHelper.onReceiveAdFailad(adIdentify, state);
	}

	@Override
	public AdManager getAdManager() {
		return manager;
	}

	private boolean isViewShow = true;

	public boolean isViewShow() {
		return isViewShow;
	}

	public void setViewShow(boolean isViewShow) {
		this.isViewShow = isViewShow;
	}

	@Override
	protected void onAttachedToWindow() {
		LogUtil.d(tag, "onAttachedToWindow");
		super.onAttachedToWindow();
		setViewShow(true);
		// A new manager is made only when none is set and auto-start is on. A custom interval set
		// earlier is applied before start.
		if (manager == null && AdConfig.isAutoStartManager) {
			AdManager manager = new AdManager(getContext());
			manager.addAdNeeder(this);
			if (managerDownloadInterval != -1) {
				manager.setDownloadInterval(managerDownloadInterval);
			}
			manager.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		LogUtil.d(tag, "onDetachedFromWindow");
		super.onDetachedFromWindow();
		setViewShow(false);
		// A shared manager keeps running while other views are still registered. It stops only
		// after the last one leaves.
		if (manager != null && AdConfig.isAutoStartManager) {
			manager.removeAdNeeder(this);
			if (manager.getAdNeederNum() == 0) {
				manager.stop();
			}
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		LogUtil.d(tag, "onWindowVisibilityChanged:", visibility);
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			setViewShow(true);
			if (manager != null && manager.isStop()) {
				manager.start();
			}
		} else {
			setViewShow(false);
			if (manager != null && !manager.isStop()) {
				manager.stop();
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			setViewShow(true);
		} else {
			setViewShow(false);
		}
	}

	@Override
	public void setAdIdentify(String adIdentify) {
		this.adIdentify = adIdentify;
	}

	@Override
	public void setAdManager(AdManager manager) {
		// Unregisters the view from its old manager and stops that manager if no views remain, so
		// replacing a manager does not leave the old one running for nobody.
		if (this.manager != null) {
			this.manager.removeAdNeeder(this);
			if (this.manager.getAdNeederNum() == 0) {
				this.manager.stop();
			}
		}

		this.manager = manager;
	}

	@Override
	public String getAdIdentify() {
		return this.adIdentify;
	}

	/**
	 * The value is in seconds. It is kept for a later auto-started manager and also passed on at
	 * once to a manager that is already set.
	 */
	public void setManagerDownloadInterval(int seconds) {
		managerDownloadInterval = seconds;
		if (manager != null) {
			manager.setDownloadInterval(managerDownloadInterval);
		}
	}
}

/*
 * Shows an interstitial ad fetched on demand. showInsertView sends an ad request of type "8" and
 * returns at once. Its completion callback adds the returned item to the static adPool, then takes
 * and shows the first pooled item in a new view. hadShow and notifyToClose work as in the launch
 * ad: the view records the display, sends a stat task and closes itself after 5 to 8 seconds.
 */
package com.pelbedex.sdk.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelbedex.sdk.ad.AdStatusListener;
import com.pelbedex.sdk.ad.click.AdClickViewHelper;
import com.pelbedex.sdk.ad.data.AdReceiveState;
import com.pelbedex.sdk.ad.data.AdRequest;
import com.pelbedex.sdk.ad.data.InsertRequest;
import com.pelbedex.sdk.ad.manager.AdStartManager;
import com.pelbedex.sdk.ad.task.AdTaskProcesser;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.request.BaseReqService;
import com.pelbedex.sdk.base.request.CompleteCallback;
import com.pelbedex.sdk.base.request.ErrorCallback;
import com.pelbedex.sdk.base.request.SdkRequest;
import com.pelbedex.sdk.base.task.Task;
import com.pelbedex.sdk.base.view.FullScreenImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class AdInsertView extends FullScreenImageView {
	/**
	 * Holds the class's fetched items, shared by all instances. It is read and changed in the
	 * request callbacks.
	 */
	static final ArrayList<CyContent> adPool = new ArrayList<CyContent>();

	private String publisherId;
	private Timer timer;
	private String adIdentify;
	private AdStatusListener listener;

	AdInsertView(Context context) {
		super(context);
	}

	final void setInfo(CyContent content) {
		initContent(content);
	}

	/**
	 * Always returns true. Success, failure and display are reported only through the listener
	 * callbacks.
	 */
	public static boolean showInsertView(final String publisherId, final Activity activity, final String adIdentify, final AdStatusListener listener) {
		new StringBuilder().append(publisherId);
		InsertRequest adRequest = new InsertRequest(publisherId);
		adRequest.setAdType("8");
		final SdkRequest request = new SdkRequest(activity, adRequest);
		request.setNormalCallback(null, new ErrorCallback() {
			@Override
			public void onMFReqError(BaseReqService reqService, int error, String msg) {
				if (listener != null) {
					listener.onReceiveAdFailad(adIdentify, AdReceiveState.ad_content_error);
				}
			}
		}, new CompleteCallback() {
			@Override
			public void onMFReqComplete(BaseReqService reqService) {
				List<CyContent> contents = ((SdkRequest)reqService).getContents();
				CyContent content = null;
				if (contents != null && contents.size() > 0) {
					content = contents.get(0);
					new StringBuilder("content").append("++++++++++++++++++++++++++++++++++").append(content.toString());
					if (content.isCptType()) {
						adPool.clear();
					}
					adPool.add(content);
					if (listener != null) {
						listener.onReceiveAdSuccess(adIdentify);
					}
				} else {
					if (listener != null) {
						listener.onReceiveAdFailad(adIdentify, AdReceiveState.no_ad_fill);
					}
				}
				// A pooled item is shown even after a no-fill failure has been reported. If a
				// response brings B while A is already pooled, A is shown and B stays pooled. If
				// the pool is empty, nothing is shown.
				if (adPool.isEmpty()) {
					return;
				}
				content = adPool.get(0);
				adPool.remove(content);
				AdInsertView view = new AdInsertView(activity);
				view.setPublisherId(publisherId);
				view.setCaller(activity);
				view.setAdIdentify(adIdentify);
				view.setAdStatusListener(listener);
				view.setInfo(content);
				view.notifyToShow();
			}
		}, null, null);
		request.startAsync();
		return true;
	}

	public final String getAdIdentify() {
		return adIdentify;
	}

	@Override
	protected final void hadDismiss() {
		if (listener != null) {
			listener.onAdFullScreenClose(adIdentify);
			listener.onAdClosed(adIdentify);
		}
	}

	@Override
	protected final void hadShow() {
		AdStartManager.updateFullScreenAdInfo(getContext(), cyContent);

		int maxGoneInterval = 8;
		int notGoneInterval = 5;
		String showTime = cyContent.getShowTime();
		int showTimeInt = 0;
		if (showTime != null) {
			try {
				showTimeInt = Integer.parseInt(showTime);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// The display time is limited to 5 to 8 seconds. For example, "20" becomes 8, and a
		// missing value becomes 5.
		if (showTimeInt < notGoneInterval) {
			showTimeInt = notGoneInterval;
		}

		if (showTimeInt > maxGoneInterval) {
			showTimeInt = maxGoneInterval;
		}

		timer = new Timer();
		// The local Task declared below comes into scope only after this line, so this call
		// schedules the TimerTask field.
		timer.schedule(task, 1000 * showTimeInt);

		Task task = new Task("2", 
				this.cyContent.getAdStatUrl1(), AdRequest.getPublisherIdParams(this.publisherId), 0);
		AdTaskProcesser.tryToProcessTask(getContext(), task);
		if (listener != null) {
			listener.onShowAdSuccess(adIdentify);
			listener.onAdFullScreenShow(adIdentify);
		}
	}

	/**
	 * The single auto-close task. A Timer accepts it only once, so each view's countdown can start
	 * only once.
	 */
	private final TimerTask task = new TimerTask() {
		@Override
		public void run() {
			AdInsertView.this.notifyToClose();
		}
	};

	@Override
	public final void notifyToClose() {
		// Cancels a pending auto-close when the view is closed another way. Clearing the field
		// makes repeated closes skip this block.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		super.notifyToClose();
	}

	@Override
	public final void onClick(View v) {
		if (v == this.content && this.cyContent != null) {
			AdClickViewHelper.processAdContentClickEvent(
					this,
					this.publisherId,
					this.cyContent,
					null);
		}
	}

	public final void setAdIdentify(String adIdentify) {
		this.adIdentify = adIdentify;
	}

	public final void setAdStatusListener(AdStatusListener listener) {
		this.listener = listener;
	}

	public final void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}
}

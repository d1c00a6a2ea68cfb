/*
 * Schedules ad fetches on a java.util.Timer and hands the first returned content to registered
 * needers whose accepted types include its view type. start() does a single throttled fetch when
 * the interval is 0, or, if stopped, sets up a repeating schedule whose first run waits out what
 * remains of the interval since lastGetAdTime. Each DownloadTimerTask run resets the ad type,
 * checks permissions, network and publisher Id, then issues an async SdkRequest; failure at any
 * stage reaches every needer through receiveAdContentFailed. The needer list is guarded by the
 * instance lock and copied before each delivery loop, so needers added or removed during a
 * callback do not disturb the loop in progress.
 */
package com.pelbedex.sdk.ad.manager;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.pelbedex.sdk.ad.AdConfig;
import com.pelbedex.sdk.ad.data.AdReceiveState;
import com.pelbedex.sdk.ad.data.AdRequest;
import com.pelbedex.sdk.ad.view.AdNeeder;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.request.BaseReqService;
import com.pelbedex.sdk.base.request.CompleteCallback;
import com.pelbedex.sdk.base.request.ErrorCallback;
import com.pelbedex.sdk.base.request.SdkRequest;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.device.NetInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告管理器 用来控制广告行为的
 */
public class AdManager {
	static final String tag = AdManager.class.getSimpleName();// 标签

	// 定时器
	private Timer DownloadTimer;
	// 定时器间隔
	private int downloadInterval = 15;
	// 最小下载间隔时间 秒
	private static final int minDownloadInterval = 15;
	// 停止标志
	private boolean stop = true;
	
	// 广告需求者列表
	private LinkedList<AdNeeder> needers;
	// 我的请求参数
	private AdRequest request;
	// 上下文context
	private Context myContext;

	/**
	 * Wall-clock millis of the last fetch start; begins at 0, so the first restart() finds a large
	 * gap and runs at once.
	 */
	private long lastGetAdTime;

	public AdManager(Context c) {
		this.DownloadTimer = new Timer();
		this.myContext = c.getApplicationContext();

		LogUtil.v(tag, "construct");
		
		request = new AdRequest(AdConfig.strPID);
		
		request.setFsadflag(AdConfig.hasShowStartFullScreen ? "0" : "1");
	}

	/**
	 * A cancelled Timer cannot take new tasks, which is why callers create a new Timer after this;
	 * purge drops cancelled tasks from the queue.
	 */
	private void cancelDownloadTimer() {
		if (DownloadTimer != null) {
			DownloadTimer.cancel();
			DownloadTimer.purge();

			DownloadTimer = null;
		}
	}

	private void getAdOnce() {
		LogUtil.v(tag, "getAdOnce");

		long curTime = System.currentTimeMillis();
		long dx = curTime - lastGetAdTime;
		// One-shot fetches are throttled to one per 15 s: a call 10 s after the last fetch does
		// nothing; the stop flag is not changed here.
		if (dx >= 15 * 1000) {
			try {
				cancelDownloadTimer();
				this.DownloadTimer = new Timer();
				DownloadTimer.schedule(new DownloadTimerTask(), 0);

				lastGetAdTime = System.currentTimeMillis();
			} catch (Exception ex) {
				LogUtil.w(tag, ex);
			}
		}
	}

	/**
	 * Copying under the lock gives the delivery loops a snapshot.
	 */
	private synchronized LinkedList<AdNeeder> copyNeeders() {
		return this.needers != null ? new LinkedList<AdNeeder>(this.needers) : null;
	}

	final void notifyAllNeedersError(AdReceiveState state) {
		LogUtil.d(tag, "no adcontents data to prepare");

		AdNeeder needer;
		LinkedList<AdNeeder> list = copyNeeders();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				needer = list.get(i);
				if (needer != null) {
					needer.receiveAdContentFailed(state);
				}
			}
		}
	}
	
	private void resetAdType()
	{
		// Every run requests types "1,2,3", overwriting any earlier value.
		request.setAdType("1,2,3");
	}
	private void restart() {
		LogUtil.v(tag, "restart");

		try {
			long curTime = System.currentTimeMillis();
			long dx = curTime - lastGetAdTime;

			// Example with a 15 s interval: last fetch 20 s ago runs at once; 6 s ago delays the
			// first run by 9000 ms, then repeats every 15000 ms.
			if (dx >= downloadInterval * 1000)// 满足一个下载周期
			{
				cancelDownloadTimer();
				DownloadTimer = new Timer();
				DownloadTimer.schedule(new DownloadTimerTask(), 0, downloadInterval * 1000);

				this.stop = false;
			} else {
				cancelDownloadTimer();
				DownloadTimer = new Timer();
				DownloadTimer.schedule(new DownloadTimerTask(),
						(downloadInterval * 1000) - (System.currentTimeMillis() - lastGetAdTime),
						downloadInterval * 1000);

				this.stop = false;
			}
		} catch (Exception ex) {
			LogUtil.w(tag, ex);
		}
	}

	final void sendAdContentToTarget(CyContent content) {
		LinkedList<AdNeeder> list = copyNeeders();
		if (list != null && content != null) {
			// Content of this type halts periodic fetching before delivery; fetching resumes only
			// when start() is called again.
			if (content.isCptType())// 如果是互动型的广告，那么停止所有的
			{
				stop();
			}

			String adType = content.adViewType;
			AdNeeder needer = null;
			String[] canReceiveAdTypes = null;
			for (int i = 0; i < list.size(); i++) {
				needer = list.get(i);
				if (needer != null) {
					// 判断这个需求者是否能接受
					canReceiveAdTypes = needer.getCanReceiveAdType();
					if (canReceiveAdTypes != null) {
						for (int j = 0; j < canReceiveAdTypes.length; j++) {
							// Delivery happens only on an exact string match between an accepted
							// type and the content's adViewType.
							if (canReceiveAdTypes[j] != null && canReceiveAdTypes[j].equals(adType)) {
								needer.receiveAdContent(content);
							}
						}
					}
				}
			}
		}
	}

	public synchronized void addAdNeeder(AdNeeder needer) {
		if (needer != null) {
			if (this.needers == null) {
				this.needers = new LinkedList<AdNeeder>();
			}

			// The same needer added twice is held twice; setAdManager links it back to this
			// manager.
			this.needers.add(needer);

			needer.setAdManager(this);
		}
	}

	/**
	 * Performs the same steps as stop().
	 */
	public void close() {
		LogUtil.v(tag, "close");

		try {
			// 停止获取广告
			cancelDownloadTimer();

			// 设置停止标志
			this.stop = true;
		} catch (Exception ex) {
			LogUtil.w(tag, ex);
		}
	}

	public synchronized int getAdNeederNum() {
		return this.needers != null ? this.needers.size() : 0;
	}

	public String getPublisherId() {
		return request != null ? request.getPublisherID() : "";
	}

	public boolean isStop() {
		return stop;
	}

	public synchronized void removeAdNeeder(AdNeeder needer) {
		if (this.needers == null || needer == null) {
			return;
		}

		// Removes the first matching entry only.
		this.needers.remove(needer);
	}

	public void setDownloadInterval(int downloadInterval) {
		// Example: 0 stays 0, 30 stays 30, while 5 or -3 become 15.
		if (downloadInterval == 0 || downloadInterval >= minDownloadInterval) {
			this.downloadInterval = downloadInterval;
		} else {
			this.downloadInterval = minDownloadInterval;
		}

	}

	public void setPublisherId(String publisherId) {
		// A null or empty Id is ignored and the previous one is kept.
		if (!TextUtils.isEmpty(publisherId)) {
			request.setPublisherID(publisherId);
		}

	}

	public void start() {
		LogUtil.v(tag, "start");

		// An interval of 0 fetches once regardless of the stop flag; otherwise calling start()
		// while already running does not reschedule.
		if (downloadInterval == 0) {
			getAdOnce();
		} else if (stop) {
			restart();
		}

	}

	public void stop() {
		LogUtil.v(tag, "stop");

		try {
			// 停止获取广告
			cancelDownloadTimer();

			// 设置停止标志
			this.stop = true;
		} catch (Exception ex) {
			LogUtil.w(tag, ex);
		}
	}

	// 下载定时器任务类
	class DownloadTimerTask extends TimerTask {

		private DownloadTimerTask() {}

		@Override
		public void run() {
			// Stamped at the start of the attempt, so throttling counts from the attempt, not from
			// the response.
			lastGetAdTime = System.currentTimeMillis();
			
			resetAdType();
			// 如果广告类型是空 则什么都不做
			if (TextUtils.isEmpty(request.getAdType())) {
				return;
			}

			AdReceiveState state = AdReceiveState.success;

			// Checks run in order and the first failure decides the reported state; no request is
			// made then.
			do {
				// 有无网络权限
				if (!Util.isPermissonGranted(myContext, Manifest.permission.INTERNET)) {
					state = AdReceiveState.no_internet_permission;
					break;
				}

				// 有无获取网络状态权限
				if (!Util.isPermissonGranted(myContext, Manifest.permission.ACCESS_NETWORK_STATE)) {
					state = AdReceiveState.no_network_state_permission;
					break;
				}

				// 有无网络
				if (!NetInfo.isNetworkAvailable(myContext)) {
					state = AdReceiveState.net_not_aviliable;
					break;
				}

				// 有无发布者Id
				if (TextUtils.isEmpty(request.getPublisherID())) {
					state = AdReceiveState.not_set_publisherid;
					break;
				}

			} while (false);

			// 如果不是成功状态 那么直接通知广告需求者错误
			if (state != AdReceiveState.success) {
				notifyAllNeedersError(state);
				return;
			}

			// Kept only to log how long the list took to arrive.
			final long startTime = System.currentTimeMillis();
			// 开始获取广告内容
			SdkRequest r = new SdkRequest(myContext, request);
			// Any request error is reported to needers as ad_content_error.
			r.setNormalCallback(null, new ErrorCallback() {

				@Override
				public void onMFReqError(BaseReqService reqService, int error, String msg) {
					notifyAllNeedersError(AdReceiveState.ad_content_error);
				}
			}, new CompleteCallback() {

				@Override
				public void onMFReqComplete(BaseReqService reqService) {
					AdReceiveState state = AdReceiveState.success;
					SdkRequest r = (SdkRequest) reqService;
					long endTime = System.currentTimeMillis();
					long castTime = endTime - startTime;

					LogUtil.d(tag, "get ad list cast time:", castTime);
					
					List<CyContent> contents = r.getContents();

					// A null or empty list is reported as no_ad_fill.
					if (contents == null || contents.size() == 0) {
						state = AdReceiveState.no_ad_fill;
						notifyAllNeedersError(state);
						return;
					}

					// Only the first content is delivered; later entries are ignored.
					sendAdContentToTarget(contents.get(0));
				}

			}, null, null);

			// Runs the request asynchronously; the task returns at once and results arrive through
			// the callbacks above.
			r.startAsync();
		}

	}
}

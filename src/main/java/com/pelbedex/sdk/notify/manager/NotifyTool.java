package com.pelbedex.sdk.notify.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pelbedex.sdk.base.cache.BitmapCache;
import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.notify.NotifyConfig;
import com.pelbedex.sdk.notify.cache.NotifyCache;
import com.pelbedex.sdk.notify.data.NotifyListener;
import com.pelbedex.sdk.notify.data.NotifyReceiveState;
import com.pelbedex.sdk.notify.data.NotifyShowState;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.device.NetInfo;
import com.pelbedex.sdk.tool.sys.PkgUtil;

/**
 * Checks that decide whether a notification ad may be fetched, and the preparing of a fetched one.
 */
class NotifyTool {
	/**
	 * At least one hour between two shown notification ads.
	 */
	static final long minShowInterval = 60L * 60 * 1000;
	/**
	 * At most five notification ads received a day.
	 */
	static final int todayMaxReceive = 5;

	/**
	 * The app's side: layout, registered activity and service, permissions, network. The first
	 * missing one goes to the listener.
	 */
	static final boolean checkEnvironment(Context context, NotifyListener listener) {
		NotifyReceiveState state = null;
		if (context == null) {
			return false;
		}
		if (context.getResources().getIdentifier("hqnotification", "layout", Config.getPkgName(context)) == 0) {
			state = NotifyReceiveState.miss_layout_file;
		} else if (!BaseActivity.isActivityReg(context)) {
			state = NotifyReceiveState.miss_activity_reg;
		} else if (!BaseService.isServiceReg(context)) {
			state = NotifyReceiveState.miss_service_reg;
		} else if (!Util.isPermissonGranted(context, "android.permission.INTERNET")) {
			state = NotifyReceiveState.miss_permission_internet;
		} else if (!Util.isPermissonGranted(context, "android.permission.ACCESS_NETWORK_STATE")) {
			state = NotifyReceiveState.miss_permission_access_network_state;
		} else if (!NetInfo.isNetworkAvailable(context)) {
			state = NotifyReceiveState.network_not_available;
		}
		if (state != null && listener != null) {
			listener.onNotifyReceiveFail(state);
		}
		return state == null;
	}

	/**
	 * The publisher id must be set; outside test mode the last ad must be an hour old and fewer
	 * than five received today.
	 */
	static final boolean checkConfig(Context context, NotifyListener listener) {
		NotifyReceiveState state = null;
		if (TextUtils.isEmpty(NotifyConfig.publisherId)) {
			state = NotifyReceiveState.publisherid_empty;
		} else if (!NotifyConfig.testMode) {
			if (System.currentTimeMillis() - NotifyCache.getLastGetTime(context) < minShowInterval) {
				state = NotifyReceiveState.too_fast_request;
			} else if (NotifyCache.getTodayReceiveNum(context) >= todayMaxReceive) {
				state = NotifyReceiveState.today_max;
			}
		}
		if (state != null && listener != null) {
			listener.onNotifyReceiveFail(state);
		}
		return state == null;
	}

	/**
	 * Puts the pictures SdkRequest cached onto the content; a picture the ad names but the cache
	 * lacks, or an advertised app already installed, goes to the listener.
	 */
	static final void prepareNotifyContent(Context context, CyContent content, NotifyListener listener) {
		if (content == null) {
			return;
		}
		boolean missing = false;
		if (Util.isStringBeHttpUrl(content.getAdViewUrl1())) {
			content.setAdViewPic1(BitmapCache.getBitmapFromCache(content.getAdViewUrl1()));
			missing |= content.getAdViewPic1() == null;
		}
		if (Util.isStringBeHttpUrl(content.getAdViewUrl2())) {
			content.setAdViewPic2(BitmapCache.getBitmapFromCache(content.getAdViewUrl2()));
			missing |= content.adViewPic2 == null;
		}
		if (Util.isStringBeHttpUrl(content.getAdViewUrl3())) {
			content.setAdViewPic3(BitmapCache.getBitmapFromCache(content.getAdViewUrl3()));
			missing |= content.adViewPic3 == null;
		}
		if (listener == null) {
			return;
		}
		if (missing) {
			listener.onNotifyShowFail(NotifyShowState.bitmap_download_error);
		} else if (content.isApk() && !TextUtils.isEmpty(content.getPkgName())
				&& PkgUtil.isAppInstalled(context, content.getPkgName())) {
			listener.onNotifyShowFail(NotifyShowState.app_had_install);
		}
	}
}

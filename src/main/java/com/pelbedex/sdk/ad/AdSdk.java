package com.pelbedex.sdk.ad;

import android.app.Activity;
import android.content.Context;

import com.pelbedex.sdk.ad.data.AdClickAnimType;
import com.pelbedex.sdk.ad.data.AdShowAnimType;
import com.pelbedex.sdk.ad.view.AdFullScreenStartView;
import com.pelbedex.sdk.ad.view.AdInsertView;

/**
 * Static facade over AdConfig and the ad views; its setters take effect for all later ads.
 */
public class AdSdk {
	
	/**
	 * The listener is held only weakly, so the caller must keep its own reference or callbacks
	 * stop once it is collected.
	 */
	public static final void addAdStatusListener(AdStatusListener listener) {
		AdStatusListenerHelper.addAdStatusListener(listener);
	}
	
	public static final String getAdSdkVersion() {
		return AdConfig.sdkVersion;
	}
	
	/**
	 * The context is only checked for null here, not stored; AdConfig.reset does the actual work.
	 */
	public static final void initSdkConfig(Context context) {
		if (context == null) {
			throw new NullPointerException("context can't be null pointer");
		}
		// reset config
		AdConfig.reset();
	}
	
	public static final void releaseSdkConfig(Context context) {
		// reset config
		AdConfig.reset();
	}
	
	public static final void removeAdStatusListener(AdStatusListener listener) {
		AdStatusListenerHelper.removeAdStatusListener(listener);
	}
	
	/**
	 * set the click animation type
	 * @param animType AdClickAnimType
	 */
	public static final void setAdClickAnimType(AdClickAnimType animType) {
		AdConfig.clickAnimType = animType;
	}
	
	/**
	 * set the action to display the ads
	 * @param animType AdShowAnimType
	 */
	public static final void setAdShowAnimType(AdShowAnimType animType) {
		AdConfig.showAnimType = animType;
	}
	
	/**
	 * if you have box or any mobile phone management software, please set this to false, avoids conflict
	 * @param autoStartManager boolean value
	 */
	public static final void setAutoStartManager(boolean autoStartManager) {
		AdConfig.isAutoStartManager = autoStartManager;
	}
	
	/**
	 * if you want to use full screen ads when use app, please set this value
	 * @param needStartAd true if you want to use full screen ads when use app
	 */
	public static final void setNeedFullScreenStartView(boolean needStartAd) {
		AdConfig.needStartAd = needStartAd;
	}

	/**
	 * if you want to use insert ad when you use the app, please set this value
	 * @param needInsertAd if you want to use insert ad when you use the app
	 */
	public static final void setNeedInsertView(boolean needInsertAd) {
		AdConfig.needInsertAd = needInsertAd;
	}
	
	/**
	 * set the publisher id, ignored if null or empty
	 * @param strPID the publisher id
	 */
	public static final void setPublisherId(String strPID) {
		// Null or empty ids are dropped, so an earlier valid publisher id is never overwritten by
		// an empty one.
		if (strPID != null && strPID.length() > 0) {
			AdConfig.strPID = strPID;
		}
	}
	
	/**
	 * set this value to true if you want to know the ads run status
	 * @param testMode true if set test mode
	 */
	public static final void setTestMode(boolean testMode) {
		AdConfig.testMode = testMode;
	}
	
	public static final boolean showFullScreenStartView(String publisherId, Activity activity, String publisherIdExt, AdStatusListener listener) {
		return AdFullScreenStartView.showStartFullScreenView(publisherId, activity, publisherIdExt, listener);
	}
	
	/**
	 * show insert view
	 */
	public static final boolean showInsertView(String publisherId, Activity activity, String publisherIdExt, AdStatusListener listener) {
		return AdInsertView.showInsertView(publisherId, activity, publisherIdExt, listener);
	}
}

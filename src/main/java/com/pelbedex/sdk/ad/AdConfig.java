package com.pelbedex.sdk.ad;

import com.pelbedex.sdk.ad.data.AdClickAnimType;
import com.pelbedex.sdk.ad.data.AdShowAnimType;
import com.pelbedex.sdk.base.log.LogUtil;

/**
 * the config for ad sdk 
 *
 */
public class AdConfig {
	/**
	 * pid: publisher id
	 */
	public static String strPID;

	
	// the tag for this class
	private static final String tag = AdConfig.class.getSimpleName();
	
	// define the version
	final static public String sdkVersion = "4.0.0";
	
	/**
	 * These are static, so they persist for the life of the process and are shared by every
	 * caller.
	 */
	public static boolean needInsertAd = false;
	public static boolean needStartAd = false;
	public static boolean hasShowStartFullScreen = false;
	public static boolean hasReceiveStartFullScreen = false;
	public static boolean testMode = false;
	public static boolean isAutoStartManager = true;
	public static AdClickAnimType clickAnimType = AdClickAnimType.anim_random;
	public static AdShowAnimType showAnimType = AdShowAnimType.anim_random;
	
	/**
	 * Only the start full-screen flags are cleared; publisher id, modes and animation types keep
	 * their values across init and release.
	 */
	public static final void reset() {
		// reset the start full screen flags
		AdConfig.hasShowStartFullScreen = false;
		AdConfig.hasReceiveStartFullScreen = false;
		
		LogUtil.d(tag, "adconfig init");
	}
}

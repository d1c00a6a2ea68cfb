/*
 * Holds SDK-wide settings in static fields. Some are set by the host app: the app key, channel id,
 * location flag and notification options. Others are loaded lazily and then cached: the ad user id
 * and phone number from SprCache, the package name and version from PackageManager, the channel id
 * from manifest metadata, and the bar size from the screen size. Most getters fill their field on
 * the first call that has a Context and return the cached value after that.
 */
package com.pelbedex.sdk.base.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelbedex.sdk.base.cache.SprCache;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.tool.device.DeviceUtil;

public class Config {
	private static final String tag = Config.class.getSimpleName();

	public static String serverHost;
	public static String sessionId;
	private static String phoneNumber;
	private static String adUserId;
	private static String appKey;
	private static String channelId;
	/**
	 * reset clears it and savePhoneNumber sets it; needGetPhoneNumber returns its negation.
	 */
	private static boolean getPhoneNumberFailed = false;

	private static String pkgName;
	private static String pkgVersionName;
	private static String pkgVersionCode;
	private static boolean isLocation = false;

	private static int barWidth;
	private static int barHeight;

	public static Class<?> newActivityClass;
	public static Class<?> newServiceClass;

	private static int notificationIconId = android.R.drawable.ic_menu_manage;
	private static boolean notificationSoundOn = false;

	public static final boolean canLocation() {
		return isLocation;
	}

	/**
	 * A missing stored value becomes "" and is cached, so later calls do not read preferences
	 * again; saveAdUserId assigns the field directly.
	 */
	public static final String getAdUserId(Context context) {
		if (adUserId == null) {
			if (context != null) {
				adUserId = SprCache.getSprString(context, Constants.adUserIdSPName, null);
				LogUtil.d(tag, "get ad user id ", adUserId);
			}
			if (adUserId == null) {
				adUserId = "";
			}
		}
		return adUserId;
	}

	public static final String getAppKey() {
		return appKey;
	}

	/**
	 * Height is 3/20 of the width in integer math, multiplied before dividing: a width of 720
	 * gives 720 × 3 / 20 = 108. Zero means not yet computed.
	 */
	public static final int getBarHeight(Context context) {
		if (barHeight == 0) {
			barHeight = getBarWidth(context) * 3 / 20;
		}
		return barHeight;
	}

	/**
	 * Takes the shorter screen side so the result does not depend on orientation: 1080×1920 gives
	 * 1080.
	 */
	public static final int getBarWidth(Context context) {
		if (barWidth == 0) {
			barWidth = Math.min(DeviceUtil.getScreenWidth(context),
					DeviceUtil.getScreenHeight(context));
		}
		return barWidth;
	}

	/**
	 * A String value of HQSB_CHANNEL_ID is used as is; any other value is read as an int and
	 * turned into text, so 12 becomes "12". A ClassCastException or an empty result falls back to
	 * getString. Any other exception is swallowed. A null result is cached as "", so a call with a
	 * null context blocks later manifest reads.
	 */
	public final static String getChannelId(Context context) {
		if (channelId == null) {
			if (context != null) {
				try {
					PackageManager pm = context.getPackageManager();
					if (pm != null) {
						ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
						if (ai != null) {
							try {
								Object value = ai.metaData.get("HQSB_CHANNEL_ID");
								channelId = value instanceof String ? (String) value
										: ai.metaData.getInt("HQSB_CHANNEL_ID") + "";
							} catch (ClassCastException e) {
								channelId = ai.metaData.getString("HQSB_CHANNEL_ID");
							}
							if (channelId == null || channelId.length() <= 0) {
								channelId = ai.metaData.getString("HQSB_CHANNEL_ID");
							}
						}
					}
				} catch (Exception e) {}
			}
			if (channelId == null) {
				channelId = "";
			}
		}
		return channelId;
	}

	/**
	 * A drawable named hqnotificationicon in the host package wins; getIdentifier returns 0 when
	 * there is none, and then the id from setNotificationIconId or the default system icon is
	 * used.
	 */
	public static final int getNotificationIconId(Context context) {
		int identifier = context.getResources().getIdentifier("hqnotificationicon", "drawable",
				context.getPackageName());
		return identifier == 0 ? notificationIconId : identifier;
	}

	/**
	 * The stored number is tried first and DeviceUtil only when that is empty. A null result
	 * leaves the field unset, so the next call repeats both lookups.
	 */
	public static final String getPhoneNumber(Context context) {
		if (phoneNumber == null) {
			if (context != null) {
				phoneNumber = SprCache.getSprString(context, Constants.phoneNumberSPName, null);
				LogUtil.d(tag, "get phone number ", phoneNumber);
			}
			if (TextUtils.isEmpty(phoneNumber)) {
				phoneNumber = DeviceUtil.getPhoneNumber(context);
			}
		}
		return phoneNumber;
	}

	public static final String getPkgName(Context context) {
		if (pkgName == null) {
			if (context != null) {
				pkgName = context.getPackageName();
			} else {
				pkgName = "";
			}
		}
		return pkgName;
	}

	/**
	 * A null or empty serverHost, which is a public field that can be assigned directly, falls
	 * back to the built-in default address.
	 */
	public static final String getServerHost() {
		if (!TextUtils.isEmpty(serverHost)) {
			return serverHost;
		}
		return "http://e.adhost.example/ad/";
	}

	/**
	 * A null context caches "". A NameNotFoundException leaves the field null, so null is returned
	 * and the lookup runs again on the next call.
	 */
	public static final String getVersionCode(Context context) {
		if (pkgVersionCode == null) {
			if (context != null) {
				PackageInfo info = null;
				try {
					info = context.getPackageManager().getPackageInfo(getPkgName(context), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (info != null) {
					pkgVersionCode = String.valueOf(info.versionCode);
				}
			} else {
				pkgVersionCode = "";
			}
		}
		return pkgVersionCode;
	}

	/**
	 * Follows the same caching and failure rules as getVersionCode.
	 */
	public static final String getVersionName(Context context) {
		if (pkgVersionName == null) {
			if (context != null) {
				PackageInfo info = null;
				try {
					info = context.getPackageManager().getPackageInfo(getPkgName(context), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (info != null) {
					pkgVersionName = info.versionName;
				}
			} else {
				pkgVersionName = "";
			}
		}
		return pkgVersionName;
	}

	public static final boolean isDebug() {
		return true;
	}

	public static final boolean isNotificationSoundOn() {
		return notificationSoundOn;
	}

	public static boolean needGetPhoneNumber() {
		return !getPhoneNumberFailed;
	}

	public static final void reset() {
		getPhoneNumberFailed = false;
	}

	/**
	 * Keeps only the first non-empty id: once getAdUserId returns something non-empty, the call
	 * does nothing. With a null context the field is still set but nothing is persisted.
	 */
	public static final void saveAdUserId(Context context, String aAdUserId) {
		if (TextUtils.isEmpty(Config.getAdUserId(context))) {
			Config.adUserId = aAdUserId;
			if (context != null) {
				if (SprCache.saveSprString(context, Constants.adUserIdSPName, aAdUserId)) {
					LogUtil.d(tag, "save ad user id success ", aAdUserId);
				} else {
					LogUtil.d(tag, "save ad user id failed ", aAdUserId);
				}
			}
		}
	}

	/**
	 * A non-empty number with a null context returns before the flag changes. Every other call,
	 * including one with an empty number, sets getPhoneNumberFailed, so needGetPhoneNumber is
	 * false until reset. The cached phoneNumber field is left as it was.
	 */
	public static final void savePhoneNumber(Context context, String aPhoneNumber) {
		if (!TextUtils.isEmpty(aPhoneNumber)) {
			if (context == null) {
				return;
			}
			if (SprCache.saveSprString(context, Constants.phoneNumberSPName, aPhoneNumber)) {
				LogUtil.d(tag, "save phone number success ", aPhoneNumber);
			} else {
				LogUtil.d(tag, "save phone number failed ", aPhoneNumber);
			}
		}
		getPhoneNumberFailed = true;
	}

	/**
	 * A null or empty key is ignored, keeping the previous one.
	 */
	public static final void setAppKey(String aAppKey) {
		if (!TextUtils.isEmpty(aAppKey)) {
			appKey = aAppKey;
		}
	}

	public static final void setCanLocation(boolean aIsLocation) {
		isLocation = aIsLocation;
	}

	public final static void setChannelId(String aChannelId) {
		if (!TextUtils.isEmpty(aChannelId)) {
			channelId = aChannelId;
		}
	}

	/**
	 * Accepts the id only when the context resolves it to a drawable; otherwise the current icon
	 * id is kept and false is returned.
	 */
	public static final boolean setNotificationIconId(Context context, int aNotificationIconId) {
		if (context != null && context.getResources().getDrawable(aNotificationIconId) != null) {
			notificationIconId = aNotificationIconId;
			return true;
		}
		return false;
	}

	public static final void setNotificationSoundOn(boolean isOn) {
		notificationSoundOn = isOn;
	}
}

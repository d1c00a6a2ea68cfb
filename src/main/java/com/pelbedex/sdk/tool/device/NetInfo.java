package com.pelbedex.sdk.tool.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * The device's network state, asked live from ConnectivityManager on each call.
 */
public class NetInfo {
	private static final String[] wapApns = { "cmwap", "uniwap", "3gwap", "ctwap" };

	/**
	 * The active network, or null when there is none or the state can't be read.
	 */
	public static final NetworkInfo getNetInfo(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm != null ? cm.getActiveNetworkInfo() : null;
		} catch (SecurityException e) {
			return null;
		}
	}

	public static final boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getNetInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * True on a mobile network whose APN is one of the carriers' WAP gateways.
	 */
	public static final boolean isWap(Context context) {
		NetworkInfo info = getNetInfo(context);
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
			return false;
		}
		String apn = info.getExtraInfo().toLowerCase(Locale.US);
		for (String wap : wapApns) {
			if (apn.contains(wap)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The proxy host the system sets for the WAP APN (the caller uses port 80).
	 */
	public static final String getWapProxy(Context context) {
		return System.getProperty("http.proxyHost");
	}
}

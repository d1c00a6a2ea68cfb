/*
 * Static entry point for a host app: it creates web views that have already been given a URL, and
 * it forwards the app key, channel id, location switch and coordinates to Config and LocationUtil.
 */
package com.pelbedex.sdk.base;

import android.content.Context;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.config.Constants;
import com.pelbedex.sdk.base.view.Browser;
import com.pelbedex.sdk.base.view.MyWebView;
import com.pelbedex.sdk.tool.device.LocationUtil;

public class BaseSdk {
	/**
	 * loadUrl has already been called on the returned view before the caller adds it to a layout.
	 */
	public static final Browser createBrowser(Context context, String url) {
		Browser b = new Browser(context);
		b.loadUrl(url);
		return b;
	}
	
	public static final MyWebView createWebView(Context context, String url) {
		MyWebView m = new MyWebView(context);
		m.loadUrl(url);
		return m;
	}

	public static final String getAppKey() {
		return Config.getAppKey();
	}

	public static final String getBaseSdkVersion() {
		return Constants.baseSdkVersion;
	}

	public static final String getChannelId(Context context) {
		return Config.getChannelId(context);
	}

	public static final boolean isLocation() {
		return Config.canLocation();
	}
	
	/**
	 * Config ignores a null or empty key, so the previously set key stays in effect.
	 */
	public static final void setAppKey(String appKey) {
		Config.setAppKey(appKey);
	}

	public static final void setCanLocation(boolean isLocation) {
		Config.setCanLocation(isLocation);
	}

	/**
	 * A non-empty id set here stops Config.getChannelId from reading the manifest, because that
	 * lookup runs only while the field is null.
	 */
	public static final void setChannelId(String aChannelId) {
		Config.setChannelId(aChannelId);
	}

	public static final void updateLoactionInfo(double latitude, double longitude) {
		LocationUtil.updateLocationInfo(longitude, latitude);
	}
}

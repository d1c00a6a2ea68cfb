package com.pelbedex.sdk.base.data;

import android.content.Context;
import android.net.NetworkInfo;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.tool.device.DeviceUtil;
import com.pelbedex.sdk.tool.device.LocationUtil;
import com.pelbedex.sdk.tool.device.NetInfo;

import java.util.Random;

/**
 * Base of the ad server requests: the endpoint URL and the form body posted to it. The body's
 * parameters each start with '&', after the subclass's own leading ones.
 */
public abstract class Request {
	private static final Random random = new Random();

	private String adType;

	public Request() {
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getAdType() {
		return adType;
	}

	/**
	 * The ad types asked for.
	 */
	public StringBuffer getRequestParams(Context c) {
		StringBuffer params = new StringBuffer();
		params.append("&adtype=").append(adType);
		return params;
	}

	public abstract String getRequestUrl();

	/**
	 * What every request tells the server about the app, the device and where it is.
	 */
	public static StringBuffer getBaseRequestParams(Context c) {
		StringBuffer params = new StringBuffer();
		params.append("&appkey=").append(Config.getAppKey());
		params.append("&channelid=").append(Config.getChannelId(c));
		params.append("&pkgname=").append(Config.getPkgName(c));
		params.append("&versioncode=").append(Config.getVersionCode(c));
		params.append("&versionname=").append(Config.getVersionName(c));
		params.append("&aduserid=").append(Config.getAdUserId(c));
		params.append("&phonenumber=").append(Config.getPhoneNumber(c));
		params.append("&imei=").append(DeviceUtil.getDeviceImei(c));
		params.append("&imsi=").append(DeviceUtil.getSimImsi(c));
		params.append("&iccid=").append(DeviceUtil.getSimIccid(c));
		params.append("&mnc=").append(DeviceUtil.getSimMncName(c));
		params.append("&mac=").append(DeviceUtil.getWifiMacAddress(c));
		params.append("&ip=").append(DeviceUtil.getWifiIpAddress(c));
		params.append("&model=").append(DeviceUtil.getDeviceModel());
		params.append("&manufacturer=").append(DeviceUtil.getDeviceManufacturer());
		params.append("&osversion=").append(DeviceUtil.getSystemOSVersion());
		params.append("&screenwidth=").append(DeviceUtil.getScreenWidth(c));
		params.append("&screenheight=").append(DeviceUtil.getScreenHeight(c));
		params.append("&latitude=").append(LocationUtil.getLatitude());
		params.append("&longitude=").append(LocationUtil.longitude());
		params.append("&cellid=").append(LocationUtil.getCellId(c));
		params.append("&lac=").append(LocationUtil.getLocationAreaCode(c));
		NetworkInfo net = NetInfo.getNetInfo(c);
		params.append("&nettype=").append(net != null ? net.getTypeName() : "");
		return params;
	}

	/**
	 * "&publisherid=" and the id, to append after other parameters.
	 */
	public static String getPublisherIdParams(String publisherId) {
		return "&publisherid=" + publisherId;
	}

	/**
	 * The URL with a random query, so no cache in between answers from an earlier request.
	 */
	protected static StringBuffer getRandomRequestUrl(String url) {
		StringBuffer sb = new StringBuffer(url);
		sb.append(url.indexOf('?') == -1 ? '?' : '&');
		sb.append("r=").append(Math.abs(random.nextInt()));
		return sb;
	}
}

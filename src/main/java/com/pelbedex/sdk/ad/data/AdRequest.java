/*
 * Builds the query string and endpoint URL for the "appreq" ad request. Parameters are assembled
 * in a fixed order: interface version, test mode and SDK version first, then the shared base
 * parameters, the ad type, the parent's own parameters and the publisher Id. The URL is the server
 * host joined with "appreq", passed through the parent's random-URL helper. The publisher Id comes
 * from the constructor and can be replaced through the setter.
 */
package com.pelbedex.sdk.ad.data;

import android.content.Context;

import com.pelbedex.sdk.ad.AdConfig;
import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.data.Request;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.tool.Util;

public class AdRequest extends Request{
	// tag
	private static final String tag = AdRequest.class.getSimpleName();

	private final String requestUrl = "appreq";
	// 发布者Id
	private String publisherID = "";
	// 是否是第一次打开的标志
	private String fsadflag = "";
	
	/**
	 * 返回公有请求参数
	 * 
	 * @return 公有请求参数
	 */
	public static final StringBuffer getAdRequestParams(Context c) {
		StringBuffer params = new StringBuffer();

		// The fixed fields begin with "version=" and carry no leading "&", so they must sit at the
		// head of the string.
		params.append(getMyRequestParams());// 我的请求参数

		params.append(getBaseRequestParams(c));// 公有请求参数

		return params;
	}

	/**
	 * 返回我的请求参数
	 * 
	 * @return 我的请求参数
	 */
	private static final StringBuffer getMyRequestParams() {
		StringBuffer params = new StringBuffer();

		// 接口版本
		params.append("version=").append("3.0");

		// 是否是测试模式
		params.append("&testmode=").append(AdConfig.testMode ? "1" : "0");
		
		// SDK版本
		params.append("&sdkversion=").append("4.0.0");
		return params;
	}

	public AdRequest(String pubId)
	{
		publisherID = pubId;
	}
	public String getFsadflag() {
		return fsadflag;
	}
	public String getPublisherID() {
		return publisherID;
	}

	/**
	 * Each call starts from a fresh buffer built by getAdRequestParams, so repeated calls never
	 * stack parameters; with ad type "1,2,3" the string continues "...&adtype=1,2,3", then the
	 * parent and publisher pieces.
	 */
	@Override
	public StringBuffer getRequestParams(Context c) {

		StringBuffer params = AdRequest.getAdRequestParams(c);
		params.append("&adtype=");
		params.append(getAdType());
		params.append(super.getRequestParams(c));
		params.append(Request.getPublisherIdParams(publisherID));
	
		LogUtil.d(tag, params.toString());
		return params;
	}

	@Override
	public String getRequestUrl() {
		// Util.string joins host and path before the parent helper produces the final URL.
		StringBuffer url = getRandomRequestUrl(Util.string(Config.getServerHost(), requestUrl));
		LogUtil.d(tag, url.toString());
		return url.toString();
	}
	public void setFsadflag(String fsadflag) {
		this.fsadflag = fsadflag;
	}
	public void setPublisherID(String publisherID) {
		this.publisherID = publisherID;
	}

}

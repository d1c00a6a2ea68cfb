/*
 * Builds the query string and endpoint URL for the "fullreq" request. Parameters follow a fixed
 * order: interface version, test mode and SDK version, the shared base parameters, the ad type,
 * the parent's parameters, the publisher Id, and last a "fullaoids" field holding the Ids that
 * AdStartManager.getAllIds returns for the context. The URL is the server host joined with
 * "fullreq", passed through the parent's random-URL helper.
 */
package com.pelbedex.sdk.ad.data;

import android.content.Context;

import com.pelbedex.sdk.ad.AdConfig;
import com.pelbedex.sdk.ad.manager.AdStartManager;
import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.data.Request;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.tool.Util;

public class FullRequest extends Request{
	// tag
	private static final String tag = FullRequest.class.getSimpleName();

	private final String requestUrl = "fullreq";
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

		// The fixed fields start with "version=" without a leading "&", so they go first.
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

	public FullRequest(String pubId)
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
	 * A fresh buffer is built on every call, so calling twice does not repeat fields.
	 */
	@Override
	public StringBuffer getRequestParams(Context c) {

		StringBuffer params = FullRequest.getAdRequestParams(c);
		params.append("&adtype=");
		params.append(getAdType());
		params.append(super.getRequestParams(c));
		params.append(Request.getPublisherIdParams(publisherID));
		// Only this builder adds "fullaoids"; it is appended after the publisher Id and recomputed
		// from the context on each call.
		params.append("&fullaoids=").append(AdStartManager.getAllIds(c));
		LogUtil.d(tag, params.toString());
		return params;
	}

	@Override
	public String getRequestUrl() {
		// Util.string joins host and path before the parent helper turns them into the final URL.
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

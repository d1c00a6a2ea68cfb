/*
 * Builds the query string and endpoint for the notification-ad request. Parameters are joined as
 * version=1.0&publisherid=...&sdkversion=..., followed by Request's base parameters and then
 * whatever super.getRequestParams adds. The URL joins Config's server host with "pushreq" and
 * passes the result through getRandomRequestUrl.
 */
package com.pelbedex.sdk.notify.data;

import android.content.Context;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.data.Request;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.notify.NotifyConfig;
import com.pelbedex.sdk.notify.NotifySdk;
import com.pelbedex.sdk.tool.Util;

public class NotifyRequest extends Request{
	private static final String tag = NotifyRequest.class.getSimpleName();
	private final String requestUrl = "pushreq";
	
	private static final StringBuffer getMyRequestParams(){
		StringBuffer params = new StringBuffer();

		params.append("version=");
		params.append("1.0");
		params.append("&publisherid=");
		// If publisherId was never set, StringBuffer.append writes the text "null" here.
		params.append(NotifyConfig.publisherId);
		params.append("&sdkversion=");
		params.append(NotifySdk.getNotifySdkVersion());

		return params;
	}
	public final static StringBuffer getNotifyRequestParams(Context context){
		StringBuffer sb = getMyRequestParams();
		sb.append(getBaseRequestParams(context));
		return sb;
	}
	public StringBuffer getRequestParams(Context context){
		StringBuffer sb = new StringBuffer();
		sb.append(getNotifyRequestParams(context));
		sb.append(super.getRequestParams(context));
		LogUtil.d(tag, sb.toString());
		
		return sb;
	}
	public String getRequestUrl(){
		String url = getRandomRequestUrl(Util.string(Config.getServerHost(), requestUrl)).toString();
		LogUtil.d(tag, url);
		return url;
	}
}

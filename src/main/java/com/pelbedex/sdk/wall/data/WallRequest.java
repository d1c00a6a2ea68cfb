/*
 * Builds the wall request: the URL from the configured server host and the path segment "wallreq",
 * and the query parameters from the wall's own values followed by those of the Request base class.
 */
package com.pelbedex.sdk.wall.data;

import android.content.Context;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.data.Request;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.wall.OfferConfig;
import com.pelbedex.sdk.wall.OfferSdk;

public class WallRequest extends Request {

    private static final String tag = WallRequest.class.getSimpleName();

    private final String requestUrl;

    public WallRequest() {
        requestUrl = "wallreq";
    }

    @Override
    public String getRequestUrl() {

        // The result of Util.string is passed through getRandomRequestUrl before it is returned
        // and logged.
        String requestUrl = Util.string(Config.getServerHost(), "wallreq");

        requestUrl = getRandomRequestUrl(requestUrl).toString();

        LogUtil.d(tag, requestUrl);

        return requestUrl;
    }

    /**
     * Gives, for example, "version=1.0&publisherid=abc&sdkversion=1.0.0"; if no publisher id was
     * set, StringBuffer writes "null" in its place.
     */
    private static final StringBuffer getMyRequestParams() {

        StringBuffer sb = new StringBuffer();

        sb.append("version=").append(1 + ".0");
        sb.append("&publisherid=").append(OfferConfig.publisherId);
        sb.append("&sdkversion=").append(OfferSdk.getOfferSdkVersion());

        return sb;
    }

    /**
     * Static so that OfferTaskProcesser can build the same parameter prefix without a WallRequest
     * instance.
     */
    public static final StringBuffer getWallRequestParams(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(getMyRequestParams());
        sb.append(getBaseRequestParams(context));
        return sb;
    }


    @Override
    public StringBuffer getRequestParams(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append(getWallRequestParams(context));
        sb.append(super.getRequestParams(context));
        LogUtil.d(tag, sb.toString());

        return sb;
    }
}

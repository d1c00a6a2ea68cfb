/*
 * Holds the publisher id and the fixed SDK version string that WallRequest sends with its
 * parameters.
 */
package com.pelbedex.sdk.wall;

import android.text.TextUtils;

public class OfferConfig {

    public static String publisherId;

    public static final String OfferSdkVersion = "1.0.0";

    /**
     * 设置开发者id
     */
    public static void setPublisherId(String publisherId) {

        if (!TextUtils.isEmpty(publisherId)) {
            OfferConfig.publisherId = publisherId;
        }
    }
}

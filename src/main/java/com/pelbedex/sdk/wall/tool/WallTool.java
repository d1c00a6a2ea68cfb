/*
 * Validates the offer-wall setup and derives local APK file names from download links. checkConfig
 * and checkEnvironment each log the first problem they find and return false, or return true when
 * everything they test is present. getApkNameFromUrl turns an http link into a lowercased,
 * prefixed file name, or returns null when the link's last path segment does not look like an APK.
 */
package com.pelbedex.sdk.wall.tool;

import android.content.Context;
import android.text.TextUtils;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.base.sys.BaseService;
import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.wall.OfferConfig;

/**
 * 广告墙工具
 * 
 */
public class WallTool {

    private static final String tag = WallTool.class.getSimpleName();
    private static final String apkFractalMark = "hqsb";

    /**
     * Returns true only when OfferConfig.publisherId is non-empty; otherwise it logs an error and
     * returns false.
     */
    public static final boolean checkConfig(Context context) {
        boolean ret = false;
        if (TextUtils.isEmpty(OfferConfig.publisherId)) {
            LogUtil.e(tag, "publisherid error,can not be empty");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only that one item is logged.
     * A null context returns false without logging anything.
     */
    public static final boolean checkEnvironment(Context context) {
        boolean ret = false;
        if (context != null) {
            // getIdentifier returns 0 when the host app's package has no layout resource with this
            // name.
            if (context.getResources().getIdentifier("hqnotification", "layout", Config.getPkgName(context)) == 0) {
                LogUtil.e(tag, "miss layout file hqnotification");
            } else if (!BaseActivity.isActivityReg(context)) {
                LogUtil.e(tag, "miss activity registered BaseActivity");
            } else if (!BaseService.isServiceReg(context)) {
                LogUtil.e(tag, "miss service registered BaseService");
            } else if (!Util.isPermissonGranted(context, "android.permission.INTERNET")) {
                LogUtil.e(tag, "miss permission registered INTERNET");
            } else if (!Util.isPermissonGranted(context, "android.permission.ACCESS_NETWORK_STATE")) {
                LogUtil.e(tag, "miss permission registered ACCESS_NETWORK_STATE");
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 通过链接的某种规则，获取apk文件名
     */
    public static final String getApkNameFromUrl(String url) {
        LogUtil.v(tag, "getApkName");
        String ret = null;
        if (Util.isStringBeHttpUrl(url)) {
            String[] array = url.split("/");
            if (array == null || array.length == 0) {
                return ret;
            }
            ret = (apkFractalMark + array[array.length - 1]).toLowerCase();
            if (ret.indexOf(46) == -1 || !ret.endsWith("apk")) {
                ret = null;
            }
        }
        return ret;
    }

}

/*
 * Reads device identity, telephony, network, screen and WebView user-agent values and keeps them
 * in static fields so most system lookups happen once per process. Most getters compare their
 * field with an unset marker (null for strings; -1, -2 or 0 for the screen values) and call a
 * private loader. The loader fills the fields from the system service when the permission allows,
 * then replaces anything still unset with a default, usually "". Because the default differs from
 * the marker, a failed lookup is not retried later. getPhoneState fills five telephony fields in
 * one pass, so the first telephony getter loads them all.
 */
package com.pelbedex.sdk.tool.device;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelbedex.sdk.tool.Util;
import com.pelbedex.sdk.tool.log.LogHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device Utils
 */
public class DeviceUtil {
    private static final String tag = DeviceUtil.class.getSimpleName();

    /**
     * Null means not yet loaded. Each loader turns a failed lookup into "", so any non-null value,
     * even an empty one, stops further lookups.
     */
    private static String iccid = null;
    private static String imei = null;
    private static String imsi = null;
    private static String wifiMacAddress = null;
    private static String phoneNumber = null;
    private static String mnc = null;
    private static String wifiIpAddress = null;
    private static String systemWebUA = null;
    private static String deviceOsVersion = null;

    /**
     * The unset markers differ per field: -1 for width, -2 for height and 0 for density.
     * initScreenInfo and the getters compare against these exact values, so changing one means
     * changing both places.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -2;
    /**
     * This field is public and writable, so setting it to anything but 0 makes getScreenDensity
     * return that value without reading the display metrics.
     */
    public static float screenDensity = 0f;

    /**
     * get device unique id
     * @param context
     * @return current device imei
     */
    public static final String getDeviceImei(Context context) {
        // Loads all telephony fields at once. After the first call imei is at least "", so a
        // permission granted later is not picked up through this getter.
        if (imei == null) {
            getPhoneState(context);
        }
        return imei;
    }

    /**
     * get current WIFI MAC address.
     * @param context
     */
    private static final void getDeviceMacAddress(Context context) {
        // Without ACCESS_WIFI_STATE the WifiManager is not queried, and the field falls through to
        // "" below.
        if (Util.isPermissonGranted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr != null) {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if (wifiInfo != null) {
                    wifiMacAddress = wifiInfo.getMacAddress();
                }
            }
        }
        // Making the value non-null lets getWifiMacAddress cache the miss instead of retrying.
        if (wifiMacAddress == null) {
            wifiMacAddress = "";
        }
    }

    /**
     * get device manufacturer information
     * @return
     */
    public static final String getDeviceManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * get device model unique name
     * @return model name
     */
    public static final String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Scans all network interfaces, not only Wi-Fi, and keeps the last non-loopback address in
     * enumeration order, which may be an IPv6 address. The permission check gates the scan even
     * though NetworkInterface does not go through WifiManager.
     */
    private static final void getDeviceWifiIpAddress(Context context) {
        if (Util.isPermissonGranted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements();) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                            .hasMoreElements();) {
                        InetAddress address = enumIpAddr.nextElement();
                        if (!address.isLoopbackAddress()) {
                            wifiIpAddress = address.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException sExcept) {
                // On failure the field keeps its earlier value, or becomes "" below if it had
                // none.
                LogHelper.w(tag, sExcept);
            }
        }
        
        if (wifiIpAddress == null) {
            wifiIpAddress = "";
        }
    }

    public static final String getPhoneNumber(Context context) {
        if (phoneNumber == null) {
            getPhoneState(context);
        }
        return phoneNumber;
    }

    /**
     * The device and SIM identifiers need READ_PHONE_STATE, but the operator name stored in mnc is
     * read even without it. Afterwards each field is at least "", which the getters' null checks
     * rely on to avoid repeat lookups.
     */
    private static final void getPhoneState(Context context) {
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                if (Util.isPermissonGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                    imei = telephony.getDeviceId();
                    phoneNumber = telephony.getLine1Number();
                    imsi = telephony.getSubscriberId();
                    iccid = telephony.getSimSerialNumber();
                }
                mnc = telephony.getNetworkOperatorName();
            }
        }

        if (imei == null) {
            imei = "";
        }
        if (imsi == null) {
            imsi = "";
        }
        if (iccid == null) {
            iccid = "";
        }
        if (mnc == null) {
            mnc = "";
        }
        if (phoneNumber == null) {
            phoneNumber = "";
        }

        LogHelper.d(tag, "imei:" + imei + ";imsi:" + imsi + ";iccid:" + iccid);
        LogHelper.d(tag, "phoneNumber:" + phoneNumber + ";mnc:" + mnc);
    }

    /**
     * get current screen density
     * @param context
     * @return screen density
     */
    public static final float getScreenDensity(Context context) {
        // initScreenInfo sets width, height and density together, so the first of the three screen
        // getters loads all of them.
        if (screenDensity == 0f) {
            initScreenInfo(context);
        }
        return screenDensity;
    }

    /**
     * get current screen height
     *
     * @param context
     * @return screen height by pixel
     */
    public static final int getScreenHeight(Context context) {
        if (screenHeight == -2) {
            initScreenInfo(context);
        }
        return screenHeight;
    }

    /**
     * get current screen width
     *
     * @param context
     * @return
     */
    public static final int getScreenWidth(Context context) {
        if (screenWidth == -1) {
            initScreenInfo(context);
        }
        return screenWidth;
    }

    /**
     * get device current SIM ICCID information
     * @param context
     * @return
     */
    public static final String getSimIccid(Context context) {
        if (iccid == null) {
            getPhoneState(context);
        }
        return iccid;
    }

    /**
     * get device sim card imsi
     * @param context
     * @return
     */
    public static final String getSimImsi(Context context) {
        if (imsi == null) {
            getPhoneState(context);
        }
        return imsi;
    }

    /**
     * Get current carrier name
     * @param context
     * @return
     */
    public static final String getSimMncName(Context context) {
        if (mnc == null) {
            getPhoneState(context);
        }
        return mnc;
    }

    /**
     * get Android OS Version
     * @return
     */
    public static final String getSystemOSVersion() {
        if (deviceOsVersion == null) {
            // Built once from the release string, so a RELEASE of "9" gives "Android 9".
            deviceOsVersion = "Android " + android.os.Build.VERSION.RELEASE;
        }
        return deviceOsVersion;
    }

    /**
     * get the user agent of webview in the system
     * @param context
     * @return
     */
    public static final String getSystemWebUa(Context context) {
        if (systemWebUA == null) {
            if (context != null) {
                // Gives a thread without a Looper one before the WebView is created.
                // Looper.prepare throws if the thread already has a Looper, hence the check, and
                // the thread stays a looper thread afterwards.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                WebView webView = null;
                try {
                    webView = new WebView(context);
                    WebSettings ws = webView.getSettings();
                    if (ws != null) {
                        systemWebUA = ws.getUserAgentString();
                    }
                } catch (Exception e) {
                    // A failure during creation is logged and leaves the value null, which becomes
                    // "" below.
                    LogHelper.w(tag, e);
                } finally {
                    // The WebView is only needed to read its default user agent, so once created
                    // it is destroyed on both the success and failure paths.
                    if (webView != null) {
                        webView.destroy();
                    }
                }
            }
            // An empty result is cached too, so a failed attempt is not repeated, even when a
            // later call passes a valid context.
            if (systemWebUA == null) {
                systemWebUA = "";
            }
        }
        return systemWebUA;
    }

    /**
     * get Wifi IP Address
     *
     * @param context
     * @return
     */
    public static final String getWifiIpAddress(Context context) {
        // There is no cache check here: the scan reruns on each call, and a failed scan returns
        // the previous address.
        getDeviceWifiIpAddress(context);
        return wifiIpAddress;
    }

    /**
     * get WIFII MAC address.
     *
     * @param context
     * @return
     */
    public static final String getWifiMacAddress(Context context) {
        if (wifiMacAddress == null) {
            getDeviceMacAddress(context);
        }
        return wifiMacAddress;
    }

    /**
     * Values are captured once from the context's display metrics, so the getters do not reflect a
     * later rotation or configuration change.
     */
    private static final void initScreenInfo(Context context) {
        if (context != null) {
            Resources r = context.getResources();
            if (r != null) {
                DisplayMetrics dm = r.getDisplayMetrics();
                if (dm != null) {
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                    screenDensity = dm.density;
                    LogHelper
                            .d(tag, "densityDpi:" + dm.densityDpi + ";scaledDensity:" + dm.scaledDensity + ";xdpi:"
                                    + dm.xdpi + ";ydpi:" + dm.ydpi);
                }
            }
        }
        // Fallbacks apply only to values still at their unset markers. A null context, for
        // example, gives 320 by 480 at density 1.5.
        if (screenWidth == -1) {
            screenWidth = 320;
        }
        if (screenHeight == -2) {
            screenHeight = 480;
        }
        if (screenDensity == 0f) {
            screenDensity = 1.5f;
        }
    }
}

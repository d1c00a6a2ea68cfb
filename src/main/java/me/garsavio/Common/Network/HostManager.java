/*
 * Keeps network settings for the whole process in one lazily created instance. The instance holds
 * the API, image, share, SSL and main host names, read from string resources. A boolean resource
 * chooses between the online set and the test set. It also builds a query string of app and device
 * statistics once, at construction. Static helpers map relative media paths under /media/, derive
 * thumbnail and local cache names, and read a vendor tag from the installed APK.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.DeviceInfo;

public final class HostManager {
    /**
     * Takes eleven positional values. The vendor is left empty after "vendor=" and is appended
     * separately by initStatInfo.
     */
    private static final String STAT_INFO_STR = "app=%s&platform=android&systemVer=%s&version=%s&app_ver=%s&imei=%s&device_id=%s&mac=%s&secureId=%s&installId=%s&phoneType=%s_by_%s&vendor=";
    public static final int DownloadTimeOut = 9000;
    public static String Vendor = "ziyou";
    public static final String DEFAULT_VENDOR = "ziyou";
    private static int hostId = 0;
    private static HostManager mInstance = null;
    private static final String MediaPath = "/media/";
    private String mHost = null;
    private String mImageHost = null;
    private String mMainHost = null;
    private boolean mOnTest = false;
    private String mShareHost = null;
    private String mSslHost = null;

    private String mStatInfo = null;

    /**
     * Advances the index cyclically through 0 to 19, so after 19 it wraps back to 0.
     */
    public static void chooseNextHost() {
        hostId++;
        if (hostId >= 20) {
            hostId = 0;
        }
    }

    /**
     * The instance is created on the first call, using the context passed then. Later calls ignore
     * their argument and return that same instance.
     */
    public static HostManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new HostManager(context);
        }
        return mInstance;
    }

    public static String getLocalMediaFileName(String url) {
        return "." + URLEncoder.encode(url);
    }

    public static String getMediaImageThumbUrl(String url) {
        String thumbUrl;
        int slashIndex = url.lastIndexOf("/");
        String prefix = url.substring(0, slashIndex + 1);
        String fileName = url.substring(slashIndex + 1);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            thumbUrl = String.format("%s%ss_%s", new Object[]{"/media/", prefix, fileName});
        } else {
            thumbUrl = String.format("%ss_%s", new Object[]{prefix, fileName});
        }
        return thumbUrl;
    }

    public static String getMediaImageUrl(String url) {
        String imageUrl;
        // Absolute http or https URLs pass through unchanged; anything else is treated as relative
        // to /media/.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            imageUrl = url;
        } else {
            imageUrl = "/media/" + url;
        }
        return imageUrl;
    }

    // Reads the vendor from an APK entry named "META-INF/cyvendor_<vendor>"; falls back to defaultVendor.
    public static String readVendor(Context context, String defaultVendor) {
        String name = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> es = zipFile.entries();
            while (es.hasMoreElements()) {
                String entryName = es.nextElement().getName();
                if (entryName.startsWith("META-INF/cyvendor_")) {
                    name = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The vendor is everything after the first underscore. "META-INF/cyvendor_abc_x" splits
        // into three parts with parts[0] "META-INF/cyvendor", so the substring returns "abc_x". An
        // empty name, left when the APK can't be read or has no match, splits into one part and
        // returns defaultVendor.
        String[] parts = name.split("_");
        if (parts == null || parts.length < 2) {
            return defaultVendor;
        }
        return name.substring(parts[0].length() + 1);
    }

    public final String getStatInfo() {
        return this.mStatInfo;
    }

    public final void initStatInfo(Context the_context) {
        try {
            // Also overwrites the static Vendor field, which falls back to DEFAULT_VENDOR on any
            // exception.
            Vendor = readVendor(the_context, DEFAULT_VENDOR);
        } catch (Exception e) {
            Vendor = DEFAULT_VENDOR;
        }
        DeviceInfo the_device_info = DeviceInfo.getInstance(the_context);
        // The device id fills both the imei and device_id slots. Every value except the app id and
        // the Android release is URL-encoded.
        this.mStatInfo = String.format(STAT_INFO_STR, new Object[]{Integer.valueOf(GarsavioApp.getInstance().appId()),
                Build.VERSION.RELEASE,
                URLEncoder.encode(VersionInfo.getShortApiVersion()),
                URLEncoder.encode(VersionInfo.getShortAppVersion()),
                URLEncoder.encode(the_device_info.getDeviceId()),
                URLEncoder.encode(the_device_info.getDeviceId()),
                URLEncoder.encode(the_device_info.getMacAddress()),
                URLEncoder.encode(the_device_info.getSecureId()),
                URLEncoder.encode(the_device_info.getInstallTime()),
                URLEncoder.encode(Build.MODEL),
                URLEncoder.encode(Build.MANUFACTURER)});
        this.mStatInfo += Vendor;
    }

    public final String mainHost() {
        return this.mMainHost;
    }

    public final String onlineHost() {
        return this.mHost;
    }

    public final String onlineImageHost() {
        return this.mImageHost;
    }

    public final String onlineShareHost() {
        return this.mShareHost;
    }

    /**
     * In production this returns a fixed web host; in test mode it returns whatever mHost
     * currently holds.
     */
    public final String onlineWebHost() {
        String host = "http://www.health-portal.example";
        if (this.mOnTest) {
            host = this.mHost;
        }
        return host;
    }

    public final String sslHost() {
        return this.mSslHost;
    }

    /**
     * true selects the online resources and false the test ones. All five host fields are replaced
     * together, so the two sets are never mixed.
     */
    public final void switchHost(Context the_context, boolean new_state) {
        if (new_state) {
            this.mHost = the_context.getString(R.string.online_host);
            this.mImageHost = the_context.getString(R.string.online_img_host);
            this.mShareHost = the_context.getString(R.string.online_share_host);
            this.mSslHost = the_context.getString(R.string.online_ssl_host);
            this.mMainHost = the_context.getString(R.string.online_main_host);
            return;
        }
        this.mHost = the_context.getString(R.string.test_host);
        this.mImageHost = the_context.getString(R.string.test_img_host);
        this.mShareHost = the_context.getString(R.string.test_share_host);
        this.mSslHost = the_context.getString(R.string.test_ssl_host);
        this.mMainHost = the_context.getString(R.string.test_main_host);
    }

    private HostManager(Context the_context) {
        // The order matters. mOnTest must be read first, because switchHost receives its negation
        // so that test mode loads the test hosts. initStatInfo runs last and builds the statistics
        // string, which includes reading the vendor.
        this.mOnTest = the_context.getResources().getBoolean(R.bool.on_test);
        switchHost(the_context, !this.mOnTest);
        initStatInfo(the_context);
    }
}

package me.garsavio.Common.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * What the app tells the server and the payment screens about the device: its ids, network,
 * SIM operator and screen.
 */
public class DeviceInfo {

    private static final String PREF_FILE = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private static DeviceInfo sInstance;

    private final Context mContext;
    private String mDeviceId;
    private int mScreenHeight;
    private int mScreenWidth;
    private float mScreenDensity;

    private DeviceInfo(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfo(context);
        }
        return sInstance;
    }

    /**
     * ANDROID_ID (the IMEI cannot be read on current systems); where there is none, an id made
     * once and kept. Never null.
     */
    public synchronized String getDeviceId() {
        if (this.mDeviceId == null) {
            String id = getSecureId();
            if (id.length() == 0) {
                SharedPreferences prefs = this.mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                id = prefs.getString(KEY_DEVICE_ID, "");
                if (id.length() == 0) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(KEY_DEVICE_ID, id).commit();
                }
            }
            this.mDeviceId = id;
        }
        return this.mDeviceId;
    }

    public String getSecureId() {
        String id = Settings.Secure.getString(this.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            Logger.debug(e);
        }
        return "";
    }

    /** First install time in milliseconds, as text. */
    public String getInstallTime() {
        try {
            return String.valueOf(this.mContext.getPackageManager()
                    .getPackageInfo(this.mContext.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            return "0";
        }
    }

    /** "none" when offline, "wifi", else the mobile network's type name. */
    public String getConnectionType() {
        ConnectivityManager cm = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String name = info.getSubtypeName();
        return name == null || name.length() == 0 ? "mobile" : name.toLowerCase();
    }

    public void setScreenResolution(int height, int width) {
        this.mScreenHeight = height;
        this.mScreenWidth = width;
    }

    public void setScreenDensity(float density) {
        this.mScreenDensity = density;
    }

    public int getScreenWidth() {
        return this.mScreenWidth > 0 ? this.mScreenWidth
                : this.mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return this.mScreenHeight > 0 ? this.mScreenHeight
                : this.mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public float getScreenDensity() {
        return this.mScreenDensity > 0 ? this.mScreenDensity
                : this.mContext.getResources().getDisplayMetrics().density;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private String simOperator() {
        try {
            TelephonyManager tm = telephony();
            String op = tm == null ? null : tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isSimCardExist() {
        try {
            TelephonyManager tm = telephony();
            if (tm == null) {
                return false;
            }
            int state = tm.getSimState();
            return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
        } catch (Exception e) {
            return false;
        }
    }

    /** A ready SIM, so the phone bill can pay. */
    public boolean isMobileAvailable() {
        try {
            TelephonyManager tm = telephony();
            return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isChinaMobile() {
        String op = simOperator();
        return op.equals("46000") || op.equals("46002") || op.equals("46007");
    }

    public boolean isChinaUnicom() {
        String op = simOperator();
        return op.equals("46001") || op.equals("46006");
    }

    public boolean isChinaTelecom() {
        String op = simOperator();
        return op.equals("46003") || op.equals("46005") || op.equals("46011");
    }
}

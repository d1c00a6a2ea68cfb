/*
 * Gates the app behind a stored PIN using only static state. The PIN is cached from the "pinCode"
 * preferences on first use, activate and deactivate record timestamps, and needCheckPinCode asks
 * for the PIN when checking is forced or the app was away more than a minute. A correct
 * checkPinCode clears the forced check, and setNeedReturnToHome(true) suspends prompting.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 密码管理类、
 * 检查输入的PinCode是否和存储的PinCode是否一致
 * 并且提供设置体统的PinCode的接口
 */
public final class PinCodeManager {

    private static SharedPreferences preference;

    /**
     * Stays null until isPinCodeEnabled or setPinCode runs, so checkPinCode fails for every input
     * before then.
     */
    private static String pinCode = null;
    private static boolean forceCheckPin;
    private static long lastActivateTime;
    private static long lastDeactivateTime;
    private static boolean triggered;
    private static final String PREF_NAME = "pinCode";
    private static boolean returnToHome;

    static {
        pinCode = null;
        // Starts true, so the first needCheckPinCode after process start asks for the PIN whenever
        // one is set.
        forceCheckPin = true;
        lastActivateTime = 0L;
        lastDeactivateTime = 0L;
        triggered = true;

        returnToHome = false;
    }

    public static void activate() {
        lastActivateTime = System.currentTimeMillis();
    }

    /**
     * 校验密码是否正确的接口
     * @param checkCode 用户传进来的校验码
     * @return boolean 是否通过校验
     */
    public static boolean checkPinCode(String checkCode) {
        boolean passed = false;
        if ((!TextUtils.isEmpty(checkCode)) && checkCode.equals(pinCode)) {
            triggered = false;
            forceCheckPin = false;
            passed = true;
        }
        return passed;
    }

    /**
     * 密码通过后，要设置的一个标志位
     */
    public static void checkedPinCode() {
        triggered = false;
    }

    /**
     * 系统暂停对应的动作
     */
    public static void deactivate() {
        lastDeactivateTime = System.currentTimeMillis();
    }

    /**
     * 关闭系统强制检查
     */
    public static void disableForceCheckPin() {
        forceCheckPin = false;
    }

    /**
     * 开启系统强制检查
     */
    public static void enableForceCheckPin() {
        forceCheckPin = true;
    }

    /**
     * 系统是否开启密码了
     */
    public static boolean isPinCodeEnabled(Context context) {
        boolean needed = false;
        // The preference is read only once; after that the cached pinCode is used, and setPinCode
        // keeps it up to date.
        if (preference == null) {
            preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            pinCode = preference.getString("pinCode", "");
        }
        if (!TextUtils.isEmpty(pinCode)) {
            needed = true;
        }
        return needed;
    }

    /**
     * 判断是否需要检查密码
     */
    public static boolean needCheckPinCode(Context context) {
        boolean needed = false;
        if (isPinCodeEnabled(context)) {
            if (!returnToHome) {
                // Example: deactivate at 0 and activate at 90,000 ms gives 90,000 > 60,000, so the
                // PIN is asked; at 45,000 ms it is not, unless checking is forced.
                if (forceCheckPin || lastActivateTime - lastDeactivateTime > 60 * 1000) {
                    triggered = true;
                } else {
                    triggered = false;
                }
                needed = triggered;
            }
        }
        return needed;
    }

    public static boolean needReturnToHome() {
        return returnToHome;
    }

    public static void setNeedReturnToHome(boolean returnToHome) {
        PinCodeManager.returnToHome = returnToHome;
    }

    /**
     * 设置密码
     * @param context
     * @param code 要设置的密码
     */
    public static void setPinCode(Context context, String code) {
        if (code == null) {
            // A null code is stored as empty, which makes isPinCodeEnabled return false and so
            // turns the PIN off.
            code = "";
        }
        if (preference == null) {
            preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        pinCode = code;
        preference.edit().putString(PREF_NAME, code).commit();

        checkedPinCode();
    }

    /**
     * 跳过本次检查
     */
    public static void skipOnce() {
        // Stamps both times back to back, so the gap is about zero and the time test passes; a
        // forced check still applies.
        deactivate();
        activate();
    }
}

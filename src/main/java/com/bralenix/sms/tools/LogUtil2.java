package com.bralenix.sms.tools;

import android.util.Log;

public final class LogUtil2 {
    private static final String TAG = "typay";

    private LogUtil2() {
    }

    public static void info(String paramString) {
        Log.i(TAG, String.valueOf(paramString));
    }

    public static void error(String paramString) {
        Log.e(TAG, String.valueOf(paramString));
    }
}

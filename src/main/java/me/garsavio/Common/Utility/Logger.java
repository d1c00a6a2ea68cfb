package me.garsavio.Common.Utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Debug output, the debug file log and Flurry events.
 */
public class Logger {

    private static final String TAG = "Garsavio";
    private static final String LOG_FILE = "garsavio_debug.log";

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Appends a time-stamped line to the app's private log file; only in debuggable builds.
     */
    public static void fileLog(Context context, String msg) {
        debug(msg);
        if (context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                + " " + msg + "\n";
        try {
            FileOutputStream out = context.openFileOutput(LOG_FILE, Context.MODE_APPEND);
            try {
                out.write(line.getBytes("utf-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "file log failed", e);
        }
    }

    /**
     * Logs a Flurry event; params are key, value pairs.
     */
    public static void logFlurry(String event, String... params) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        FlurryAgent.logEvent(event, map);
    }
}

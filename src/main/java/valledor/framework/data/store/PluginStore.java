package valledor.framework.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored values of the plugin modules, one per action name.
 */
public final class PluginStore {
    private static final String PREFS_NAME = "plugin_store";

    public static int getValue(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }
}

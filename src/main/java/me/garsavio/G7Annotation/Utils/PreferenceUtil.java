package me.garsavio.G7Annotation.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple values kept in one SharedPreferences file of the application.
 */
public final class PreferenceUtil {
    private static final String PREFERENCES_NAME = "g7_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value of key, or def when there is none or it is of another type than def.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        Object value = getPreferences(context).getAll().get(key);
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }

    /**
     * Stores key/value pairs: set(ctx, "k1", v1, "k2", v2). A null value removes its key.
     */
    public static void set(Context context, Object... keyValues) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.commit();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }
}

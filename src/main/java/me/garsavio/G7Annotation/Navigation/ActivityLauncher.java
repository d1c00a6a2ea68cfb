package me.garsavio.G7Annotation.Navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * Starts activities by class. Extras are given as key/value pairs: open(ctx, Cls.class, "k1", v1,
 * "k2", v2).
 */
public final class ActivityLauncher {
    private static String sMainActivityName = null;

    private ActivityLauncher() {
    }

    /**
     * Remembers the launcher activity of the application's package.
     */
    public static void explorePackage(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        sMainActivityName = launch != null && launch.getComponent() != null
                ? launch.getComponent().getClassName() : null;
    }

    /**
     * Class name of the launcher activity; null before explorePackage.
     */
    public static String getMainActivityName() {
        return sMainActivityName;
    }

    /**
     * Intent for clz with the key/value pairs as extras, by value type; a null value is a null
     * extra. A context that is not an Activity adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent buildIntent(Context context, Class<?> clz, Object... params) {
        Intent intent = new Intent(context, clz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        putExtras(intent, params);
        return intent;
    }

    static void putExtras(Intent intent, Object... params) {
        if (params == null) {
            return;
        }
        for (int i = 0; i + 1 < params.length; i += 2) {
            String key = (String) params[i];
            Object value = params[i + 1];
            if (value == null) {
                intent.putExtra(key, (String) null);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }

    public static void open(Context context, Class<?> clz, Object... params) {
        context.startActivity(buildIntent(context, clz, params));
    }

    public static void open(Fragment fragment, Class<?> clz, Object... params) {
        fragment.startActivity(buildIntent(fragment.getActivity(), clz, params));
    }

    /**
     * Needs an Activity: the result comes back to it.
     */
    public static void openForResult(Context context, int requestCode, Class<?> clz, Object... params) {
        ((Activity) context).startActivityForResult(buildIntent(context, clz, params), requestCode);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static void openForResult(Fragment fragment, int requestCode, Class<?> clz, Object... params) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), clz, params), requestCode);
    }

    public static void openWithFlags(Context context, int flags, Class<?> clz, Object... params) {
        Intent intent = buildIntent(context, clz, params);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    public static void openWithFlags(Fragment fragment, int flags, Class<?> clz, Object... params) {
        Intent intent = buildIntent(fragment.getActivity(), clz, params);
        intent.addFlags(flags);
        fragment.startActivity(intent);
    }
}

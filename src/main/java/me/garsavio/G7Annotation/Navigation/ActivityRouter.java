package me.garsavio.G7Annotation.Navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts activities by url: each activity of the manifest with a @UrlRoute is registered under
 * its url by explorePackage. The started activity gets the extra "an_url" holding the url.
 */
public final class ActivityRouter {
    public static final String EXTRA_URL = "an_url";

    private static final Map<String, Class<?>> sRoutes = new HashMap<String, Class<?>>();

    private ActivityRouter() {
    }

    /**
     * Registers the non-empty @UrlRoute url of every activity the package declares, in place of
     * any earlier scan. When two classes claim one url, the first declared keeps it.
     */
    public static void explorePackage(Context context) {
        sRoutes.clear();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (info.activities == null) {
            return;
        }
        for (ActivityInfo activity : info.activities) {
            Class<?> cls = loadClass(context, activity.name);
            UrlRoute route = cls == null ? null : cls.getAnnotation(UrlRoute.class);
            if (route != null && !TextUtils.isEmpty(route.url()) && !sRoutes.containsKey(route.url())) {
                sRoutes.put(route.url(), cls);
            }
        }
    }

    static Class<?> loadClass(Context context, String name) {
        try {
            return Class.forName(name, false, context.getClassLoader());
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Intent for the activity registered under url (also tried without its ?query), with the
     * key/value pairs and an_url as extras; null for an unknown url.
     */
    public static Intent getIntentFromURL(Context context, String url, Object... params) {
        if (url == null) {
            return null;
        }
        Class<?> cls = sRoutes.get(url);
        if (cls == null && url.indexOf('?') >= 0) {
            cls = sRoutes.get(url.substring(0, url.indexOf('?')));
        }
        if (cls == null) {
            return null;
        }
        Intent intent = ActivityLauncher.buildIntent(context, cls, params);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /**
     * Does nothing for an unknown url.
     */
    public static void open(Context context, String url, Object... params) {
        Intent intent = getIntentFromURL(context, url, params);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void open(Fragment fragment, String url, Object... params) {
        Intent intent = getIntentFromURL(fragment.getActivity(), url, params);
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    public static void openForResult(Context context, String url, int requestCode, Object... params) {
        Intent intent = getIntentFromURL(context, url, params);
        if (intent != null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    public static void openForResult(Fragment fragment, String url, int requestCode, Object... params) {
        Intent intent = getIntentFromURL(fragment.getActivity(), url, params);
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void openWithFlags(Context context, String url, int flags, Object... params) {
        Intent intent = getIntentFromURL(context, url, params);
        if (intent != null) {
            intent.addFlags(flags);
            context.startActivity(intent);
        }
    }

    public static void openWithFlags(Fragment fragment, String url, int flags, Object... params) {
        Intent intent = getIntentFromURL(fragment.getActivity(), url, params);
        if (intent != null) {
            intent.addFlags(flags);
            fragment.startActivity(intent);
        }
    }
}

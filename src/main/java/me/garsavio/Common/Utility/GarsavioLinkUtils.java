package me.garsavio.Common.Utility;

import android.app.Activity;
import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

/**
 * Makes a view of an activity open a page when clicked: a route URL or an activity class, with
 * extras given as key, value pairs.
 */
public class GarsavioLinkUtils {

    public static void openOnClick(final Activity activity, int viewId, final String url, final Object... params) {
        activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.open(activity, url, params);
            }
        });
    }

    public static void openOnClick(final Activity activity, int viewId, final Class<?> cls, final Object... params) {
        activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.open(activity, cls, params);
            }
        });
    }

    /** As openOnClick, opened for a result with requestCode. */
    public static void openForResultOnClick(final Activity activity, int viewId, final int requestCode, final String url,
            final Object... params) {
        activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.openForResult(activity, url, requestCode, params);
            }
        });
    }
}

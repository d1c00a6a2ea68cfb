/*
 * Reads and changes an Activity's window chrome: it takes the status bar height from the top
 * padding of the decor view's first child, and checks or toggles the fullscreen window flag. The
 * height lookups accept an Activity or any View and pass whatever DecorViewTools.getDecorView
 * returns to one private reader. Fullscreen changes use ViewHelper.isFullScreen both before and
 * after the flag is changed.
 */
package com.pelbedex.sdk.tool.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ActivityViewTools {

    /**
     * 获取状态栏的高度
     */
    public static final int getActivityStatusBarHeight(Activity activity) {
        return getActivityStatusBarHeight(DecorViewTools.getDecorView(activity));
    }

    public static final int getActivityStatusBarHeight(View view) {
        return getActivityStatusBarHeight(DecorViewTools.getDecorView(view));
    }

    /**
     * Returns -1 when the decor view is null, has no children, or its first child is neither a
     * LinearLayout nor a FrameLayout; otherwise returns that child's top padding, which may be 0.
     */
    private static final int getActivityStatusBarHeight(FrameLayout decorView) {

        int result = -1;

        if (decorView != null) {
            if (decorView.getChildCount() > 0 && decorView.getChildAt(0) instanceof LinearLayout) {
                LinearLayout firstChild = (LinearLayout) decorView.getChildAt(0);
                if (firstChild != null) {
                    result = firstChild.getPaddingTop();
                }
            } else if (decorView.getChildCount() > 0 && decorView.getChildAt(0) instanceof FrameLayout) {
                FrameLayout firstChild = (FrameLayout) decorView.getChildAt(0);
                if (firstChild != null) {
                    result = firstChild.getPaddingTop();
                }
            }

        }

        return result;
    }

    /**
     * check if the activity is fullscreen
     */
    public static final boolean isActivityFullScreen(Activity activity) {
        return ViewHelper.isFullScreen(activity.getWindow().getAttributes().flags);
    }

    /**
     * set activity to fullscreen
     */
    public static final boolean setActivityFullScreen(Activity activity, boolean isFullscreen) {
        boolean result = true;

        if (activity != null) {
            if (isFullscreen) {
                if (!isActivityFullScreen(activity)) {
                    // The flag is re-read right after adding it, so the result reflects the window
                    // attributes rather than the request.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    if (!isActivityFullScreen(activity)) {
                        result = false;
                    }
                }
            } else {
                if (isActivityFullScreen(activity)) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    if (isActivityFullScreen(activity)) {
                        result = false;
                    }
                }
            }
        } else {
            result = false;
        }

        return result;
    }
}

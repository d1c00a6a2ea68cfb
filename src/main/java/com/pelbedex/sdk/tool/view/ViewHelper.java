/*
 * Holds view helpers used by the other tools: shared layout parameter presets, on-screen position
 * sums, a fullscreen flag test and detaching a view from its parent.
 */
package com.pelbedex.sdk.tool.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ViewHelper {
    /**
     * Each preset is one shared instance, so changing its width or height fields changes it for
     * every caller that passes it.
     */
    public static final ViewGroup.LayoutParams fwlayout = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );

    public static final ViewGroup.LayoutParams fflayout = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT
    );

    public static final ViewGroup.LayoutParams wwlayout = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );

    public static final ViewGroup.LayoutParams wflayout = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.FILL_PARENT
    );


    /**
     * Adds the view's left offset to the left offset of each View ancestor, stopping at the first
     * parent that is not a View; e.g. lefts of 10, 20 and 0 up the chain give 30. A null view
     * gives -1.
     */
    public static final int getViewLeftInScreen(View view) {
        int resualt = 0 + (view == null ? -1 : view.getLeft());

        if (view != null) {
            View tmpview = view;
            while (tmpview.getParent() != null && tmpview.getParent() instanceof View) {
                resualt += ((View) tmpview.getParent()).getLeft();
                tmpview = (View) tmpview.getParent();
            }
        }

        return resualt;
    }

    /**
     * Works the same way as getViewLeftInScreen but with top offsets; a null view gives -1.
     */
    public static final int getViewTopInScreen(View view) {
        int resualt = 0 + (view == null ? -1 : view.getTop());

        if (view != null) {
            View tmpview = view;
            while (tmpview.getParent() != null && tmpview.getParent() instanceof View) {
                resualt += ((View) tmpview.getParent()).getTop();
                tmpview = (View) tmpview.getParent();
            }
        }

        return resualt;

    }

    /**
     * Masks the flags, so other bits set alongside FLAG_FULLSCREEN do not change the answer.
     */
    public static final boolean isFullScreen(int flag) {
        return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Returns false when the view is null or has no ViewGroup parent.
     */
    public static final boolean removeViewFromSuperView(View view) {

        boolean result = false;

        if (view != null
                && view.getParent() != null
                && view.getParent() instanceof ViewGroup) {

            ((ViewGroup) view.getParent()).removeView(view);

            // Succeeds only if the view no longer has a parent
            if (view.getParent() == null) {
                result = true;
            }
        }

        return result;
    }
}

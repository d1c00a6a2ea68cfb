/*
 * Shows or hides an Activity's title bar by changing the visibility of a frame inside the decor
 * view. The title is found only when the decor view's first child is a LinearLayout whose last two
 * children are both FrameLayouts; the second-to-last is taken as the title and the last is the
 * content frame that ContentViewTools uses. Every lookup can yield null, and the visibility
 * setters then do nothing.
 */
package com.pelbedex.sdk.tool.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TitleViewTools {

    private static final FrameLayout getTitleView(Activity activity) {

        FrameLayout resualt = null;

        if (activity != null) {
            FrameLayout decorView = DecorViewTools.getDecorView(activity);

            if (decorView != null) {
                resualt = getTitleViewFromDecorView(decorView);
            }
        }

        return resualt;
    }

    private static final FrameLayout getTitleView(View anyView) {

        FrameLayout resualt = null;

        if (anyView != null) {
            FrameLayout decorView = DecorViewTools.getDecorView(anyView);

            if (decorView != null) {
                resualt = getTitleViewFromDecorView(decorView);
            }
        }

        return resualt;
    }

    /**
     * Requires at least two children, so for a LinearLayout holding [title frame, content frame]
     * the child at index 0 is returned; any other shape, including a FrameLayout first child,
     * yields null.
     */
    private static final FrameLayout getTitleViewFromDecorView(FrameLayout decorView) {

        FrameLayout resualt = null;

        if (decorView != null) {
            if (decorView.getChildCount() > 0 && decorView.getChildAt(0) instanceof LinearLayout) {
                LinearLayout firstChild = (LinearLayout) decorView.getChildAt(0);
                if (firstChild != null
                        && firstChild.getChildCount() >= 2
                        && firstChild.getChildAt(firstChild.getChildCount() - 1) instanceof FrameLayout
                        && firstChild.getChildAt(firstChild.getChildCount() - 2) instanceof FrameLayout) {
                    return (FrameLayout) firstChild.getChildAt(firstChild.getChildCount() - 2);
                }
            }
        }

        return resualt;
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the title stops taking layout space and the
     * content frame below it can move up.
     */
    public static final boolean setActivityTitleShow(Activity activity, boolean show) {

        if (activity != null) {

            FrameLayout titleView = getTitleView(activity);

            if (titleView != null) {
                if (show) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        }

        return false;
    }

    /**
     * Same as the Activity version, but the decor view is reached from any view in the window.
     */
    public static final boolean setActivityTitleShow(View anyActivityView, boolean show) {

        if (anyActivityView != null) {

            FrameLayout titleView = getTitleView(anyActivityView);

            if (titleView != null) {
                if (show) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        }

        return false;
    }

}

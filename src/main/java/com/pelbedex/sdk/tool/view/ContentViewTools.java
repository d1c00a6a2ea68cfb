/*
 * Finds an Activity's content FrameLayout through its decor view and attaches views to it. Views
 * are added through Activity.addContentView when an Activity can be reached through a context, and
 * straight into the located content frame otherwise. Each add reports success by checking the
 * view's parent afterwards.
 */
package com.pelbedex.sdk.tool.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ContentViewTools {

    /**
     * 添加view到 Activity 中。
     */
    public static final boolean addViewToContentView(View view, Activity activity, FrameLayout.LayoutParams params) {

        boolean result = false;

        if (view != null && activity != null
                && params != null) {
            activity.addContentView(view, params);

            if (view.getParent() != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Tries three routes in order: the added view's own context if it is an Activity, then the
     * context of anyViewInActivity, then the content frame located from anyViewInActivity's decor
     * view.
     */
    public static final boolean addViewToContentView(View view, View anyViewInActivity, FrameLayout.LayoutParams params) {

        if (view != null
                && anyViewInActivity != null
                && params != null) {
            if (view.getContext() != null
                    && view.getContext() instanceof Activity) {
                return addViewToContentView(view, (Activity) view.getContext(), params);
            } else if (anyViewInActivity.getContext() != null
                    && anyViewInActivity.getContext() instanceof Activity) {
                return addViewToContentView(view, (Activity) anyViewInActivity.getContext(), params);
            } else {
                FrameLayout frameLayout = getContentView(anyViewInActivity);

                if (frameLayout != null) {
                    frameLayout.addView(view, params);
                    // Success here requires the parent to be exactly the located frame, not just
                    // any parent.
                    if (view.getParent() == frameLayout) {
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * 获取Activity 的content view（@android:id/content）
     *
     * @return 成功就返回 View, 否则返回 null
     */
    public static final FrameLayout getContentView(Activity activity) {

        FrameLayout result = null;

        if (activity != null) {
            FrameLayout decorView = DecorViewTools.getDecorView(activity);

            if (decorView != null) {
                result = getContentViewFromDecorView(decorView);
            }
        }

        return result;
    }

    public static final FrameLayout getContentView(View anyViewInActivity) {

        FrameLayout result = null;

        if (anyViewInActivity != null) {
            FrameLayout decorView = DecorViewTools.getDecorView(anyViewInActivity);

            if (decorView != null) {
                result = getContentViewFromDecorView(decorView);
            }
        }

        return result;
    }

    /**
     * With a LinearLayout first child, its last child is taken as the content frame, e.g. a layout
     * holding a title frame and a content frame yields the content frame. With an empty
     * LinearLayout, getChildAt(-1) returns null, the instanceof test fails, and null is returned.
     * With a FrameLayout first child, that child itself is the content frame.
     */
    private static final FrameLayout getContentViewFromDecorView(FrameLayout decorView) {

        FrameLayout resualt = null;

        if (decorView != null) {
            if (decorView.getChildCount() > 0 && decorView.getChildAt(0) instanceof LinearLayout) {
                LinearLayout firstChild = (LinearLayout) decorView.getChildAt(0);
                if (firstChild != null
                        && firstChild.getChildAt(firstChild.getChildCount() - 1) instanceof FrameLayout) {
                    return (FrameLayout) firstChild.getChildAt(firstChild.getChildCount() - 1);
                }
            } else if (decorView.getChildCount() > 0 && decorView.getChildAt(0) instanceof FrameLayout) {
                FrameLayout firstChild = (FrameLayout) decorView.getChildAt(0);
                if (firstChild != null) {
                    return firstChild;
                }
            }
        }

        return resualt;
    }

}

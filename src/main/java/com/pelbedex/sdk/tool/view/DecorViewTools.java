package com.pelbedex.sdk.tool.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Reaches an activity's decor view (the window's root FrameLayout) and puts views on top of it.
 */
public class DecorViewTools {

    /**
     * 获取Activity 的decor view
     *
     * @return 成功就返回 FrameLayout, 否则返回 null
     */
    public static final FrameLayout getDecorView(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            View decor = activity.getWindow().getDecorView();
            if (decor instanceof FrameLayout) {
                return (FrameLayout) decor;
            }
        }
        return null;
    }

    /**
     * The root view of the window the view is attached to; for a view not attached yet, the decor
     * view of the activity it was made in.
     */
    public static final FrameLayout getDecorView(View anyViewInActivity) {
        if (anyViewInActivity == null) {
            return null;
        }
        View root = anyViewInActivity.getRootView();
        if (anyViewInActivity.isAttachedToWindow() && root instanceof FrameLayout) {
            return (FrameLayout) root;
        }
        if (anyViewInActivity.getContext() instanceof Activity) {
            return getDecorView((Activity) anyViewInActivity.getContext());
        }
        return null;
    }

    public static final boolean addViewToDecorView(View view, Activity activity, FrameLayout.LayoutParams params, boolean fullScreen) {
        return addViewToDecorView(view, getDecorView(activity), params, fullScreen);
    }

    public static final boolean addViewToDecorView(View view, View anyViewInActivity, FrameLayout.LayoutParams params, boolean fullScreen) {
        return addViewToDecorView(view, getDecorView(anyViewInActivity), params, fullScreen);
    }

    /**
     * Moves the view onto the decor view; a view that is not full screen keeps clear of the status
     * bar. True when the view's parent is now the decor view.
     */
    private static final boolean addViewToDecorView(View view, FrameLayout decorView, FrameLayout.LayoutParams params, boolean fullScreen) {
        if (view == null || decorView == null) {
            return false;
        }
        if (view.getParent() == decorView) {
            return true;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        if (!fullScreen) {
            int statusBarHeight = ActivityViewTools.getActivityStatusBarHeight(decorView);
            if (statusBarHeight > 0) {
                params.topMargin = statusBarHeight;
            }
        }
        decorView.addView(view, params);
        return view.getParent() == decorView;
    }
}

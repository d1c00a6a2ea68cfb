/*
 * Builds the offer list view for a hosting activity. It applies an optional top color from the
 * launch bundle and takes the activity window out of fullscreen mode.
 */
package com.pelbedex.sdk.wall.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.pelbedex.sdk.base.sys.BaseActivityAdapter;
import com.pelbedex.sdk.base.view.JumpView;

/**
 * 广告列表视图容器工具
 * 
 */
public class ActivityAdapterWallListView extends BaseActivityAdapter {

    public static final String KEY_COLOR = "key_top_color";

    @Override
    public JumpView createView(Context context, Bundle bundle) {
        WallListView wallView = new WallListView(context);
        // The color is applied only when the key is present, so the list keeps its own default
        // otherwise.
        if (bundle.containsKey(KEY_COLOR)) {
            wallView.setTopColor(bundle.getInt(KEY_COLOR));
        }
        // The window is reachable only through an Activity, so other contexts keep their flags.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return wallView;
    }
}

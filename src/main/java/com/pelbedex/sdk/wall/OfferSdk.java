/*
 * Entry point that opens the offer wall screen once WallTool's environment and config checks both
 * pass. It also exposes the SDK version from OfferConfig.
 */
package com.pelbedex.sdk.wall;

import android.content.Context;
import android.os.Bundle;

import com.pelbedex.sdk.base.sys.BaseActivity;
import com.pelbedex.sdk.wall.tool.WallTool;
import com.pelbedex.sdk.wall.view.ActivityAdapterWallListView;

public class OfferSdk {
    public static int RATE;
    public static OfferStatusListener statusListener;

    /**
     * 展示 offer 列表
     */
    public static final void showOfferWall(Context context, int rate) {

        if (WallTool.checkEnvironment(context) && WallTool.checkConfig(context)) { //检查环境与配置
            Bundle bundle = new Bundle();
            RATE = rate;
            BaseActivity.sendIntent(context, bundle, ActivityAdapterWallListView.class, 0);
        }
    }

    public static final String getOfferSdkVersion() {
        return OfferConfig.OfferSdkVersion;
    }

}

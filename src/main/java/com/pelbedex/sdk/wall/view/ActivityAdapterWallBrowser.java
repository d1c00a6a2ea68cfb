/*
 * Builds the offer browser view for a hosting activity, passing the page URL and click-statistics
 * URL from the launch bundle.
 */
package com.pelbedex.sdk.wall.view;

import android.content.Context;
import android.os.Bundle;

import com.pelbedex.sdk.base.sys.BaseActivityAdapter;
import com.pelbedex.sdk.base.view.JumpView;

/**
 * 广告浏览器视图容器工具
 * 
 */
public class ActivityAdapterWallBrowser extends BaseActivityAdapter {

    /**
     * These are the bundle keys a launcher must use. A null bundle leaves both URLs unset.
     */
    public static final String urlKey = "url";
    public static final String clickStatKey = "clickstaturl";

    @Override
    public JumpView createView(Context context, Bundle bundle) {
        WallBrowser browser = new WallBrowser(context);
        if (bundle != null) {
            browser.setUrl(bundle.getString(urlKey));
            browser.setClickStatUrl(bundle.getString(clickStatKey));
        }
        return browser;
    }
}

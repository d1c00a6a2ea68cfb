/*
 * Builds the click-through browser page when an ad click is opened in the SDK's own activity,
 * reading the target URL, click statistics URL and publisher id from the launch bundle.
 */
package com.pelbedex.sdk.ad.click;

import android.content.Context;
import android.os.Bundle;

import com.pelbedex.sdk.base.sys.BaseActivityAdapter;
import com.pelbedex.sdk.base.view.JumpView;

public class ActivityAdapterAdClickBrowser extends BaseActivityAdapter {
	
	/**
	 * These keys must match the ones AdClickViewHelper.showClickBrowser puts into the bundle.
	 */
	public static final String publisherIdKey = "publisherid";
	public static final String urlKey = "adclickurl1";
	public static final String clickStatUrlKey = "adclickstaturl";

	@Override
	public JumpView createView(Context ctx, Bundle data) {
		// Closing is turned off here, leaving closing to the hosting activity.
		AdClickWebView view = new AdClickWebView(ctx);
		view.setCanClose(false);
		
		if (data != null) {
			view.setUrl(data.getString(urlKey));
		}
		if (data != null) {
			view.setClickStatUrl1(data.getString(clickStatUrlKey));
		}
		
		if (data != null) {
			view.setPublisherId(data.getString(publisherIdKey));
		}
		
		return view;
	}

}

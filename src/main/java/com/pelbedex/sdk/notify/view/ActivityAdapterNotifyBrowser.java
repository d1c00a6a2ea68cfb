/*
 * Builds the NotifyBrowser page for its hosting activity from a URL, an optional notification id
 * and a click-stat URL read from the launch bundle.
 */
package com.pelbedex.sdk.notify.view;

import android.content.Context;
import android.os.Bundle;

import com.pelbedex.sdk.base.sys.BaseActivityAdapter;
import com.pelbedex.sdk.base.view.JumpView;

public class ActivityAdapterNotifyBrowser extends BaseActivityAdapter {
	/**
	 * These keys are the contract with senders. AlertView and NotifyFullScreenImageView fill only
	 * the url and click-stat keys, so pages they open carry no id.
	 */
	public final static String idKey = "notificationid";
	public final static String urlKey = "url";
	public final static String clickStatKey = "clickstaturl";

	@Override
	public JumpView createView(Context context, Bundle bundle) {
		NotifyBrowser notifyBrowser = new NotifyBrowser(context);
		if (bundle != null) {
			notifyBrowser.setUrl(bundle.getString(urlKey));
			// A missing id defaults to -1, which the non-negative cancel check skips.
			notifyBrowser.setNotificationId(bundle.getInt(idKey, -1));
			notifyBrowser.setClickStatUrl(bundle.getString(clickStatKey));
		}
		return notifyBrowser;
	}

}

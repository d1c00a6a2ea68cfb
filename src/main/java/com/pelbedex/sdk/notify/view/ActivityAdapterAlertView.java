/*
 * Builds the alert JumpView for its hosting activity, filling it from CyContent JSON carried in
 * the launch bundle.
 */
package com.pelbedex.sdk.notify.view;

import android.content.Context;
import android.os.Bundle;

import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.sys.BaseActivityAdapter;
import com.pelbedex.sdk.base.view.JumpView;

public class ActivityAdapterAlertView extends BaseActivityAdapter {

	@Override
	public JumpView createView(Context context, Bundle bundle) {
		AlertView alertView = new AlertView(context);
		if (bundle != null) {
			// The bundle key is the class's simple name, "CyContent", so senders must store the
			// JSON under that exact key.
			CyContent content = (CyContent) CyContent.objectWithJsonStr(bundle.getString(CyContent.class.getSimpleName()), CyContent.class);
			alertView.initByAdContent(content);
		}
		return alertView;
	}

}

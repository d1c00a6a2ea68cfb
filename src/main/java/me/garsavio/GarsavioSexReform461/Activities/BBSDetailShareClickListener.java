/*
 * Handles the detail share button: it passes the share-click string resource to
 * com.umeng.analytics.b.a, then calls getOverflowList on the activity.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;

final class BBSDetailShareClickListener implements View.OnClickListener {
	final BBSDetailActivity activity;

	BBSDetailShareClickListener(BBSDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        com.umeng.analytics.b.a(activity, activity.getString(R.string.umeng_bbs_detail_share_click));
		activity.getOverflowList();
	}
}

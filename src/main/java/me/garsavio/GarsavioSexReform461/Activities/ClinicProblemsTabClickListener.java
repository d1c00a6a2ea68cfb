/*
 * Switches the pager to the page index stored as an Integer tag on the tapped tab view; each tab
 * must carry such a tag.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

final class ClinicProblemsTabClickListener implements View.OnClickListener {
    final ClinicProblemsActivityReform461 activity;

    ClinicProblemsTabClickListener(ClinicProblemsActivityReform461 activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
		activity.mPagerContentView.setCurrentItem((Integer) view.getTag());
	}
}

/*
 * Switches the clinic problem filter when a tag tab is clicked.
 */
package me.garsavio.Common.Activities.Clinic;

import android.view.View;
import android.widget.TextView;

import me.garsavio.Common.Fragment.Clinic.ClinicProblemsFragment;

final class TagClickListener implements android.view.View.OnClickListener {
	public final void onClick(View view) {
		String tag = (String) view.getTag();
		// Does nothing when the tab row was never built; the newest tab's empty tag is not null,
		// so it passes.
		if (tag != null && this.activity.mTagViews != null) {
			TextView tagViews[] = this.activity.mTagViews;
			int len = tagViews.length;
			for (int i = 0; i < len; i++) {
				TextView tagView = tagViews[i];
				// Only the clicked tab ends up disabled, marking it as selected.
				tagView.setEnabled(view != tagView);
			}
			activity.mKeywords = tag;
			((ClinicProblemsFragment) this.activity.getFragment())
			.setKeywords(tag);
			((ClinicProblemsFragment) activity.getFragment()).forceReload();
		}
	}
	TagClickListener(ClinicProblemsActivity activity) {

		this.activity = activity;
	}

	final ClinicProblemsActivity activity;
}

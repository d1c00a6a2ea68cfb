/*
 * Click handler for baby weight choices: it closes the dialog tagged "h", then passes the clicked
 * view's tag, as a string, to onWeightChoosed.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.view.View;

final class BabyWeightChoiceListener implements View.OnClickListener {
	final HealthProgramBabyWeightActivity activity;

	BabyWeightChoiceListener(
			HealthProgramBabyWeightActivity healthProgramBabyWeightActivity) {
		this.activity = healthProgramBabyWeightActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dismissDialog("h");
		// The clicked view must carry a tag, because a null tag makes toString throw.
		this.activity.onWeightChoosed(v.getTag().toString());
	}
}

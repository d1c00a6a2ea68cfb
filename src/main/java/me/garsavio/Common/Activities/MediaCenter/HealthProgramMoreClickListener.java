/*
 * Click handler that opens a "more" choice dialog with three buttons: history, modify info and
 * unsubscribe. The buttons' order fixes the which indices 0, 1 and 2 seen by
 * HealthProgramMoreChoiceListener, so reordering them changes what each choice does.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class HealthProgramMoreClickListener implements View.OnClickListener {
	final HealthProgramTipActivity activity;

	HealthProgramMoreClickListener(HealthProgramTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChoiceDialogFragment fragment = new ChoiceDialogFragment()
				.setTitle(this.activity.getString(R.string.more))
				.addButton(0,
						this.activity.getString(R.string.health_program_view_history))
				.addButton(0,
						this.activity
								.getString(R.string.health_program_modify_info))
				.addButton(
						0,
						this.activity
								.getString(R.string.health_program_unsubscribe))
				.setShowCancel(true);
		// The choice listener reaches the activity through this object's activity field.
		fragment.setOnButtonClickListener(new HealthProgramMoreChoiceListener(this));
		this.activity.showDialog(fragment, "");
	}
}

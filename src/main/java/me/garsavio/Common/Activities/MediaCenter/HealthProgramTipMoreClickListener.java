/*
 * Click handler that opens a "more" choice dialog with two buttons, history then unsubscribe. That
 * order gives the which values 0 and 1 checked in HealthProgramTipMoreChoiceListener, so the two
 * must change together.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class HealthProgramTipMoreClickListener implements View.OnClickListener {

    final HealthProgramTipActivity activity;

    HealthProgramTipMoreClickListener(HealthProgramTipActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        ChoiceDialogFragment fragment = new ChoiceDialogFragment().setTitle(
                this.activity.getString(R.string.more)).addButton(0,
                this.activity.getString(R.string.health_program_view_history)).addButton(0,
                this.activity.getString(R.string.health_program_unsubscribe)).setShowCancel(true);
        fragment.setOnButtonClickListener(new HealthProgramTipMoreChoiceListener(this));
        this.activity.showDialog(fragment, "");
	}
}

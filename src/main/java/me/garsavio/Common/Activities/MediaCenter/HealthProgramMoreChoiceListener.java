/*
 * Handles the choice dialog built by HealthProgramMoreClickListener, where which is the index of
 * the button in the order it was added. A which of 0 opens the tip list. A which of 1 opens the
 * subscribe screen with "hp20" set to true. A which of 2 shows an unsubscribe confirmation whose
 * button listener receives this object. Any other value does nothing.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.DialogInterface;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class HealthProgramMoreChoiceListener implements DialogInterface.OnClickListener {
    final HealthProgramMoreClickListener host;

    HealthProgramMoreChoiceListener(HealthProgramMoreClickListener clickHost) {
        host = clickHost;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
            // Passes the program, its title and its tip list URL under "hp7", "z6" and "z5".
            ActivityLauncher.open(this.host.activity, HealthProgramTipListActivity.class, "hp7",
                    this.host.activity.mProgram, "z6", this.host.activity.mProgram.getTitle(), "z5",
                    this.host.activity.mProgram.getTipListUrl());
        } else if (which == 1) {
            ActivityLauncher.open(this.host.activity, HealthProgramSubscribeActivity.class, "hp7",
                    this.host.activity.mProgram, "hp20", Boolean.valueOf(true));
        } else if (which == 2) {
            // The confirmation dialog has OK and Cancel buttons, can be cancelled, and hands the
            // result to HealthProgramUnsubscribeConfirmListener.
            AlertDialogFragment dialog2 = new AlertDialogFragment().setTitle(this.host.activity
                    .getString(R.string.unsubscribe)).setMessage(this.host.activity
                    .getString(R.string.health_program_unsubscrube_tip)).setButtons(
                    this.host.activity.getString(R.string.ok), this.host.activity
                            .getString(R.string.cancel)).setCanCancel(true).setOnButtonClickListener(
					  new HealthProgramUnsubscribeConfirmListener(this));

            this.host.activity.showDialog(dialog2, "");
        }
	}
}

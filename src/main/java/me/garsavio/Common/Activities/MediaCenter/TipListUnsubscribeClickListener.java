/*
 * Click handler that asks the user to confirm unsubscribing. It shows a cancellable dialog with OK
 * and Cancel buttons. The button result goes to TipListUnsubscribeConfirmListener, which gets this
 * object so it can reach the activity.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Dialog.AlertDialogFragment;

final class TipListUnsubscribeClickListener implements View.OnClickListener {

    final HealthProgramTipListActivity activity;

    TipListUnsubscribeClickListener(HealthProgramTipListActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        AlertDialogFragment dialog = new AlertDialogFragment().setTitle(this.activity
                .getString(R.string.unsubscribe)).setMessage(this.activity
                .getString(R.string.health_program_unsubscrube_tip)).setButtons(
                this.activity.getString(R.string.ok), this.activity.getString(R.string.cancel))
                .setCanCancel(true).setOnButtonClickListener(new TipListUnsubscribeConfirmListener(this));
        this.activity.showDialog(dialog, "");
	}
}

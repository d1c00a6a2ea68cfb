/*
 * Handles the two-button choice dialog built by HealthProgramTipMoreClickListener. A which of 0
 * opens the tip list. A which of 1 shows an unsubscribe confirmation that reports to
 * HealthProgramTipUnsubscribeConfirmListener. Other values do nothing.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class HealthProgramTipMoreChoiceListener implements DialogInterface.OnClickListener {

    final HealthProgramTipMoreClickListener host;

    HealthProgramTipMoreChoiceListener(HealthProgramTipMoreClickListener clickHost) {
        this.host = clickHost;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            // When the tip list URL is empty or null, a history URL is built from the online host
            // and the program id. For example, id 42 gives
            // <host>/webapp/health_program/42/history/.
            String format = this.host.activity.mProgram.getTipListUrl();
            if (TextUtils.isEmpty(this.host.activity.mProgram.getTipListUrl())) {
                format = String.format("%s/webapp/health_program/%d/history/",
                        HostManager.getInstance(this.host.activity).onlineHost(),
                        this.host.activity.mProgram.getId());
            }
            // The program's own tip list URL is passed on, or the history URL above when it is
            // empty.
            ActivityLauncher.open(this.host.activity, HealthProgramTipListActivity.class, "hp7",
                    this.host.activity.mProgram, "z6", this.host.activity.mProgram.getTitle(), "z5",
                    format);
        } else if (which == 1) {
            // The confirmation has OK and Cancel buttons and can be cancelled. It receives this
            // object so the confirm listener can reach the activity through host.
            AlertDialogFragment dialog = new AlertDialogFragment().setTitle(this.host.activity
                    .getString(R.string.unsubscribe)).setMessage(this.host.activity
                    .getString(R.string.health_program_unsubscrube_tip)).setButtons(
                    this.host.activity.getString(R.string.ok), this.host.activity
                            .getString(R.string.cancel)).setCanCancel(true).setOnButtonClickListener(
					new HealthProgramTipUnsubscribeConfirmListener(this));

            this.host.activity.showDialog(dialog, "");
        }
    }
}

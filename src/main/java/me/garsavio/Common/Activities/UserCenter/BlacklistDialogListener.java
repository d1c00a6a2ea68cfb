package me.garsavio.Common.Activities.UserCenter;

import android.content.DialogInterface;

/**
 * Answer to "add the doctor to the blacklist?" for a low score: button 0 (confirm) submits with
 * the blacklist tip, button 1 (cancel) without it.
 */
final class BlacklistDialogListener implements DialogInterface.OnClickListener {
    final ProblemAssessActivity activity;

    BlacklistDialogListener(ProblemAssessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.submitComment(true);
        } else if (which == 1) {
            this.activity.submitComment(false);
        }
    }
}

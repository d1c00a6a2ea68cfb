package me.garsavio.Common.Activities.UserCenter;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.AlertDialogFragment;

/**
 * Asked when a low score has no comment: button 0 goes back to write one, button 1 submits
 * anyway, through the blacklist question.
 */
final class CommentAlertListener implements DialogInterface.OnClickListener {
    final ProblemAssessActivity activity;
    final AlertDialogFragment alert;
    final AlertDialogFragment confirmDialog;

    CommentAlertListener(ProblemAssessActivity activity, AlertDialogFragment alert,
            AlertDialogFragment confirmDialog) {
        this.activity = activity;
        this.alert = alert;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.alert.dismiss();
        if (which == 1) {
            this.activity.showDialog(this.confirmDialog, "");
        }
    }
}

/*
 * Dialog button listener that either closes a MineProblemDetailActivity361 or only dismisses the
 * AlertDialogFragment, depending on which button was pressed.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.AlertDialogFragment;

final class MineProblemDetailExitListener implements DialogInterface.OnClickListener {
    final MineProblemDetailActivity361 activity;
    final AlertDialogFragment dialog;

    MineProblemDetailExitListener(MineProblemDetailActivity361 mineProblemDetailActivity361, AlertDialogFragment alertDialogFragment) {
        this.activity = mineProblemDetailActivity361;
        this.dialog = alertDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only a which value of exactly 1 finishes the activity; every other value, including the
        // framework's negative BUTTON_* constants, just dismisses the dialog and the screen stays
        // open.
        if (1 == which) {
            this.activity.finish();
        } else {
            this.dialog.dismiss();
        }
    }
}

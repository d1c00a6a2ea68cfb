/*
 * Closes ClinicRemarkActivity whenever the dialog this listener is registered on is cancelled, for
 * example with the back key.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

final class AssessCancelListener implements DialogInterface.OnCancelListener {
    final ClinicRemarkActivity activity;

    AssessCancelListener(ClinicRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}

/*
 * Receives the outcome of submitting an assessment from ClinicRemarkActivity. Failure shows a
 * toast and leaves the screen open. Success dismisses the managed dialog, shows a toast, returns
 * RESULT_OK to the caller and finishes.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.Activity;
import android.widget.Toast;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class AssessCallback implements WebOperation.OperationCallback {
    final ClinicRemarkActivity activity;

    AssessCallback(ClinicRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        Toast.makeText(this.activity, R.string.problem_assess_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // Activity.dismissDialog throws IllegalArgumentException when dialog 35122 was never shown
        // through showDialog. That case is ignored so the rest of the success path still runs.
        try {
            this.activity.dismissDialog(35122);
        } catch (IllegalArgumentException e) {
        }

        Toast.makeText(this.activity, R.string.problem_assess_succeed, Toast.LENGTH_SHORT).show();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}

/*
 * Handles the reply to the weight record request from LoseWeightRecordActivity. On failure it
 * clears the progress dialog and shows a failure toast. On success it returns the parsed result to
 * the caller, closes the screen, and then opens the ranking screen unless return_immediately was
 * set.
 */
package me.garsavio.Common.Activities.MediaCenter.LoseWeight;

import android.content.Intent;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.LoseWeightRecordOperation;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class RecordResultCallback implements WebOperation.OperationCallback {
    final LoseWeightRecordActivity activity;

    RecordResultCallback(LoseWeightRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception ex) {
        activity.dismissProgressDialog();
        activity.showToast(R.string.loseweight_record_faild);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        activity.dismissProgressDialog();
        activity.showToast(R.string.loseweight_record_success);

        Intent data = new Intent();
        // The cast expects the response content to be a LoseWeightRecordOperation.Result, which
        // goes back under hp8; the -1 passed to setResult is RESULT_OK.
        data.putExtra("hp8", (LoseWeightRecordOperation.Result) result.getResponseContent());
        activity.setResult(-1, data);

        activity.finish();
        // The ranking screen gets the same program and tip ids under hp5 and hp6.
        if (!activity.mReturnOnly) {
            ActivityLauncher.open(activity, LoseWeightRankingActivity.class, "hp5", Integer.valueOf(activity.mProgramId)
                    , "hp6", Integer.valueOf(activity.mTipId));
        }
    }
}

/*
 * Handles the result of the web operation started from the baby-weight screen. Failure shows the
 * inherited error toast and closes the "s" dialog. Success closes the same dialog, puts the
 * response record under the "hp8" extra with RESULT_OK, and finishes the activity so the caller
 * receives the record.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.garsavio.Common.Data40.MediaCenter.HealthProgramDailyRecord;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;

final class BabyWeightResultCallback extends ToastErrorCallback {

	final HealthProgramBabyWeightActivity activity;
	
	BabyWeightResultCallback(HealthProgramBabyWeightActivity act, Context context) {
		super(context);
		activity = act;
	}

	@Override
	public final void operationExecutedFailed(WebOperation op, Exception err) {
		super.operationExecutedFailed(op, err);
		activity.dismissDialog("s");
	}

	@Override
	public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
		activity.dismissDialog("s");
		// The cast needs the operation to have been built to parse a HealthProgramDailyRecord; any
		// other response type throws ClassCastException here.
		HealthProgramDailyRecord record = (HealthProgramDailyRecord) result
				.getResponseContent();
		Intent data = new Intent();
		data.putExtra("hp8", record);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

}

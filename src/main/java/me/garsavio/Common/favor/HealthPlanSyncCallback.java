/*
 * Receives the result of the health program push operation. On success it replaces
 * HealthPlanManager's local data with the returned list and clears the change flag. A failure does
 * nothing, so the flag stays set and the next getRemoteData requests again.
 */
package me.garsavio.Common.favor;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.Common.Data40.MediaCenter.LocalHealthProgram;
import me.garsavio.Common.Network.WebOperation;

final class HealthPlanSyncCallback implements WebOperation.OperationCallback {
	final HealthPlanManager manager;
	final Context context;

	HealthPlanSyncCallback(HealthPlanManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void operationExecutedFailed(WebOperation operation, Exception exception) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
		ArrayList<LocalHealthProgram> obj = (ArrayList<LocalHealthProgram>) result.getResponseContent();
		manager.setLocalData(obj);
		HealthPlanManager.setHasChange(context, false);
	}
}

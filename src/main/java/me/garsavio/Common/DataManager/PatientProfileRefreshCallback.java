/*
 * Finishes getRemoteData. On success it stores the server list through setPatientProfiles, which
 * keeps the prior selection, and hands the list to the caller. On failure it marks the patient
 * list for refresh through RefreshService and reports the exception. A null caller callback is
 * skipped.
 */
package me.garsavio.Common.DataManager;

import java.util.ArrayList;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.RefreshService;

final class PatientProfileRefreshCallback implements WebOperation.OperationCallback {
	final LocalDataManager.RemoteDataCallback callback;
	final PatientProfileManager profileManager;

	PatientProfileRefreshCallback(PatientProfileManager manager, LocalDataManager.RemoteDataCallback remoteDataCallback) {
		this.profileManager = manager;
		this.callback=remoteDataCallback;
	}
	@Override
	public final void operationExecutedFailed(WebOperation operation, Exception exception) {
		RefreshService.setRefresh(RefreshService.Key.PATIENT_PROFILE_LIST);
		if (callback != null) {
			callback.onGetRemoteDataFinish(null, exception);
		}
	}

	@Override
	public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult opResult) {
		// The cache is updated before the caller is notified, so the callback already sees the new
		// list through getLocalData.
		ArrayList<PatientProfileInfo> profiles = (ArrayList<PatientProfileInfo>) opResult
				.getResponseContent();
		profileManager.setPatientProfiles(profiles);
		if (callback != null) {
			callback.onGetRemoteDataFinish(profiles, null);
		}
	}
}

package me.garsavio.Common.DataManager;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Network.WebOperation;

/**
 * Relays the outcome of a web operation to an optional listener. A null listener is allowed, and
 * then results and failures go unreported.
 */
final class PatientProfileCallback implements WebOperation.OperationCallback {
	final PatientProfileManager manager;
	final PatientProfileManager.PatientOperationCallback listener;

	PatientProfileCallback(PatientProfileManager paramPatientProfileManager, PatientProfileManager.PatientOperationCallback paramPatientOperationCallback) {
		this.manager = paramPatientProfileManager;
		this.listener = paramPatientOperationCallback;
	}

	@Override
	public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
		if (this.listener != null) {
			// A failure reports a null profile plus the exception. Success reports the reverse.
			this.listener.onPatientOperationFinish(null, paramException);
		}
	}

	@Override
	public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
		// The response content must be a PatientProfileInfo or this cast throws. It is handed to
		// the manager before the listener runs.
		PatientProfileInfo localPatientProfileInfo = (PatientProfileInfo)paramOperationResult.getResponseContent();
		this.manager.addProfileLocally(localPatientProfileInfo);
		if (this.listener != null)
			this.listener.onPatientOperationFinish(localPatientProfileInfo, null);
	}
}

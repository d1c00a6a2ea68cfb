/*
 * Passes the result of a web operation on to an optional patient-operation listener. On success
 * the response content is cast to a profile and stored through the manager, then handed on. On
 * failure only the exception goes to the listener.
 */
package me.garsavio.Common.DataManager;

import me.garsavio.Common.Data.PatientProfileInfo;
import me.garsavio.Common.Network.WebOperation;

final class PatientProfileCallback implements WebOperation.OperationCallback {
	final PatientProfileManager manager;
	final PatientProfileManager.PatientOperationCallback listener;

	PatientProfileCallback(PatientProfileManager manager, PatientProfileManager.PatientOperationCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void operationExecutedFailed(WebOperation operation, Exception exception) {
		if (this.listener != null) {
			this.listener.onPatientOperationFinish(null, exception);
		}
	}

	@Override
	public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
		// The response content must be a PatientProfileInfo, or this cast throws
		// ClassCastException before the profile is stored or the listener is told anything.
		PatientProfileInfo profile = (PatientProfileInfo)result.getResponseContent();
		this.manager.addProfileLocally(profile);
		if (this.listener != null)
			this.listener.onPatientOperationFinish(profile, null);
	}
}

/*
 * Completes a profile removal request: on success the profile is dropped locally and the caller is
 * told there was no error; on failure only the error is passed on.
 */
package me.garsavio.Common.DataManager;

import me.garsavio.Common.Network.WebOperation;

final class RemoveProfileCallback implements WebOperation.OperationCallback {

	final PatientProfileManager manager;
	final int profileId;
	final PatientProfileManager.PatientOperationCallback callback;

	RemoveProfileCallback(PatientProfileManager manager, int profileId,
			PatientProfileManager.PatientOperationCallback callback) {

		this.manager = manager;
		this.profileId = profileId;
		this.callback = callback;
	}

	@Override
	public final void operationExecutedFailed(WebOperation op, Exception error) {

		this.callback.onPatientOperationFinish(null, error);
	}

	@Override
	public final void operationExecutedSuccess(WebOperation op,
			WebOperation.OperationResult result) {

		// The local removal comes first, so the caller's callback already sees the profile gone.
		this.manager.removeProfileLocally(this.profileId);
		this.callback.onPatientOperationFinish(null, null);
	}

}

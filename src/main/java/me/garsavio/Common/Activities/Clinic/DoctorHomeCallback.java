/*
 * Receives the result of the clinic doctor home request and passes the detail to the doctor detail
 * activity.
 */
package me.garsavio.Common.Activities.Clinic;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetClinicDoctorHomeOperation;

final class DoctorHomeCallback implements WebOperation.OperationCallback {

	DoctorHomeCallback(ClinicDoctorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
		GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail doctorDetail = (GetClinicDoctorHomeOperation.ClinicDoctorHomeDetail) result.getResponseContent();
		// A success without content is handled as a failure with no exception, so it shows the
		// generic network error and closes the activity.
		if (doctorDetail == null) {
			operationExecutedFailed(operation, null);
			return;
		}
		activity.setDoctorInfo(doctorDetail);
	}

	@Override
	public final void operationExecutedFailed(WebOperation webOperation, Exception exception) {
		// With an exception only its text is shown and the activity stays open.
		if (exception != null) {
			activity.showToast(exception.toString());
			return;
		}
		activity.showToast(R.string.default_network_error);
		activity.finish();
	}
	
	private final ClinicDoctorDetailActivity activity;
}

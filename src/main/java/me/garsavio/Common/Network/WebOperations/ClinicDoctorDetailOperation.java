/*
 * Fetches one clinic doctor's detail by doctor id and fills a ClinicDoctorDetail from the JSON
 * response.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.ClinicDoctorDetail;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClinicDoctorDetailOperation extends GetOperation {

	private String doctorId = "";
	
	public ClinicDoctorDetailOperation(String doctorId, OperationCallback callback) {
		super(callback);
		this.doctorId = doctorId;
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/api/clinic/doctor/%s/detail/", doctorId);
	}

	@Override
	protected OperationResult parseResponseString(Context context, String responseStr) {
		ClinicDoctorDetail data = new ClinicDoctorDetail();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			data.fromJSONObject(jsonObject);
		} catch (JSONException e) {}
		return new OperationResult(data);
	}

}

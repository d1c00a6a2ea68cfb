/*
 * Requests one page of a clinic's doctors and turns the returned JSON array into a list of
 * ClinicDoctor objects, kept in response order.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.Common.Data.ClinicDoctor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClinicDoctorListOperation extends GetOperation {

	protected String docType;
	protected int clinicId;
	protected int startNum;
	protected int size;
	
	public ClinicDoctorListOperation(int clinicId, int startNum, int size, OperationCallback callback) {
		super(callback);
		this.clinicId = clinicId;
		this.startNum = startNum;
		this.size = size;
	}

	@Override
	public String buildUrlQuery() {
		// Example: clinicId 7, startNum 20 and size 10 give
		// /api/clinic/7/doctor/?start_num=20&limit=10.
		return String.format(
					Locale.getDefault(),
					"/api/clinic/%d/doctor/?start_num=%d&limit=%d",
					clinicId, 
					startNum,
					size);
	}

	@Override
	protected OperationResult parseResponseString(Context context, String responseStr) {
		ArrayList<ClinicDoctor> data = new ArrayList<ClinicDoctor>();
		try {
			JSONArray jsonArray = new JSONArray(responseStr);
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				ClinicDoctor doc = (ClinicDoctor) new ClinicDoctor().fromJSONObject(jsonObject);
				data.add(doc);
			}
		} catch (Exception e) {
			data = null;
		}
		return new OperationResult(data);
	}
}

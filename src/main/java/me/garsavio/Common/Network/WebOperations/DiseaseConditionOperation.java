/*
 * Fetches condition data for a disease id and returns a DiseaseInfo that is stamped with that id
 * before any parsing.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.DiseaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DiseaseConditionOperation extends GetOperation {

	private String mDiseaseId = "";

	public DiseaseConditionOperation(String diseaseId, OperationCallback callback) {
		super(callback);
		this.mDiseaseId = diseaseId;
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/namcs/api_condition/%s/", mDiseaseId);
	}

	@Override
	protected OperationResult parseResponseString(Context context, String responseStr) {
		DiseaseInfo diseaseInfo = new DiseaseInfo();
		diseaseInfo.setDiseaseId(mDiseaseId);
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			// Only an error code of 0 fills the object. Any other code, a missing error key or
			// malformed JSON leaves a DiseaseInfo holding just the id, and the wrapped payload is
			// never null.
			int code = jsonObject.getInt("error");
			if (code == 0) {
				diseaseInfo.fromJSONObject(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new OperationResult(diseaseInfo);
	}
}

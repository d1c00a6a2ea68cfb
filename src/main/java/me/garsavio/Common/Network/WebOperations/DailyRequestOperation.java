/*
 * Fetches the daily request data and fills a DailyRequestData from the JSON object response.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.DailyRequestData;

import org.json.JSONException;
import org.json.JSONObject;

public final class DailyRequestOperation extends GetOperation {

	public DailyRequestOperation(OperationCallback callback) {
		super(callback);
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/api/daily_request/");
	}

	@Override
	protected OperationResult parseResponseString(Context context, String responseStr) {
		responseStr.split("clinic_no");
		DailyRequestData data = new DailyRequestData();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			data.fromJSONObject(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new OperationResult(data);
	}
	
}

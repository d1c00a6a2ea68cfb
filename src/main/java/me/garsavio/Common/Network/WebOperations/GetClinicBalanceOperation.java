/*
 * Fetches the clinic's balance and returns it as an Integer read from the balance field of the
 * JSON response.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetClinicBalanceOperation extends GetOperation {

	public GetClinicBalanceOperation(OperationCallback callback) {
		super(callback);
	}

	@Override
	public String buildUrlQuery() {
		return "/api/clinic/get_balance/";
	}

	@Override
	protected OperationResult parseResponseString(Context context, String responseStr) {
		// Stays null when the body is not JSON or has no balance usable as an int, so a failure
		// wraps null rather than 0.
		Integer balance = null;
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			balance = jsonObject.getInt("balance");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new OperationResult(balance);
	}
	
}

/*
 * Fetches badge data and fills a BadgeData from the JSON object response.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data40.BadgeData;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetBadgeOperation extends GetOperation {

	public GetBadgeOperation(OperationCallback callback) {
		super(callback);
	}

	@Override
	public String buildUrlQuery() {
		return "/api/get_badge_new/";
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseStr) {
		
		BadgeData badgeData = new BadgeData();		
		try {
			JSONObject jsonObject = new JSONObject(responseStr);			
			badgeData.fromJSONObject(jsonObject);
			
		} catch (JSONException e) {
			// Malformed JSON yields an OperationResult wrapping null, which lets callers tell a
			// failure apart from an empty BadgeData.
			badgeData = null;
		}
	
		return new OperationResult(badgeData);
	}

}

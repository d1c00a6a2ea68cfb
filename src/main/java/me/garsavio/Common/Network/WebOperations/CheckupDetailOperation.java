/*
 * Fetches one checkup item by id, parses the JSON body into a CheckupInfo and stamps it with the
 * requested id.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Utility.CheckupInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get checkup detail.
 * HTTP request format:
 * <p>/api/checkup/&lt;string:item_id&gt;/
 * </p>
 */


public final class CheckupDetailOperation extends GetOperation
{
	private String item_id;
	public CheckupDetailOperation(String item_id, OperationCallback callback) 
	{
		super(callback);
		this.item_id = item_id;
	}
	
	public final String buildUrlQuery()
	{
		return String.format("/api/checkup/%s/", item_id);
	}

	@Override
	protected final OperationResult parseResponseString(Context context, String responseStr)
	{
		OperationResult ret ;
		try
		{
			JSONObject jsonObject = new JSONObject(responseStr);
			CheckupInfo pkg = (CheckupInfo) new CheckupInfo().fromJSONObject(jsonObject);
			// The id comes from the request rather than the response, so the result carries the id
			// that was asked for.
			pkg.setCheckupId(item_id);
			ret = new OperationResult(pkg);
		} catch (JSONException e)
		{
			// On malformed JSON the method returns null itself, not an OperationResult wrapping
			// null.
			ret = null;
			e.printStackTrace();
		}
		
		return ret;
	}
}

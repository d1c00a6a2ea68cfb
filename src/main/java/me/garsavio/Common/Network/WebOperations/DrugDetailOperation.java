/*
 * Fetches drug detail by id, parses the JSON object into a DrugDetailInfo and then sets its drug
 * id from the request.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.DrugDetailInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get drug detail.
 * HTTP request format:
 * <p>/api/drugdetail/&lt;string:drug_id&gt;/
 * </p>
 */


public final class DrugDetailOperation extends GetOperation
{
	private String mDrugId = "";
	
	public DrugDetailOperation(String drugId, OperationCallback callback) 
	{
		super(callback);
		this.mDrugId = drugId;
	}
	
	public final String buildUrlQuery()
	{
		return String.format("/api/drugdetail/%s/", mDrugId);
	}

	@Override
	protected final OperationResult parseResponseString(Context context, String responseStr)
	{
		OperationResult ret ;
		try
		{
			JSONObject jsonObject = new JSONObject(responseStr);
			// The cast throws ClassCastException unless fromJSONObject returns a DrugDetailInfo.
			// The id is set after parsing, so the request's id wins over any parsed value.
			DrugDetailInfo pkg = (DrugDetailInfo) new DrugDetailInfo().fromJSONObject(jsonObject);
			pkg.setDrugId(mDrugId);
			ret = new OperationResult(pkg);
		} catch (JSONException e)
		{
			// Malformed JSON makes the method return null itself rather than a wrapped null.
			ret = null;
			e.printStackTrace();
		}
		
		return ret;
	}

}

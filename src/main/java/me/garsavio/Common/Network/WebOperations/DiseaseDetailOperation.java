/*
 * Fetches disease detail by id and parses the JSON object into a DiseaseInfo, whose id is set from
 * the request before parsing.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Data.DiseaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get disease detail.
 * HTTP request format:
 * <p>/api/disease_detail/&lt;string:disease_id&gt;
 * </p>
 */


public final class DiseaseDetailOperation extends GetOperation
{
	private String diseaseId = "";
	
	public DiseaseDetailOperation(String diseaseId, OperationCallback callback) 
	{
		super(callback);
		this.diseaseId = diseaseId;
	}
	
	public final String buildUrlQuery()
	{
		// Example: id "12" gives /api/disease_detail/12/, with a trailing slash.
		return String.format("/api/disease_detail/%s/", diseaseId);
	}

	@Override
	protected final OperationResult parseResponseString(Context context, String responseStr)
	{
		Object responseData = null;
		DiseaseInfo diseaseInfo = new DiseaseInfo();
		// Setting the id before parsing means that even a failed parse returns an object carrying
		// the requested id.
		diseaseInfo.setDiseaseId(diseaseId);
		try
		{
			JSONObject jsonObject = new JSONObject(responseStr);
			diseaseInfo.fromJSONObject(jsonObject);			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		responseData = diseaseInfo;
		
		return new OperationResult(responseData);
	}
}

/*
 * Builds a request for one patient profile, passing the numeric id as the id query parameter, and
 * returns null whatever the response holds.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

public final class GetPatientProfileOperation extends DeleteOperation {
	
	private int id;

	public GetPatientProfileOperation(int id, WebOperation.OperationCallback callback) {
		super(callback);
		this.id = id;
	}

	public final String buildUrlQuery()
	{
		// Example: id 3 gives /api/patient_profile/?id=3.
		return String.format("/api/patient_profile/?id=%d", id);
	}

	@Override
	protected final WebOperation.OperationResult parseResponseString(Context context, String responseStr)
	{
		return null;
	}
}

/*
 * Sends a request to the deletion path of one problem, identified by its id. It supplies no form
 * fields and parses no result.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

public final class DeleteProblemOperation extends PostOperation 
{
	private String problemId;
	public DeleteProblemOperation(String problemId,WebOperation.OperationCallback callback)
	{
		super(callback);
		this.problemId = problemId;
	}
	
	public final String buildUrlQuery() 
	{		
		// Example: problem id "42" gives /api/problem/42/deletion/.
		return String.format("/api/problem/%s/deletion/", problemId);
	}
	
	protected final String[] getPostData() 
	{	
		return null;
	}

	protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) 
	{	
		// The response body is not examined, and null is returned whatever the server sends.
		return null;
	}

}

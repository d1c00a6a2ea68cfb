/*
 * Posts user feedback, flattening the posts into one content string at construction and sending it
 * with version, device id and score as form fields. The response is not parsed and null is
 * returned.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations40.CreateFreeProblemOperation;

public final class SubmitFeedbackOperation extends PostOperation
{
	private String content;
	private String version;
	private String deviceId;
	private String score;

	public SubmitFeedbackOperation(ArrayList<ProblemPost> posts,String version, String deviceId, String score, WebOperation.OperationCallback callback) 
	{
		super(callback);
		// The content string is built once here, so changes to the posts list after construction
		// do not alter what is sent.
		this.content = CreateFreeProblemOperation.generatePostContent(posts,null);
		this.version = version;
		this.deviceId = deviceId;
		this.score = score;
	}

	@Override
	public String buildUrlQuery() 
	{
		return "/api/v4/feedback/content/user_create/";
	}

	@Override
	protected String[] getPostData()
	{

		// Alternating field names and values, in the order content, version, divice_id, score.
		return new String[] {"content", content,"version",version,"divice_id",deviceId,"score",score};
	}

	@Override
	protected WebOperation.OperationResult parseResponseString(Context context, String responseString) 
	{
		return null;
	}
}

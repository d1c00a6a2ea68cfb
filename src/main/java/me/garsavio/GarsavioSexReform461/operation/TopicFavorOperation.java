/*
 * Posts a favor or unfavor for one topic and parses the reply into a FavorResult, which
 * FavorOperationCallback reads. A parse failure gives null content.
 */
package me.garsavio.GarsavioSexReform461.operation;

import android.content.Context;

import me.garsavio.GarsavioSexReform461.Data.FavorResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.PostOperation;

public final class TopicFavorOperation extends PostOperation {
	
	private int mTopicId;
	private int mFavor;
	
	public TopicFavorOperation(int topicId, int favor, WebOperation.OperationCallback callback) {
		super(callback);
		mTopicId = topicId;
		mFavor = favor;
	}

	@Override
	protected String[] getPostData() {
		// The favor value is sent as text, either "1" or "0" as TopicFavorManager passes it.
		return new String[] {"is_favor", "" + mFavor};
	}

	@Override
	public String buildUrlQuery() {
		// Example: topic 42 gives /api/forum/topic/favor/42/.
		return String.format("/api/forum/topic/favor/%s/", "" + mTopicId);
	}

	@Override
	protected WebOperation.OperationResult parseResponseString(Context context, String response) {
        try {
        	FavorResult result = (FavorResult)new FavorResult().fromJSONString(response);
            return new WebOperation.OperationResult(result);

        }  catch (Exception e) {
            e.printStackTrace();
        }
        return new WebOperation.OperationResult(null);
	}
}

/*
 * Receives the topic detail load result and copies the topic, its favored flag and its favor count
 * into BBSDetailActivity. It then turns the action functions on, or turns them off on a failure or
 * an empty response.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import me.garsavio.GarsavioSexReform461.Data.TopicDetail;
import me.garsavio.Common.Network.WebOperation;

final class BBSDetailLoadCallback implements WebOperation.OperationCallback {
    final BBSDetailActivity activity;

    BBSDetailLoadCallback(BBSDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
		activity.setActionFunctions(false);
	}

	@Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
		// A null response content counts as failure, so the actions stay off just as they do after
		// a network error.
		if (result.getResponseContent() != null) {
			TopicDetail detailData = (TopicDetail) result.getResponseContent();
			activity.mTopicInfo = detailData.result.topic;
			activity.mFavor = activity.mTopicInfo.isFavored;
			activity.mFavorNum = activity.mTopicInfo.favorNum;
			activity.setActionFunctions(true);
		} else {
			activity.setActionFunctions(false);
		}
	}
}

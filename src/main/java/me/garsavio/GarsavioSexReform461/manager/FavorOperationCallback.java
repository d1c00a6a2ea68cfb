/*
 * Handles the result of a favor request sent by TopicFavorManager. It shows a network-error toast,
 * the server's failure message, or a success message, and on success it notifies the manager's
 * listener. It reads the manager's mContext and successListener fields directly.
 */
package me.garsavio.GarsavioSexReform461.manager;

import android.widget.Toast;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.FavorResult;
import me.garsavio.Common.Network.WebOperation;

final class FavorOperationCallback implements WebOperation.OperationCallback {
	/**
	 * favor is the 1/0 value that was sent; topicId is passed back to the listener.
	 */
	final int favor, topicId;
	final TopicFavorManager manager;

	FavorOperationCallback(TopicFavorManager mgr, int fv, int topic) {
		manager = mgr;
		favor = fv;
		topicId = topic;
	}

	@Override
	public void operationExecutedFailed(WebOperation op, Exception exception) {
		Toast.makeText(manager.mContext, manager.mContext.getString(R.string.no_service), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
		FavorResult fr = (FavorResult)result.getResponseContent();
		// When the server reports failure its message is shown, and the favor toast and listener
		// call are skipped.
		if (!fr.isSuccess) {
			Toast.makeText(manager.mContext, fr.msg, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (favor == 1)
			Toast.makeText(manager.mContext, "点赞成功", Toast.LENGTH_LONG).show();
		else
			Toast.makeText(manager.mContext, "取消赞成功", Toast.LENGTH_LONG).show();
		
        // The second argument is +1 when favor is 1 and -1 when it is 0.
        manager.successListener.onTopicFavorSuccess(topicId, favor == 0 ? -1 : 1);
	}
}

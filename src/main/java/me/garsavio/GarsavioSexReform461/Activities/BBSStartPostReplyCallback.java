/*
 * Handles the server reply to posting a reply to an existing topic. On success, it calls
 * TopicDbHelper.updateReply with the topic id and 1, stores the returned reply in static fields of
 * BBSStartPostActivity, clears the cache and goes back. A failed response reuses the failure path
 * and then shows the server message.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.text.TextUtils;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.TopicReplyItem;
import me.garsavio.GarsavioSexReform461.db.TopicDbHelper;
import me.garsavio.Common.Network.WebOperation;

// 创建回复
final class BBSStartPostReplyCallback implements WebOperation.OperationCallback {
	final BBSStartPostActivity activity;

    BBSStartPostReplyCallback(BBSStartPostActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void operationExecutedFailed(WebOperation operation,
			Exception exception) {
		activity.getCYSupportActionBar().getImageView1().setEnabled(true);
        activity.showToast(R.string.gendor_create_failed);
	}

	@Override
    public final void operationExecutedSuccess(WebOperation operation,
			WebOperation.OperationResult result) {
		TopicReplyItem resultData = (TopicReplyItem) result.getResponseContent();
		if (!resultData.isSuccess) {
			// Reusing operationExecutedFailed re-enables the submit button and shows the generic
			// failure toast; msg then appears as a second toast.
			operationExecutedFailed(operation, null);
			activity.showToast(resultData.msg);
			return;
		}
        activity.showToast(!TextUtils.isEmpty(resultData.msg) ? resultData.msg :
                        activity.getString(R.string.gendor_bbs_start_post_post_success));
		TopicDbHelper dbHelper = new TopicDbHelper(activity);
        dbHelper.updateReply(activity.mTopicId, 1);
		// Static fields, so the reply is still held after onBackPressed finishes this activity.
		BBSStartPostActivity.sCacheReply = resultData.reply;
		BBSStartPostActivity.sHasReplyCache = true;
		activity.clearCache();
		activity.getCYSupportActionBar().getImageView1().setEnabled(true);
		activity.onBackPressed();
	}
}

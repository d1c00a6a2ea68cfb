/*
 * Handles the server reply to creating a new forum topic from BBSStartPostActivity, re-enabling
 * the submit image button in both outcomes. On success, the returned topic is stored through
 * TopicDbHelper, the activity cache is cleared, a toast shows the server message or a default
 * success text, and the screen goes back.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.text.TextUtils;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.TopicPreviewSingleItem;
import me.garsavio.GarsavioSexReform461.db.TopicDbHelper;
import me.garsavio.Common.Network.WebOperation;

// 创建留在bbs的帖子
final class BBSStartPostPreviewCallback implements WebOperation.OperationCallback {
	final BBSStartPostActivity activity;

    BBSStartPostPreviewCallback(BBSStartPostActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void operationExecutedFailed(WebOperation operation,
			Exception exception) {
		activity.getCYSupportActionBar().getImageView1().setEnabled(true);
        activity.showToast(R.string.gendor_bbs_start_post_post_failed);
	}
	@Override
	public final void operationExecutedSuccess(WebOperation operation,
			WebOperation.OperationResult result) {
		activity.getCYSupportActionBar().getImageView1().setEnabled(true);
		TopicPreviewSingleItem resultData = (TopicPreviewSingleItem) result
				.getResponseContent();
		TopicDbHelper dbHelper = new TopicDbHelper(activity);
		// A response with isSuccess false only shows its msg; the cache is kept and the screen
		// stays open for another try.
		if (!resultData.isSuccess) {
			activity.showToast(resultData.msg);
		} else {
			dbHelper.insertItem(resultData.result);
			activity.clearCache();
			activity.showToast(!TextUtils.isEmpty(resultData.msg) ? resultData.msg :
                            activity.getString(R.string.gendor_bbs_start_post_post_success));
			activity.onBackPressed();
		}
	}

}

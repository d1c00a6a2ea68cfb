/*
 * Handles a comment submission by relying on ToastErrorCallback for the error toast and base
 * success handling, then tidying the comment UI. Both paths close the "comment" dialog and ignore
 * an IllegalArgumentException from doing so. Success also clears the input, hides the keyboard and
 * the comment bar, and toasts success.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.content.Context;
import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;

final class CommentSubmitOperation extends ToastErrorCallback {
	
	final MediaCenterNewsCommentActivity activity;

	CommentSubmitOperation(MediaCenterNewsCommentActivity act, Context context) {
		super(context);
		this.activity = act;
	}

	@Override
	public final void operationExecutedFailed(WebOperation op, Exception err) {
		super.operationExecutedFailed(op, err);

		try {
			activity.dismissDialog("comment");
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public final void operationExecutedSuccess(WebOperation op,
			WebOperation.OperationResult result) {
		// The inherited success handling runs before any of the UI cleanup below.
		super.operationExecutedSuccess(op, result);
		try {
			activity.dismissDialog("comment");
		} catch (IllegalArgumentException e) {
		}
		activity.mCommentInput.setText("");
		ActivityUiUtils.hideSoftInput(activity);
		activity.mCommentsBar.setVisibility(View.GONE);
		activity.showToast(R.string.news_comment_success);
	}

}

/*
 * Handles the result of posting a comment for the news comment activity. Failure closes the
 * "comment" dialog and toasts either a default network message or the exception text. A success
 * with no response content goes down the failure path. Otherwise it hides the keyboard and input,
 * injects the new comment into the page through a JavaScript URL, clears the reply target and
 * comment bar, and toasts success.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.view.View;

import java.net.URLEncoder;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.MediaCenter.NewsCommentResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.Utility.Logger;

final class CommentSubmitListener implements WebOperation.OperationCallback {

	final MediaCenterNewsCommentActivity activity;
	final String commentText;

	CommentSubmitListener(MediaCenterNewsCommentActivity activity, String commentText) {
		this.activity = activity;
		this.commentText = commentText;
	}

	@Override
	public final void operationExecutedFailed(WebOperation op, Exception err) {
		activity.dismissDialog("comment");
		// A null error selects the default network error string, which is how the empty-response
		// case in the success path is reported.
		if (err == null) {
			activity.showToast(R.string.default_network_error);
		} else {
			activity.showToast(err.toString());
		}
	}

	@Override
	public final void operationExecutedSuccess(WebOperation op,
			WebOperation.OperationResult result) {
		Object data = result.getResponseContent();
		
		// An IllegalArgumentException from dismissing is swallowed so the remaining UI updates
		// still run.
		try {
		activity.dismissDialog("comment");
		} catch (IllegalArgumentException e) {}

		if (data == null) {
			this.operationExecutedFailed(op, null);
			return;
		}

		ActivityUiUtils.hideSoftInput(activity);
		activity.mCommentInput.setVisibility(View.GONE);
		
		// URL-encoding the comment text and the masked IP keeps any quotes in them from ending the
		// single-quoted JavaScript string arguments.
		try {
			NewsCommentResult ret = (NewsCommentResult) data;
			activity.mCommentInput.setText("");
			// append the new comment to the page
			String js = String.format(Locale.getDefault(),
					"javascript:insert_comment_body(%d, '%s', '%s', %d, %d);",
					ret.getNewCommentId(),
					URLEncoder.encode(commentText),
					URLEncoder.encode(ret.getMaskIp()),
					ret.getNewsId(),
					ret.getCommentId());
			activity.mWebView.loadUrl(js);
		} catch (Exception e) {
			// A failure in the cast or the script build is only logged, so the reply target and
			// bar are still reset and the success toast still shows.
			Logger.debug(e);
		}

		// Resets the reply target held by the activity before the comment bar is hidden.
		activity.mCommentId = null;
		activity.mCommentsBar.setVisibility(View.GONE);

		activity.showToast(R.string.news_comment_success);
	}

}

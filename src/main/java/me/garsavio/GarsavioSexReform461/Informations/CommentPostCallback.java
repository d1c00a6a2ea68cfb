/*
 * Handles the outcome of posting a comment from CommonCommentActivity: it closes the "commenting"
 * dialog, reports failures by toast, and on success clears the input and has the page script
 * insert the new comment without a reload.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import java.net.URLEncoder;
import java.util.Locale;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.MediaCenter.NewsCommentResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class CommentPostCallback implements WebOperation.OperationCallback {
    final CommonCommentActivity activity;
    final String commentContent;

    CommentPostCallback(CommonCommentActivity activity, String commentContent) {
        this.activity = activity;
        this.commentContent = commentContent;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation operation, Exception exc) {
        this.activity.dismissDialog("commenting");
        // A null exception, including the one passed for an empty response, falls back to the
        // generic network error text.
        if (exc == null) {
            this.activity.showToast(R.string.default_network_error);
        } else {
            this.activity.showToast(exc.toString());
        }
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult operationResult) {
        this.activity.dismissDialog("commenting");
        Object responseContent = operationResult.getResponseContent();
        if (responseContent == null) {
            // An empty response goes through the failure path with no exception, so the user sees
            // the default network error toast.
            operationExecutedFailed(operation, null);
            return;
        }
        this.activity.resetCommentView();
        this.activity.showToast(R.string.news_comment_success);
        // The view reset and success toast come before this block, so a failed cast or script call
        // is only logged and the user still sees success.
        try {
            NewsCommentResult newsCommentResult = (NewsCommentResult) responseContent;
            this.activity.mETCommentContent.setText("");
            Logger.debug("old comment id is " + newsCommentResult.getCommentId());
            // URL-encoding with the platform default charset turns quotes in the user's text and
            // the masked IP into percent escapes, keeping the single-quoted script arguments
            // intact; ids go in as numbers.
            this.activity.mWebView.loadUrl(String.format(Locale.getDefault(), "javascript:insert_comment_body(%d, \'%s\', \'%s\', %d, %d);", Integer.valueOf(newsCommentResult.getNewCommentId()), URLEncoder.encode(this.commentContent), URLEncoder.encode(newsCommentResult.getMaskIp()), Integer.valueOf(newsCommentResult.getNewsId()), Integer.valueOf(newsCommentResult.getCommentId())));
        } catch (Exception e) {
            Logger.debug(e);
        }
    }
}

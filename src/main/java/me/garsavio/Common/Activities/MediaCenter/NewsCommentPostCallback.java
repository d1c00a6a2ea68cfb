/*
 * Callback for posting a news comment. A failure, or a success with no response content, closes
 * the "commenting" dialog and shows a toast. On success, the keyboard is hidden, setNeedComment is
 * called, the input is cleared, and the new comment is added to the page by a javascript: URL
 * calling insert_comment_body. The activity's mCommentId is reset afterwards.
 */
package me.garsavio.Common.Activities.MediaCenter;

import java.net.URLEncoder;
import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.MediaCenter.NewsCommentResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.Utility.Logger;

final class NewsCommentPostCallback implements WebOperation.OperationCallback {
    final MediaCenterNewsDetailActivity activity;
    /**
     * The text the user posted is kept here because the script uses it as the comment body, not
     * text from the response.
     */
    final String comment;

    NewsCommentPostCallback(MediaCenterNewsDetailActivity activity, String comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception exception) {
        this.activity.dismissDialog("commenting");
        // A null exception, including the empty-response case below, shows the default network
        // error string.
        if (exception == null) {
            this.activity.showToast(R.string.default_network_error);
        } else {
            this.activity.showToast(exception.toString());
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult result) {
        Object local = result.getResponseContent();
        this.activity.dismissDialog("commenting");
        if (local == null) {
            // The dialog is already closed above, and the failure path closes it again.
            operationExecutedFailed(webOperation, null);
        } else {
            ActivityUiUtils.hideSoftInput(this.activity);
            this.activity.setNeedComment();
            try {
                NewsCommentResult aComment = (NewsCommentResult) local;
                this.activity.mCommentInput.setText("");
                Logger.debug("old comment id is "
                        + aComment.getCommentId());
                // The comment and masked IP are URL-encoded so quotes cannot end the single-quoted
                // JS literals. The ids are formatted with %d.
                String js = String
                        .format(Locale.getDefault(),
                                "javascript:insert_comment_body(%d, '%s', '%s', %d, %d);",
                                aComment.getNewCommentId(),
                                URLEncoder.encode(this.comment),
                                URLEncoder.encode(aComment.getMaskIp()),
                                aComment.getNewsId(),
                                aComment.getCommentId());
                this.activity.mWebView.loadUrl(js);
            } catch (Exception e) {
                Logger.debug(e);
            }
            // This reset runs even when building or loading the script threw, since the catch only
            // logs.
            this.activity.mCommentId = null;
        }
    }
}

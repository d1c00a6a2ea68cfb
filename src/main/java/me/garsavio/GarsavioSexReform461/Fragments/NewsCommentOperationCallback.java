/*
 * Handles the result of posting a news comment. It closes the "comment" dialog first. A null
 * response or a failure ends in an error toast. Otherwise it hides the keyboard and input, clears
 * the text, and calls a page script in the web view so the new comment appears without a reload.
 * content is the text as typed, kept for that script call.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

import java.net.URLEncoder;
import java.util.Locale;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.MediaCenter.NewsCommentResult;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.Utility.Logger;

final class NewsCommentOperationCallback implements WebOperation.OperationCallback {
    final MediaCenterNewsCommentFragment fragment;
    final String content;

    NewsCommentOperationCallback(MediaCenterNewsCommentFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation op, Exception ex) {
        this.fragment.dismissDialog("comment");
        // A null exception comes from the null-response case below and gets the generic
        // network-error text.
        if (ex == null) {
            this.fragment.showToast(R.string.default_network_error);
        } else {
            this.fragment.showToast(ex.toString());
        }
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        Object responseContent = result.getResponseContent();
        try {
            this.fragment.dismissDialog("comment");
        } catch (IllegalArgumentException e) {
        }
        if (responseContent == null) {
            operationExecutedFailed(op, null);
            return;
        }
        ActivityUiUtils.hideSoftInput(this.fragment.getActivity());
        this.fragment.mCommentInput.setVisibility(View.GONE);
        try {
            NewsCommentResult commentResult = (NewsCommentResult) responseContent;
            this.fragment.mCommentInput.setText("");
            // Produces a call like insert_comment_body(12, 'text', 'ip', 5, 3): new comment id,
            // encoded content, encoded masked IP, news id, comment id. URLEncoder turns quotes
            // into %27, so the text cannot break the single-quoted arguments.
            String javascript = String.format(Locale.getDefault(), "javascript:insert_comment_body(%d, '%s', '%s', %d, %d);", Integer.valueOf(commentResult.getNewCommentId()), URLEncoder.encode(this.content), URLEncoder.encode(commentResult.getMaskIp()), Integer.valueOf(commentResult.getNewsId()), Integer.valueOf(commentResult.getCommentId()));
            this.fragment.mWebView.loadUrl(javascript);
        } catch (Exception e2) {
            Logger.debug(e2);
        }
        this.fragment.mCommentId = null;
        this.fragment.mCommentsBar.setVisibility(View.GONE);
        this.fragment.showToast(R.string.news_comment_success);
    }
}

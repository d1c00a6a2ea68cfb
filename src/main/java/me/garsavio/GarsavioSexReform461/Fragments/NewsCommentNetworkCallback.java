/*
 * Finishes a news comment request on top of ToastErrorCallback, whose handlers run first in both
 * outcomes. Both paths close the "comment" dialog. Success also clears the input, hides the soft
 * keyboard and the comments bar, and toasts success.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.content.Context;
import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;

final class NewsCommentNetworkCallback extends ToastErrorCallback {
    final MediaCenterNewsCommentFragment fragment;

    NewsCommentNetworkCallback(MediaCenterNewsCommentFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override // me.garsavio.Common.Network.ToastErrorCallback
    public final void operationExecutedFailed(WebOperation op, Exception ex) {
        super.operationExecutedFailed(op, ex);
        // An IllegalArgumentException from dismissDialog is swallowed, so it cannot end the
        // handler early.
        try {
            this.fragment.dismissDialog("comment");
        } catch (IllegalArgumentException e) {
        }
    }

    @Override // me.garsavio.Common.Network.ToastErrorCallback
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        super.operationExecutedSuccess(op, result);
        // As on failure, a swallowed dismissal error must not skip the input reset and success
        // toast below.
        try {
            this.fragment.dismissDialog("comment");
        } catch (IllegalArgumentException e) {
        }
        this.fragment.mCommentInput.setText("");
        ActivityUiUtils.hideSoftInput(this.fragment.getActivity());
        this.fragment.mCommentsBar.setVisibility(View.GONE);
        this.fragment.showToast(R.string.news_comment_success);
    }
}

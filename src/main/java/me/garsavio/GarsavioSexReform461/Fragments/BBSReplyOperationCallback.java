/*
 * Receives the outcome of the reply-submit web operation for the detail fragment. A failure shows
 * a failure toast and re-enables the submit control. On success it clears the saved reply draft
 * and toasts the server message, or a default text when that message is empty. It then calls
 * updateReply on the topic database with the topic id and 1, and resets the fragment with the
 * returned reply.
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.text.TextUtils;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Data.TopicReplyItem;
import me.garsavio.GarsavioSexReform461.db.TopicDbHelper;
import me.garsavio.Common.Network.WebOperation;

final class BBSReplyOperationCallback implements WebOperation.OperationCallback {
    final BBSDetailFragment fragment;

    BBSReplyOperationCallback(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation op, Exception exception) {
        this.fragment.showToast(R.string.gendor_create_failed);
        this.fragment.mSubmitView.setEnabled(true);
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation op, WebOperation.OperationResult result) {
        TopicReplyItem replyItem = (TopicReplyItem) result.getResponseContent();
        // A false success flag goes through the failure path, so the submit control is re-enabled
        // in both error cases.
        if (!replyItem.isSuccess) {
            operationExecutedFailed(op, null);
            return;
        }
        this.fragment.clearReplyCache();
        this.fragment.mSubmitView.setEnabled(true);
        this.fragment.showToast(TextUtils.isEmpty(replyItem.msg) ? this.fragment.getString(R.string.gendor_bbs_start_post_post_success) : replyItem.msg);
        new TopicDbHelper(this.fragment.getActivity()).updateReply(this.fragment.mTopicId, 1);
        this.fragment.resetFragment(replyItem.reply);
    }
}

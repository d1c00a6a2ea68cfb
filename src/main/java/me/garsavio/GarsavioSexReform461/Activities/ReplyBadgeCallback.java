/*
 * Receives the result of the reply-badge request for the main activity. On success it sums the
 * positive reply and news counts into mReplyBadges and asks the activity to refresh the badge. On
 * failure it only prints the exception, leaving the stored count unchanged.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import me.garsavio.Common.Data.ReplyBadge;
import me.garsavio.Common.Network.WebOperation;

final class ReplyBadgeCallback implements WebOperation.OperationCallback {
    final MainActivityReform461 activity;

    ReplyBadgeCallback(MainActivityReform461 activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        // The count is reset first, so a response with succeed false shows zero instead of the old
        // total; replyNum 2 and newsNum 5 give 7.
        this.activity.mReplyBadges = 0;
        final ReplyBadge badge = (ReplyBadge) result.getResponseContent();
        if (badge.succeed) {
            if (badge.result.replyNum > 0) {
                this.activity.mReplyBadges = this.activity.mReplyBadges + badge.result.replyNum;
            }
            if (badge.result.newsNum > 0) {
                this.activity.mReplyBadges = this.activity.mReplyBadges + badge.result.newsNum;
            }
        }
        this.activity.setReplyBadge();
    }
}

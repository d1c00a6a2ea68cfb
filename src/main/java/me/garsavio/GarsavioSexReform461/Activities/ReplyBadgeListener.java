/*
 * Updates ReplyActivity's circle and news badge counts from the reply badge response, then calls
 * setBadge to show them. A failure only prints the stack trace.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import me.garsavio.Common.Data.ReplyBadge;
import me.garsavio.Common.Network.WebOperation;

final class ReplyBadgeListener implements WebOperation.OperationCallback {
    final ReplyActivity activity;

    ReplyBadgeListener(ReplyActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
		// This path leaves both badge fields and the view unchanged; a null exception prints
		// nothing.
		if (exception != null) {
			exception.printStackTrace();
		}
	}

	@Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
		ReplyBadge replyData = (ReplyBadge)result.getResponseContent();
		// For example, replyNum 3 and newsNum -1 give mCircleBadge 3 and mNewsBadge 0.
		if (replyData.succeed) {
			// A count of zero or less clears the badge value. setBadge still runs when
			// succeed is false.
			if (replyData.result.replyNum > 0) {
				activity.mCircleBadge = replyData.result.replyNum;
			} else {
				activity.mCircleBadge = 0;
			}
			if (replyData.result.newsNum >0) {
				activity.mNewsBadge = replyData.result.newsNum;
			} else {
				activity.mNewsBadge = 0;
			}
		}
		activity.setBadge();
	}
}

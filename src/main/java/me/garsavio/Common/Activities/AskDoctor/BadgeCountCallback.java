/*
 * Updates the two badges of ProblemHistoryTabActivity from a badge count response. The text badge
 * follows the reply count and the phone badge follows the inquiry count. Failures only print the
 * stack trace and leave the badges as they were.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Data40.BadgeData;
import me.garsavio.Common.Network.WebOperation;

final class BadgeCountCallback implements WebOperation.OperationCallback {
    final ProblemHistoryTabActivity activity;

    BadgeCountCallback(ProblemHistoryTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        BadgeData badge = (BadgeData)result.getResponseContent();
        // A count of zero or less hides the badge with GONE, so it takes no layout space. For
        // example, replyNum 3 shows "3", while replyNum 0 hides the badge.
        if (badge.getReplyNum() > 0) {
            this.activity.mTextBadge.setText("" + badge.getReplyNum());
            this.activity.mTextBadge.setVisibility(View.VISIBLE);
        } else {
            this.activity.mTextBadge.setVisibility(View.GONE);
        }

        if (badge.getInquiryNum() > 0) {
            this.activity.mPhoneBadge.setText(badge.getInquiryNum() +"");
            this.activity.mPhoneBadge.setVisibility(View.VISIBLE);
        } else {
            this.activity.mPhoneBadge.setVisibility(View.GONE);
        }
    }
}

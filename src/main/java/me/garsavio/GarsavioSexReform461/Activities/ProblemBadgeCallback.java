/*
 * Receives the result of the problem-badge request for the main activity. A failure only prints
 * the exception, leaving the stored count as it was. Success sums the positive reply and inquiry
 * counts, stores the total in mProblemBadges and asks the activity to refresh its badge.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import me.garsavio.Common.Data40.BadgeData;
import me.garsavio.Common.Network.WebOperation;

final class ProblemBadgeCallback implements WebOperation.OperationCallback {
    final MainActivityReform461 activity;

    ProblemBadgeCallback(MainActivityReform461 activity) {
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
        // Only positive counts are added, so a negative value never lowers the total: reply 3 and
        // inquiry -1 give 3, while reply 2 and inquiry 4 give 6.
        int totalNum = 0;
        BadgeData data = (BadgeData) result.getResponseContent();
        if (data.getReplyNum() > 0) {
            totalNum = 0 + data.getReplyNum();
        }
        if (data.getInquiryNum() > 0) {
            totalNum += data.getInquiryNum();
        }
        this.activity.mProblemBadges = totalNum;
        this.activity.setProblemBadge();
    }
}

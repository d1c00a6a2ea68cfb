/*
 * Handles the reply to a request for the user's saved UnionPay cards on UnionPayActivity. A valid
 * UserUnionCardInfo is stored on the activity. With no cards, the activity finishes and starts the
 * add-card flow; otherwise it redraws its views from the stored info. A failure, or a reply of the
 * wrong type, shows a retryable load error with a failure icon.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.Payment.UserUnionCardInfo;
import me.garsavio.Common.Network.WebOperation;

final class UnionCardQueryCallback implements WebOperation.OperationCallback {
    final UnionPayActivity activity;

    UnionCardQueryCallback(UnionPayActivity unionpayactivity) {
        this.activity = unionpayactivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception e) {
        this.activity.getLoadingFragment().showError(this.activity.getString(R.string.listview_load_data_failed_and_retry), R.drawable.fail_icon);
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult operationResult) {
        if ((operationResult == null) || (operationResult.getResponseContent() == null)
                || ((operationResult.getResponseContent() instanceof UserUnionCardInfo) == false)) {
            operationExecutedFailed(webOperation, null);
        } else {
            this.activity.mUserUnionCardInfo = ((UserUnionCardInfo) operationResult.getResponseContent());
            // The info is stored before this branch, so addUnionCardClicked and updateViews both
            // see the new value.
            if (this.activity.mUserUnionCardInfo.getCards().size() == 0) {
                this.activity.finish();
                this.activity.addUnionCardClicked();
            } else {
                this.activity.updateViews();
            }
        }
    }
}

/*
 * Handles the reply to an order-state check sent by UnionPayWaittingActivity.queryState. A valid
 * OrderStateResult hides the loading view and is handed to queryStateReturned, together with the
 * flag given at construction. Any other reply, including null, goes through the failure path.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import me.garsavio.Common.Network.WebOperation;

final class OrderStateQueryCallback implements WebOperation.OperationCallback {
    final UnionPayWaittingActivity waittingActivity;
    /**
     * When true, a failure also switches the loading fragment to its error view. queryState passes
     * true for checks the user starts (submit and retry) and false for the silent check on resume.
     */
    final boolean showErrorOnFailure;

    OrderStateQueryCallback(UnionPayWaittingActivity activity, boolean showError) {
        this.waittingActivity = activity;
        this.showErrorOnFailure = showError;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception e) {
        if (showErrorOnFailure)
            waittingActivity.getLoadingFragment().showError();

        if (e == null)
            waittingActivity.showToast("出错了，请重试");
        else
            waittingActivity.showToast(e.toString());
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult operationResult) {
        waittingActivity.getLoadingFragment().hide();
        // The type check guards the cast below. A reply of any other type counts as a failure with
        // no exception, which gives the generic retry toast.
        if ((operationResult == null) || (operationResult.getResponseContent() == null)
                || (operationResult.getResponseContent() instanceof UnionPayWaittingActivity.OrderStateResult) == false) {
            this.operationExecutedFailed(webOperation, null);
        } else {
            waittingActivity.queryStateReturned((UnionPayWaittingActivity.OrderStateResult) operationResult.getResponseContent(), this.showErrorOnFailure);
        }
    }
}

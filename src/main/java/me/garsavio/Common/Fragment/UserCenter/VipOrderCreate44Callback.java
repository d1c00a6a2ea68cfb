/*
 * Finishes the order-creation request of the 44 flow. Both outcomes first close the loading dialog
 * tagged "l". On success the ChargeProblem response is cached in the fragment. Then either the
 * payment fragment starts an external payment or, when the order was already paid from balance,
 * the success path runs directly.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.content.Context;

import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class VipOrderCreate44Callback extends ToastErrorCallback {
    final VipPayment44Listener listener;

    VipOrderCreate44Callback(VipPayment44Listener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void operationExecutedFailed(WebOperation operation, Exception e) {
        // super shows the error toast; the loading dialog is closed afterwards so the screen is
        // not left blocked.
        super.operationExecutedFailed(operation, e);
        Logger.debug(e);
        this.listener.fragment.dismissDialog("l");
    }

    @Override
    public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.listener.fragment.dismissDialog("l");
        // Caching the order lets the next prerequisite check reuse it while the method and month
        // count stay the same.
        this.listener.fragment.mOrderResult = (ChargeProblem)result.getResponseContent();
        if(!this.listener.fragment.mOrderResult.paidByBalance) {
            // Balance-only mode is switched off before starting, because the balance did not cover
            // this order.
            this.listener.fragment.mPayment.setPayByBalance(false);
            this.listener.fragment.mPayment.startPayment();
            return;
        }

        // Reports success straight away, since no external payment is needed.
        this.listener.onPaymentReturn(true);
    }
}

/*
 * Finishes the order-creation request of the older flow. Both outcomes close the loading dialog
 * tagged "l". On success the ChargeProblem response is cached. Payment then starts unless the
 * order was paid from balance, in which case onPaymentReturn(true) runs at once.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.content.Context;

import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class VipOrderCreateCallback extends ToastErrorCallback {
    final VipPaymentListener listener;

    VipOrderCreateCallback(VipPaymentListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void operationExecutedFailed(WebOperation operation, Exception e) {
        super.operationExecutedFailed(operation, e);
        Logger.debug(e);
        this.listener.fragment.dismissDialog("l");
    }

    @Override
    public void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.listener.fragment.dismissDialog("l");
        // The cached order makes the next onCheckPaymentPrerequisite call take its reuse branch
        // instead of requesting again.
        this.listener.fragment.mOrderResult = (ChargeProblem)result.getResponseContent();
        if(!this.listener.fragment.mOrderResult.paidByBalance) {
            // Unlike the 44 callback, this leaves the payment fragment's balance setting as it was
            // before starting.
            this.listener.fragment.mPayment.startPayment();
            return;
        }

        // The order was covered by balance, so success is reported without any external payment.
        this.listener.onPaymentReturn(true);
    }
}

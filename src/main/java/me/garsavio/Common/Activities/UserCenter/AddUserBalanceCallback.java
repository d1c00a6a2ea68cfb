/*
 * Handles the reply to a balance-order request from AddUserBalanceActivity. A valid order closes
 * the "submitting" dialog, stores the order id on the activity and hands it to the payment
 * fragment, which then starts paying. A failure or an empty reply closes the dialog and shows a
 * toast.
 */
package me.garsavio.Common.Activities.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.AddBalanceOrderOperation;

final class AddUserBalanceCallback implements WebOperation.OperationCallback
{
    final AddUserBalanceActivity activity;

    AddUserBalanceCallback(AddUserBalanceActivity a)
    {
        this.activity = a;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        activity.dismissDialog("submitting");
        if (error == null)
            activity.showToast(R.string.default_network_error);
        else
            activity.showToast(error.toString());
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        AddBalanceOrderOperation.OrderResult orderResult = (AddBalanceOrderOperation.OrderResult)result.getResponseContent();
        // A null order goes down the failure path with a null error, so the user sees the generic
        // network-error toast.
        if (orderResult == null)
        {
            operationExecutedFailed(operation, null);
            return;
        }
        activity.dismissDialog("submitting");
        activity.mOrderId = orderResult.orderId;
        // The activity and the payment fragment both receive the same order id before payment
        // starts.
        activity.mPaymentFragment.setOrderId(orderResult.orderId);
        activity.mPaymentFragment.startPayment();
    }
}

/*
 * Handles the reply to a refund application. It always hides the activity's loading fragment
 * first. It then shows either a failure toast or an alert with a fixed title and message, whose
 * confirm button is handled by RefundConfirmClickListener.
 */
package me.garsavio.Common.Activities.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class ApplyRefundCallback
    implements me.garsavio.Common.Network.WebOperation.OperationCallback
{
    final ApplyRefundActivity activity;

    ApplyRefundCallback(ApplyRefundActivity act)
    {
        activity = act;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception error)
    {
        activity.getLoadingFragment().hide();
        if (error == null)
            activity.showToast(R.string.default_network_error);
        else
            activity.showToast(error.toString());
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
    {
        Boolean b = (Boolean)result.getResponseContent();
        // Only a null reply goes to the failure path, which hides the loader and shows the generic
        // network-error toast.
        if (b == null)
        {
            operationExecutedFailed(operation, null);
            return;
        }
        activity.getLoadingFragment().hide();
        (new android.app.AlertDialog.Builder(activity)).setTitle("您已经申请退款").setMessage("请等待工作人员与您核对").setPositiveButton("\u786E\u5B9A", new RefundConfirmClickListener(this)).show();
    }
}

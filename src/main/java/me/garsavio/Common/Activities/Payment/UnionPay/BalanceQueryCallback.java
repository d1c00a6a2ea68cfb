/*
 * Handles the reply to a clinic balance request made by UnionPayResultActivity. A non-null integer
 * is stored on the activity and shown with a 元 suffix in the balance text view. A missing value
 * goes through the failure path, which toasts either a default network-error string or the
 * exception text.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class BalanceQueryCallback implements WebOperation.OperationCallback {
    final UnionPayResultActivity activity;

    BalanceQueryCallback(UnionPayResultActivity actionpayresultactivity) {
        this.activity = actionpayresultactivity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception e) {
        if (e == null)
            this.activity.showToast(R.string.default_network_error);
        else
            this.activity.showToast(e.toString());
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult operationResult) {
        Integer integer = (Integer) operationResult.getResponseContent();
        if (integer == null)
            operationExecutedFailed(webOperation, null);
        else {
            // mBalance is kept on the activity so that showProcessingView can show the same figure
            // again. It stays -1 until the first success.
            this.activity.mBalance = integer.intValue();
            ((TextView) this.activity.findViewById(R.id.unionpayresult_textview_balance)).setText(String.format("%d元",
                    new Object[] { Integer.valueOf(this.activity.mBalance) }));
        }
    }
}

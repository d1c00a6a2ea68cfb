/*
 * Confirm handler for the unicom monthly-charge dialog on VipIntroActivity. On the first button it
 * shows the "submitting" dialog and pays mPrice through the shared unicom request, passing the
 * order id twice and the activity for both of the last two arguments.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Payment.PhoneBalancePayment.UnicomPaymentRequest;

final class VipIntroUnicomConfirmListener implements DialogInterface.OnClickListener {
    final VipIntroActivity activity;

    VipIntroUnicomConfirmListener(VipIntroActivity vipIntroActivity) {
        this.activity = vipIntroActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.showDialog("正在订阅", "submitting");
            UnicomPaymentRequest.sharedInstance().pay(this.activity.mPrice, this.activity.mOrderId, this.activity.mOrderId, this.activity, this.activity);
        }
    }
}

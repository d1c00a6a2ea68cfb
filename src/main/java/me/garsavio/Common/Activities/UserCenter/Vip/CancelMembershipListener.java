/*
 * Dialog click handler for the VIP intro screen. When the first button (index 0) is pressed, it
 * asks the telecom payment request to cancel the membership; any other button does nothing.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;

final class CancelMembershipListener implements DialogInterface.OnClickListener {
    final MyVipIntroActivity activity;

    CancelMembershipListener(MyVipIntroActivity vipIntroActivity) {
        this.activity = vipIntroActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0)
            DianxinPaymentRequest.cancelMembership(this.activity);
    }
}

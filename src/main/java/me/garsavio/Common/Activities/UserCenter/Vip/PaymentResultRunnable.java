/*
 * Shows the outcome of a phone-balance payment on VipPayActivity and is posted from
 * paymentReturned. It shows any non-empty message as a toast, then closes the "submitting"
 * progress dialog. It then shows a result dialog whose dismissal listener reads this runnable's
 * result flag back to decide what happens next.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.text.TextUtils;

import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;

final class PaymentResultRunnable implements Runnable {
    final VipPayActivity activity;
    final String message;
    final boolean result;

    PaymentResultRunnable(VipPayActivity vipPayActivity, String resultMessage, boolean success) {
        this.activity = vipPayActivity;
        this.message = resultMessage;
        this.result = success;
    }

    public final void run() {
        if (!TextUtils.isEmpty(this.message))
            this.activity.showToast(this.message);
        this.activity.dismissDialog("submitting");
        CYDialogFragment resultDialog = new PaymentResultDialogFragment().setResult(this.result).setDuration(1500L);
        resultDialog.setOnDismissListener(new PaymentResultDismissListener(this));
        this.activity.showDialog(resultDialog, "");
    }
}

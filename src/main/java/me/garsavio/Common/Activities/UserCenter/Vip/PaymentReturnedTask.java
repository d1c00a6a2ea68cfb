package me.garsavio.Common.Activities.UserCenter.Vip;

import android.text.TextUtils;

import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;

/**
 * Runs on the main looper after VipIntroActivity.paymentReturned. It shows any message as a toast,
 * closes the submitting dialog, then shows the result dialog for 1500 ms.
 */
final class PaymentReturnedTask implements Runnable {
    final VipIntroActivity activity;
    final String message;
    final boolean result;

    PaymentReturnedTask(VipIntroActivity vipIntroActivity, String resultMessage, boolean success) {
        this.activity = vipIntroActivity;
        this.message = resultMessage;
        this.result = success;
    }

    public final void run() {
        if (!TextUtils.isEmpty(this.message))
            this.activity.showToast(this.message);
        this.activity.dismissDialog("submitting");
        CYDialogFragment resultDialog = new PaymentResultDialogFragment().setResult(this.result).setDuration(1500L);
        resultDialog.setOnDismissListener(new PaymentReturnedDismissListener(this));
        this.activity.showDialog(resultDialog, "");
    }
}

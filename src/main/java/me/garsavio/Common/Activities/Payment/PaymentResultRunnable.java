package me.garsavio.Common.Activities.Payment;

import android.text.TextUtils;

import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;

/**
 * Shows a payment outcome: an optional toast, then a result dialog that closes itself after 1500
 * ms; a success moves on when it closes.
 */
final class PaymentResultRunnable implements Runnable {
    final PaymentBaseActivity activity;
    final String message;
    final boolean success;

    PaymentResultRunnable(PaymentBaseActivity activity, String message, boolean success) {
        this.activity = activity;
        this.message = message;
        this.success = success;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(this.message)) {
            this.activity.showToast(this.message);
        }
        this.activity.dismissDialog(PaymentBaseActivity.DIALOG_SUBMITING);
        CYDialogFragment dialog = new PaymentResultDialogFragment().setResult(this.success).setDuration(1500L);
        dialog.setOnDismissListener(new PaymentResultDismissListener(this));
        this.activity.showDialog(dialog, "");
    }
}

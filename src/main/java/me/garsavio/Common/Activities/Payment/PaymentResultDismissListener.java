package me.garsavio.Common.Activities.Payment;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.CYDialogFragment;

final class PaymentResultDismissListener implements CYDialogFragment.OnDismissListener {
    final PaymentResultRunnable runnable;

    PaymentResultDismissListener(PaymentResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.runnable.success) {
            this.runnable.activity.paymentSuccess();
        }
    }
}

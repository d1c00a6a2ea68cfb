/*
 * When the payment result dialog closes, continues to the VIP success flow through
 * vipAccountOpened. It does so only if the payment the runnable reports succeeded; after a failed
 * result the dialog simply closes.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.CYDialogFragment;

final class PaymentResultDismissListener implements CYDialogFragment.OnDismissListener {
    final PaymentResultRunnable resultTask;

    PaymentResultDismissListener(PaymentResultRunnable task) {
        this.resultTask = task;
    }

    public final void onDismiss(DialogInterface dialog) {
        if (this.resultTask.result)
            this.resultTask.activity.vipAccountOpened();
    }
}

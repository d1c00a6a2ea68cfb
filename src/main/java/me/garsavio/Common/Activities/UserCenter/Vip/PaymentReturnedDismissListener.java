package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.CYDialogFragment;

final class PaymentReturnedDismissListener implements CYDialogFragment.OnDismissListener {
    final PaymentReturnedTask resultTask;

    PaymentReturnedDismissListener(PaymentReturnedTask task) {
        this.resultTask = task;
    }

    /**
     * Only a successful payment goes on to the opened account; a failure leaves the intro open.
     */
    public final void onDismiss(DialogInterface dialog) {
        if (this.resultTask.result)
            this.resultTask.activity.vipAccountOpened();
    }
}

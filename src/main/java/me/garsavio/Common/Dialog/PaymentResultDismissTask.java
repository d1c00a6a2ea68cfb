package me.garsavio.Common.Dialog;

/**
 * Closes the payment result dialog when its time is up.
 */
final class PaymentResultDismissTask implements Runnable {
    final PaymentResultDialogFragment fragment;

    PaymentResultDismissTask(PaymentResultDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.dismissAllowingStateLoss();
    }
}

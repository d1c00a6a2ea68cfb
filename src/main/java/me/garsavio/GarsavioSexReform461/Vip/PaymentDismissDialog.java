/*
 * Alert with one button. However it is dismissed, it passes its stored success flag to the owning
 * fragment's payment listener, so the result is reported only after the user closes it.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.AlertDialogFragment;

/**
 * 付款失败的dialog
 */
public final class PaymentDismissDialog extends AlertDialogFragment {
    final boolean succeeded;
    final VipPaymentFragment fragment;

    PaymentDismissDialog(final VipPaymentFragment fragment, final boolean succeeded) {
        super();
        this.fragment = fragment;
        this.succeeded = succeeded;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        fragment.mPaymentListener.onPaymentReturn(succeeded);
    }
}

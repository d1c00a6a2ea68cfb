/*
 * When the payment result dialog closes, calls paymentSuccess on the activity held by
 * PaymentResultRunnable, but only if that runnable recorded success. A failed result does nothing
 * here.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.CYDialogFragment;

final class PaymentResultDismissListener implements CYDialogFragment.OnDismissListener {
	final PaymentResultRunnable runnable;

	PaymentResultDismissListener(PaymentResultRunnable paramPaymentResultRunnable) {
		this.runnable = paramPaymentResultRunnable;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		if (this.runnable.success) {
			this.runnable.activity.paymentSuccess();
		}
	}
}

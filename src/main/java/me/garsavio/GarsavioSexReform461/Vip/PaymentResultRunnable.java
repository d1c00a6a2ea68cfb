/*
 * Shows the outcome of a payment on PaymentBaseActivity: an optional toast message, then the
 * "submitting" dialog is closed and a result dialog is shown for 1500 ms. The dialog's dismiss
 * listener reads this runnable's success flag to decide whether paymentSuccess follows.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.text.TextUtils;

import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;

final class PaymentResultRunnable implements Runnable {
	final PaymentBaseActivity activity;
	final String message;
	final boolean success;

	PaymentResultRunnable(PaymentBaseActivity paramPaymentBaseActivity, String paramString, boolean paramBoolean) {
		this.activity = paramPaymentBaseActivity;
		this.message = paramString;
		this.success = paramBoolean;
	}

	@Override
	public final void run() {
		// A null or empty message skips the toast, but the result dialog still appears.
		if (!TextUtils.isEmpty(this.message)) {
			this.activity.showToast(this.message);
		}
		this.activity.dismissDialog("submitting");
		CYDialogFragment localPaymentResultDialogFragment = new PaymentResultDialogFragment().setResult(this.success).setDuration(1500L);
		localPaymentResultDialogFragment.setOnDismissListener(new PaymentResultDismissListener(this));
		this.activity.showDialog(localPaymentResultDialogFragment, "");
	}
}

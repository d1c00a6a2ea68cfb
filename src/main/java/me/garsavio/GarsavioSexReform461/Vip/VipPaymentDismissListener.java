/*
 * Runs when the VIP payment result dialog closes. A failed payment does nothing. A successful one
 * notifies mVipCallback when it is set; otherwise it finishes the activity with RESULT_OK (-1) for
 * its caller.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.CYDialogFragment;

final class VipPaymentDismissListener implements CYDialogFragment.OnDismissListener {
	final VipPaymentResultRunnable task;

	VipPaymentDismissListener(VipPaymentResultRunnable paramVipPaymentResultRunnable) {
		this.task = paramVipPaymentResultRunnable;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		if (this.task.success) {
			if (this.task.activity.mVipCallback != null) {
				this.task.activity.mVipCallback.vipAccountOpened();
				return;
			}
			this.task.activity.setResult(-1);
			this.task.activity.finish();
		}
	}
}

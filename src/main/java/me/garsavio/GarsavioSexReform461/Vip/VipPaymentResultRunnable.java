/*
 * Shows the outcome of a VIP payment on VipPaymentActivity. On success, the stored account is
 * marked "vip" and the user center is flagged for refresh before the result dialog appears. The
 * dialog then shows for 1500 ms under the tag "result", and its dismiss listener decides what
 * happens next.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;
import me.garsavio.Common.Utility.RefreshService;
import me.garsavio.Common.user.UserAccount;

final class VipPaymentResultRunnable implements Runnable {
	final VipPaymentActivity activity;
	final boolean success;

	VipPaymentResultRunnable(VipPaymentActivity paramVipPaymentActivity, boolean paramBoolean) {
		this.activity = paramVipPaymentActivity;
		this.success = paramBoolean;
	}

	@Override
	public final void run() {
		if (this.success) {
			UserAccount.getUser(this.activity).setVipStatus("vip");
			RefreshService.setRefresh(RefreshService.Key.USER_CENTER);
		}
		CYDialogFragment localPaymentResultDialogFragment = new PaymentResultDialogFragment().setResult(this.success).setDuration(1500L);
		localPaymentResultDialogFragment.setOnDismissListener(new VipPaymentDismissListener(this));
		this.activity.showDialog(localPaymentResultDialogFragment, "result");
	}
}

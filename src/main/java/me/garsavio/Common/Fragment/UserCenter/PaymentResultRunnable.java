/*
 * Runs the post-payment step of the 44 flow. On success it marks the stored user as VIP and flags
 * the user center for refresh. In either case it then shows a result dialog lasting 1500 ms, whose
 * closing is handled by PaymentResultDismissListener.
 */
package me.garsavio.Common.Fragment.UserCenter;

import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.Utility.RefreshService;

final class PaymentResultRunnable implements Runnable {
    final VipPayment44Listener listener;
    final boolean result;

    PaymentResultRunnable(VipPayment44Listener listener, boolean result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        if(this.result) {
            UserAccount.getUser(this.listener.fragment.getActivity()).setVipStatus("vip");
            // The USER_CENTER refresh key is set together with the VIP status, so anything
            // checking that key sees the changed account.
            RefreshService.setRefresh(RefreshService.Key.USER_CENTER);
        }

        CYDialogFragment resultDialog = new PaymentResultDialogFragment().setResult(this.result).setDuration(1500);
        // Passing this runnable gives the dismiss listener both the result flag and, through
        // listener, the fragment.
        resultDialog.setOnDismissListener(new PaymentResultDismissListener(this));
        this.listener.fragment.showDialog(resultDialog, "result");
    }
}

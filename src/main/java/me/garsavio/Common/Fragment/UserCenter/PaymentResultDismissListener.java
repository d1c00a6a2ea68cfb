/*
 * Reacts to the payment-result dialog closing in the 44 flow. After a successful payment it hands
 * control to the fragment's VIP callback if one is set; otherwise it routes to the main screen and
 * clears the activities above it. A failed result does nothing.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class PaymentResultDismissListener implements CYDialogFragment.OnDismissListener {
    final PaymentResultRunnable runnable;

    PaymentResultDismissListener(PaymentResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // result is the flag the runnable was built with, so the value that picked the dialog's
        // look also decides the navigation.
        if(this.runnable.result) {
            if(this.runnable.listener.fragment.mVipCallback != null) {
                this.runnable.listener.fragment.mVipCallback.vipAccountOpened();
                // Returning here skips the router, so a host that supplies mVipCallback decides
                // the next step itself.
                return;
            }

            // 67108864 = Intent.FLAG_ACTIVITY_CLEAR_TOP
            ActivityRouter.openWithFlags(this.runnable.listener.fragment.getActivity(), "garsavio://main/", 67108864);
        }
    }
}

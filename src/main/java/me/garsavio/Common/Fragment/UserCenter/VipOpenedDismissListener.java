/*
 * Handles the success dialog of the non-44 flow closing. It hands control to the fragment's VIP
 * callback when one is set; otherwise it routes to the main screen with the clear-top flag. It is
 * attached only in the success branch, so it checks no result flag.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.content.DialogInterface;

import me.garsavio.Common.Dialog.CYDialogFragment;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class VipOpenedDismissListener implements CYDialogFragment.OnDismissListener {
    final VipPaymentListener listener;

    VipOpenedDismissListener(VipPaymentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(this.listener.fragment.mVipCallback != null) {
            this.listener.fragment.mVipCallback.vipAccountOpened();
            return;
        }

        // 67108864 = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityRouter.openWithFlags(this.listener.fragment.getActivity(), "garsavio://main/", 67108864);
    }
}

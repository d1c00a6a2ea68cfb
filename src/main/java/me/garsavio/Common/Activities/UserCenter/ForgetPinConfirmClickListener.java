package me.garsavio.Common.Activities.UserCenter;

import android.content.DialogInterface;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

/**
 * A forgotten PIN is replaced by logging in again; CheckPinActivity clears the PIN when the login
 * (request 21) returns OK.
 */
final class ForgetPinConfirmClickListener implements DialogInterface.OnClickListener {
    final ForgetPinClickListener listener;

    ForgetPinConfirmClickListener(ForgetPinClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityRouter.openForResult(this.listener.activity, "garsavio://account/login/", 21);
    }
}

package me.garsavio.Common.Dialog;

import android.content.DialogInterface;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

/**
 * OK of the "forgot PIN" alert: the user logs in again (j8 marks the forgot-PIN login), for
 * request 21 of the host activity.
 */
final class ForgetPinDialogListener implements DialogInterface.OnClickListener {
    final PinCodeDialogFragment fragment;

    ForgetPinDialogListener(PinCodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityRouter.openForResult(fragment.getActivity(), "garsavio://account/login_40/", 21, "j8", true);
    }
}

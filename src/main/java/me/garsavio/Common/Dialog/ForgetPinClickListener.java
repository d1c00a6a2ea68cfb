package me.garsavio.Common.Dialog;

import android.view.View;

final class ForgetPinClickListener implements View.OnClickListener {
    final PinCodeDialogFragment fragment;

    ForgetPinClickListener(PinCodeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onForgetPin();
    }
}

package me.garsavio.Common.Dialog;

import android.view.View;

/**
 * Puts the picked weight, e.g. "20.5", in the button's tag and passes the click on to the
 * caller's choose listener.
 */
final class WeightConfirmClickListener implements View.OnClickListener {
    final WeightPickerDialogFragment fragment;

    WeightConfirmClickListener(WeightPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        v.setTag("" + fragment.mNumPicker1.getCurrent() + fragment.mNumPicker2.getCurrent()
                + "." + fragment.mNumPicker3.getCurrent());
        fragment.mConfirmClick.onClick(v);
    }
}

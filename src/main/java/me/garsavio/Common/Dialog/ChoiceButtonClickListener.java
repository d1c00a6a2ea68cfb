package me.garsavio.Common.Dialog;

import android.view.View;

/**
 * A row of a ChoiceDialogFragment: reports its index (none for the cancel row, -1), then closes
 * the dialog.
 */
final class ChoiceButtonClickListener implements View.OnClickListener {
    final ChoiceDialogFragment fragment;
    final int index;

    ChoiceButtonClickListener(ChoiceDialogFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (index >= 0 && fragment.mListener != null) {
            fragment.mListener.onClick(fragment.getDialog(), index);
        }
        fragment.dismissAllowingStateLoss();
    }
}

package me.garsavio.Common.Dialog;

import android.content.DialogInterface;

/**
 * Passes a button click on as the button's index, then closes the dialog.
 */
final class AlertButtonListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment fragment;
    final int index;

    AlertButtonListener(AlertDialogFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.mListener != null) {
            fragment.mListener.onClick(dialog, index);
        }
        fragment.dismissAllowingStateLoss();
    }
}

package me.garsavio.Common.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A title, a message and one or two buttons. The click listener gets the button's index in the
 * order given to setButtons (0 first); the dialog closes after a click.
 */
public class AlertDialogFragment extends CYDialogFragment {
    private String mTitle;
    private String mMessage;
    private String[] mButtons = new String[0];
    DialogInterface.OnClickListener mListener;

    public AlertDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public AlertDialogFragment setMessage(String message) {
        mMessage = message;
        return this;
    }

    public AlertDialogFragment setButtons(String... buttons) {
        mButtons = buttons;
        return this;
    }

    public AlertDialogFragment setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
        return this;
    }

    public AlertDialogFragment setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        if (mMessage != null) {
            builder.setMessage(mMessage);
        }
        if (mButtons.length > 0) {
            builder.setPositiveButton(mButtons[0], new AlertButtonListener(this, 0));
        }
        if (mButtons.length > 1) {
            builder.setNegativeButton(mButtons[1], new AlertButtonListener(this, 1));
        }
        return builder.create();
    }
}

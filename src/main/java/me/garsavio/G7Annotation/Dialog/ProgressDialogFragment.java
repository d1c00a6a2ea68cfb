package me.garsavio.G7Annotation.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * An indeterminate progress dialog whose title is shown as its message.
 */
public class ProgressDialogFragment extends DialogFragment {
    private String mTitle;
    private DialogInterface.OnCancelListener mOnCancelListener;

    public ProgressDialogFragment() {
    }

    /**
     * The message; null shows none. Returns this, to chain into show.
     */
    public ProgressDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (mTitle != null) {
            dialog.setMessage(mTitle);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }
}

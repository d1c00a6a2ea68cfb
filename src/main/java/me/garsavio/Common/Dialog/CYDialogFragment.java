package me.garsavio.Common.Dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;

import me.garsavio.GarsavioDoctorCommon.R;

/**
 * Base of the app's dialogs: a dismiss listener, a show that survives a state loss, and the
 * optional arguments hp10 (window gravity) and hp11 (style).
 */
public class CYDialogFragment extends DialogFragment {
    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    private OnDismissListener mOnDismissListener;
    private boolean mLostShow;

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * True when show was called after the activity saved its state, so the dialog never showed.
     */
    public boolean hasLostShow() {
        return mLostShow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = getArguments() == null ? R.style.cyDialogTheme
                : getArguments().getInt("hp11", R.style.cyDialogTheme);
        setStyle(STYLE_NO_TITLE, style);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            int gravity = getArguments() == null ? Gravity.CENTER
                    : getArguments().getInt("hp10", Gravity.CENTER);
            getDialog().getWindow().setGravity(gravity);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            mLostShow = true;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}

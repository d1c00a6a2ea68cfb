/*
 * Full-screen, untitled dialog that back press and outside touches cannot cancel; it inflates a
 * fixed layout and adds no behaviour of its own.
 */
package me.garsavio.Common.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctorCommon.R;

public class SmsRegDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
        // Closing is left to code that calls dismiss.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_register_selection_smsreg, container);
    }
}

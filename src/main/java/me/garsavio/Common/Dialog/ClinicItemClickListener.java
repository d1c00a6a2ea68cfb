/*
 * Handles a tap on a clinic list row. It reads the ClinicInfo at that position from the adapter,
 * passes it to the fragment's listener when one is set, then dismisses the fragment.
 */
package me.garsavio.Common.Dialog;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.ClinicInfo;

final class ClinicItemClickListener implements AdapterView.OnItemClickListener {
    final ClinicListDialogFragment mFragment;

    ClinicItemClickListener(ClinicListDialogFragment callback) {
        mFragment = callback;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClinicInfo clinic = (ClinicInfo) parent.getItemAtPosition(position);
        if (mFragment.mListener != null) {
            mFragment.mListener.onClickClinic(clinic);
        }
        // The fragment is dismissed even when no listener is set.
        mFragment.dismiss();
    }
}

/*
 * Forwards a tap on the rating-count text to the adapter's listener, which is checked at click
 * time. With no listener set, the tap is ignored.
 */
package me.garsavio.Common.clinicdoctor;

import android.view.View;

final class RemarksClickListener implements View.OnClickListener {
    final ClinicDoctorListAdapter adapter;

    RemarksClickListener(ClinicDoctorListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        if (this.adapter.mListener != null) {
            this.adapter.mListener.onClickDoctorRemarks();
        }
    }
}

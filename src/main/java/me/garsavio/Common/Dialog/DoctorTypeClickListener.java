package me.garsavio.Common.Dialog;

import android.view.View;

/**
 * Reports the doctor type held in the tapped button's tag, then closes the dialog.
 */
final class DoctorTypeClickListener implements View.OnClickListener {
    final CommitDoctorTypeDialog dialog;

    DoctorTypeClickListener(CommitDoctorTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.mListener.onChooseDoctorType((String) v.getTag());
        dialog.dismiss();
    }
}

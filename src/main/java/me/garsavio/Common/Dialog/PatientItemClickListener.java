/*
 * Handles taps in the patient picker list. The last row is the add-patient footer, which calls
 * onAddNewPatient; any other row is marked as selected and passed to onSelectPatient. The dialog
 * closes in both cases.
 */
package me.garsavio.Common.Dialog;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.PatientProfileInfo;

final class PatientItemClickListener implements AdapterView.OnItemClickListener {
    final PatientSelectDialog dialog;

    PatientItemClickListener(PatientSelectDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        int count = parent.getAdapter().getCount();
        // The adapter's count includes one extra footer row, so the last index is the add-patient
        // row. For example, with 3 patients the count is 4 and the footer is at position 3.
        if (pos == count - 1) { // 添加病人的选项
            dialog.mListener.onAddNewPatient();
            dialog.dismiss();
        } else {
            PatientProfileInfo info = (PatientProfileInfo) parent.getAdapter().getItem(pos);
            dialog.mAdapter.setSelectedPosition(pos);
            dialog.mListener.onSelectPatient(info);
            dialog.dismiss();
        }
    }
}

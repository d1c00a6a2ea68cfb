/*
 * Opens the clinic bound to the clicked row: the view's tag must hold a ClinicInfo, which is
 * handed to the fragment's gotoClinic.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data.ClinicInfo;

final class ClinicClickListener implements View.OnClickListener {

    final ClinicsListFragment fragment;

    ClinicClickListener(ClinicsListFragment clinicsListFragment) {
        fragment = clinicsListFragment;
    }

    public final void onClick(View view) {
        fragment.gotoClinic((ClinicInfo) view.getTag());
    }
}

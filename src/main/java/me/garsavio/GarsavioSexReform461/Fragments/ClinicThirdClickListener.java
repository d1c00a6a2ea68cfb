/*
 * Click handler that opens ClinicProblemsActivityReform461 for the clinic at index 2 of
 * AskDocHomeTabFragment.CLINIC_ID_MAP. It passes that id under key "f2" and its name from
 * CLINIC_NAME_MAP under "f3".
 */
package me.garsavio.GarsavioSexReform461.Fragments;

import android.view.View;

import me.garsavio.GarsavioSexReform461.Activities.ClinicProblemsActivityReform461;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ClinicThirdClickListener implements View.OnClickListener {
    final AskDocHomeTabFragment fragment;

    ClinicThirdClickListener(AskDocHomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The same index, 2, is used for both the id and the name lookup, so the two always
        // describe one clinic.
        ActivityLauncher.open(fragment.getActivity(),
                ClinicProblemsActivityReform461.class, "f2", AskDocHomeTabFragment.CLINIC_ID_MAP[2], "f3",
                AskDocHomeTabFragment.CLINIC_NAME_MAP.get(AskDocHomeTabFragment.CLINIC_ID_MAP[2]));
    }
}

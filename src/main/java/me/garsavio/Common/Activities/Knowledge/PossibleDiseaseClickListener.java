/*
 * Opens the second-level search result screen for a disease tapped in the self-check result,
 * reading the PossibleDisease stored as the clicked view's tag.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Knowledge.PossibleDisease;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class PossibleDiseaseClickListener implements View.OnClickListener {
    final SelfCheckResultActivity activity;

    PossibleDiseaseClickListener(SelfCheckResultActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        PossibleDisease disease = (PossibleDisease)v.getTag();
        // The disease name goes under both "z7" and "z1", and "z4" is set to "disease".
        ActivityLauncher.open(this.activity, Level2SearchResultActivity.class, "z7", disease.getDiseaseName(), "z0", disease.getDiseaseId(), "z1", disease.getDiseaseName(), "z4", "disease");
    }
}

/*
 * Opens the second-level search for a predicted disease. The clicked view's tag holds a
 * SmartSearchDisease, and the fragment's current search key travels along with the disease id,
 * type and name.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchDisease;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultDiseaseClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultDiseaseClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        fragment.logClick("DISEASE_PREDICT");
        // There is no type check here, so a tag that is not a SmartSearchDisease throws
        // ClassCastException.
        SmartSearchDisease disease = (SmartSearchDisease) view.getTag();
        ActivityLauncher.open(fragment,
                me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity.class, "z7",
                fragment.mSearchKey, "z0", disease.getDiseaseId(), "z4",
                disease.getDiseaseType(), "z1", disease.getDiseaseName());
    }
}

/*
 * Opens the similar-problems list for the more-disease entry, passing the fragment's more-disease
 * key and type, plus the disease name when one is set.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.Common.Activities.Knowledge.SimilarProblemsActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultMoreDiseaseClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultMoreDiseaseClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        // TextUtils.isEmpty treats null and an empty name alike; in either case the "z1" extra is
        // left out instead of being sent empty.
        if (TextUtils.isEmpty(fragment.mMoreDiseaseName))
            ActivityLauncher.open(fragment,
                SimilarProblemsActivity.class, "z7", fragment.getMoreDiseaseKey(), "z4", fragment.mMoreDiseaseType);
        else
            ActivityLauncher.open(fragment,
                    SimilarProblemsActivity.class, "z7", fragment.getMoreDiseaseKey(), "z4", fragment.mMoreDiseaseType, "z1",
                fragment.mMoreDiseaseName);
    }
}

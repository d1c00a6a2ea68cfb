/*
 * Opens the target of a treatment entry from the search results, choosing the destination by the
 * type of the SmartSearchTreat in the view's tag.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchTreat;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultTreatClickListener implements android.view.View.OnClickListener {

    final  SearchResultFragment fragment;

    SearchResultTreatClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        if(view.getTag() != null && view.getTag() instanceof SmartSearchTreat) {
            // The click is logged before the type is checked, so any type other than "drug" or
            // "checkup" is logged but opens nothing.
            fragment.logClick("TREAT_INFO");
            SmartSearchTreat treat = (SmartSearchTreat) view.getTag();
            // A "drug" treatment goes to the second-level search, carrying the fragment's current
            // search key and the type itself under "z4". A "checkup" goes straight to
            // CheckupDetailActivity40 with only the id and name.
            if(treat.getType()
                    .equals("drug")) {
                ActivityLauncher.open(fragment,
                        me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity.class, "z0",
                        treat.getTreatId(), "z7", fragment.mSearchKey, "z4",
                        treat.getType(), "z1", treat.getTreatName());
            } else if(treat.getType()
                    .equals("checkup")) {
                ActivityLauncher.open(fragment,
                        me.garsavio.Common.Activities.Knowledge.CheckupDetailActivity40.class, "z0",
                        treat.getTreatId(), "z1", treat.getTreatName());
            }
        }
    }
}

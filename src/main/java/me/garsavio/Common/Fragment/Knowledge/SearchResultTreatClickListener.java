package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchTreat;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultTreatClickListener implements android.view.View.OnClickListener {

    final  SearchResultFragment fragment;

    SearchResultTreatClickListener(SearchResultFragment searchreultfragment1) {
        fragment = searchreultfragment1;
    }

    public final void onClick(View view) {
        if(view.getTag() != null && view.getTag() instanceof SmartSearchTreat) {
            fragment.logClick("TREAT_INFO");
            SmartSearchTreat smartsearchtreat = (SmartSearchTreat) view.getTag();
            // Only "drug" and "checkup" open a screen. Any other type is logged and then opens
            // nothing.
            if(smartsearchtreat.getType()
                    .equals("drug")) {
                // Drug treatments open a second-level search carrying the current search key, not
                // a detail page.
                ActivityLauncher.open(fragment,
                        me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity.class, "z0",
                        smartsearchtreat.getTreatId(), "z7", fragment.mSearchKey, "z4",
                        smartsearchtreat.getType(), "z1", smartsearchtreat.getTreatName());
            } else if(smartsearchtreat.getType()
                    .equals("checkup")) {
                ActivityLauncher.open(fragment,
                        me.garsavio.Common.Activities.Knowledge.CheckupDetailActivity40.class, "z0",
                        smartsearchtreat.getTreatId(), "z1", smartsearchtreat.getTreatName());
            }
        }
    }
}

package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchTerm;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultTermClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultTermClickListener(SearchResultFragment wrapper) {
        fragment = wrapper;
    }

    public final void onClick(View view) {
        if(view.getTag() != null && view.getTag() instanceof SmartSearchTerm) {
            fragment.logClick("TERM_LINK");
            SmartSearchTerm smartsearchterm = (SmartSearchTerm) view.getTag();
            // Only "drug" and "disease" terms navigate, and other types are logged and then
            // ignored. Both branches send the same id and name extras.
            if(smartsearchterm.getTermType()
                    .equals("drug")) {
                ActivityLauncher.open(fragment,
                        me.garsavio.Common.Activities.Knowledge.DrugDetailActivity40.class, "z0",
                        smartsearchterm.getTermId(), "z1", smartsearchterm.getTermName());
            } else if(smartsearchterm.getTermType()
                    .equals("disease")) {
                ActivityLauncher.open(fragment,
                        me.garsavio.Common.Activities.Knowledge.DiseaseDetailActivity40.class, "z0",
                        smartsearchterm.getTermId(), "z1", smartsearchterm.getTermName());
            }
        }
    }
}

/*
 * Routes a clicked term link to the drug or the disease detail page, chosen by the type of the
 * SmartSearchTerm in the view's tag, passing the term id and name.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchTerm;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultTermClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultTermClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        if(view.getTag() != null && view.getTag() instanceof SmartSearchTerm) {
            // The click is logged before the type is checked, so term types other than "drug" and
            // "disease" are counted but open nothing.
            fragment.logClick("TERM_LINK");
            SmartSearchTerm term = (SmartSearchTerm) view.getTag();
            // Matching is exact and case-sensitive, so a type of "Drug" falls through both
            // branches.
            if(term.getTermType()
                    .equals("drug")) {
                ActivityLauncher.open(fragment,
                        me.garsavio.Common.Activities.Knowledge.DrugDetailActivity40.class, "z0",
                        term.getTermId(), "z1", term.getTermName());
            } else if(term.getTermType()
                    .equals("disease")) {
                ActivityLauncher.open(fragment,
                        me.garsavio.Common.Activities.Knowledge.DiseaseDetailActivity40.class, "z0",
                        term.getTermId(), "z1", term.getTermName());
            }
        }
    }
}

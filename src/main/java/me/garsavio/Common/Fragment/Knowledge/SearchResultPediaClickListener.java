package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchPedia;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultPediaClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultPediaClickListener(SearchResultFragment searchreultfragment1) {
        fragment = searchreultfragment1;
    }

    public final void onClick(View view) {
        // Views without a SmartSearchPedia tag are ignored and nothing is logged for them.
        if (view.getTag() != null && view.getTag() instanceof SmartSearchPedia) {
            fragment.logClick("PEDIA_INFO");
            SmartSearchPedia smartsearchpedia = (SmartSearchPedia) view.getTag();
            // The favored flag is boxed so it can travel with the other extras.
            ActivityLauncher.open(fragment,
                    me.garsavio.Common.Activities.Knowledge.KnowledgePediaWapActivity.class, "z0",
                    smartsearchpedia.getPediaId(), "z6", smartsearchpedia.getTitle(), "z5",
                    smartsearchpedia.getURL(), "d3", Boolean.valueOf(smartsearchpedia.isIsFavored()), "n0",
                    smartsearchpedia.getMessage());
        }
    }
}

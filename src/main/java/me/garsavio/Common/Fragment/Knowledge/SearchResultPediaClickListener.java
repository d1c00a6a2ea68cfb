/*
 * Opens a pedia article from a search row whose tag is a SmartSearchPedia. Its id, title, URL,
 * favoured state and message are passed to KnowledgePediaWapActivity.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchPedia;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultPediaClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultPediaClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        // Views with any other tag are ignored, and the click is logged only after the tag has
        // been checked.
        if (view.getTag() != null && view.getTag() instanceof SmartSearchPedia) {
            fragment.logClick("PEDIA_INFO");
            SmartSearchPedia pedia = (SmartSearchPedia) view.getTag();
            ActivityLauncher.open(fragment,
                    me.garsavio.Common.Activities.Knowledge.KnowledgePediaWapActivity.class, "z0",
                    pedia.getPediaId(), "z6", pedia.getTitle(), "z5",
                    pedia.getURL(), "d3", Boolean.valueOf(pedia.isIsFavored()), "n0",
                    pedia.getMessage());
        }
    }
}

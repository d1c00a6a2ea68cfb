/*
 * Opens the detail page of a similar problem found by search: the clicked view's tag is cast to
 * SmartSearchProblem, and its problem id is passed under "f1".
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;

import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SearchResultSimilarProblemClickListener implements android.view.View.OnClickListener {

    final SearchResultFragment fragment;

    SearchResultSimilarProblemClickListener(SearchResultFragment searchResultFragment) {
        fragment = searchResultFragment;
    }

    public final void onClick(View view) {
        fragment.logClick("SIMILAR_PRO");
        // The cast assumes that every view wired to this listener carries a SmartSearchProblem
        // tag.
        SmartSearchProblem problem = (SmartSearchProblem) view.getTag();
        ActivityLauncher.open(fragment,
                me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361.class, "f1",
                problem.getProblemId());
    }
}

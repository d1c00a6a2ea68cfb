/*
 * A click opens the search history route from ProblemInitActivity for a result with request code
 * 309, so the activity receives the outcome in its result handling.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class SearchHistoryClickListener implements View.OnClickListener {
    final ProblemInitActivity activity;

    SearchHistoryClickListener(ProblemInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityRouter.openForResult(this.activity, "garsavio://search/history/", 309);
    }
}

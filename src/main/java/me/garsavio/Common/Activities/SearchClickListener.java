/*
 * Opens the search history screen by URL route, with no extra arguments, when the home page's
 * search button is tapped.
 */
package me.garsavio.Common.Activities;

import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class SearchClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    SearchClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ActivityRouter.open(this.activity, "garsavio://search/history/", new Object[0]);
    }
}

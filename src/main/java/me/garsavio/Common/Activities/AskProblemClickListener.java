/*
 * Forwards a click on the home page's fixed input area to HomePageActivity.gotoAskProblem, which
 * opens the problem screen.
 */
package me.garsavio.Common.Activities;

import android.view.View;

final class AskProblemClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    AskProblemClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.gotoAskProblem();
    }
}

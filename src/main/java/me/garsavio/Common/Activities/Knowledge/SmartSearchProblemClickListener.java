/*
 * Opens the detail screen of another user's problem when a search result problem in the self-check
 * result is tapped.
 */
package me.garsavio.Common.Activities.Knowledge;

import android.view.View;

import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.Common.Data40.Search.SmartSearchProblem;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class SmartSearchProblemClickListener implements View.OnClickListener {
    final SelfCheckResultActivity activity;

    SmartSearchProblemClickListener(SelfCheckResultActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The clicked view must carry a SmartSearchProblem as its tag, and its problem id is
        // passed under "f1".
        SmartSearchProblem ssp = (SmartSearchProblem)v.getTag();
        ActivityLauncher.open(this.activity, OthersProblemDetailActivity361.class, "f1", ssp.getProblemId());
    }
}

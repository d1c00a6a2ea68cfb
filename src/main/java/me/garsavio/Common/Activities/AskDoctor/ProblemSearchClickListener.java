/*
 * A click opens Level2SearchResultActivity for the current problem of
 * MineProblemDetailActivity361. It passes the problem id, an empty string, the text
 * related_content and the number 10 under fixed keys.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ProblemSearchClickListener implements View.OnClickListener {
    final MineProblemDetailActivity361 activity;

    ProblemSearchClickListener(MineProblemDetailActivity361 mineProblemDetailActivity) {
        this.activity = mineProblemDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // With an empty or null problem id the click does nothing.
        if (!TextUtils.isEmpty(this.activity.getProblemId())) {
            ActivityLauncher.open(this.activity, Level2SearchResultActivity.class, "z0", this.activity.getProblemId(), "z1", "", "z4", "related_content", "k1", 10);
        }

    }
}

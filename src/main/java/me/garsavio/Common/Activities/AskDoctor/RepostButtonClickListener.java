/*
 * Handles the warning button on a post row: it hides the alert and, when the button's tag holds a
 * post, asks the activity to show the resend dialog for it.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.adapters.ProblemAdapter;

final class RepostButtonClickListener implements ProblemAdapter.OnWarningButtonClickListener {
    final MineProblemDetailActivity361 activity;

    RepostButtonClickListener(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.mAlertTextView.setVisibility(View.GONE);
        Object data = view.getTag();
        // A button with no tag only hides the alert.
        if (data != null) {
            this.activity.showRepostDialog((ProblemPost) data);
        }
    }
}

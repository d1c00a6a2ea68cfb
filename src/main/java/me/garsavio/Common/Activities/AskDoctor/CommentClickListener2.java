/*
 * Forwards each click to the activity's gotoComment, passing the clicked view through unchanged.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

final class CommentClickListener2 implements View.OnClickListener {
    final MineProblemDetailActivity361 activity;

    CommentClickListener2(MineProblemDetailActivity361 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.gotoComment(view);
    }
}

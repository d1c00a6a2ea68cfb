/*
 * Forwards clicks to the fragment's gotoComment and passes the clicked view along, so the fragment
 * decides what to open.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

final class CommentClickListener implements android.view.View.OnClickListener {
    final MyProblemDetailFragment fragment;

    CommentClickListener(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.gotoComment(view);
    }
}

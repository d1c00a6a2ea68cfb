/*
 * Opens the similar problems page for the fragment's problem.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class SimilarProblemClickListener implements android.view.View.OnClickListener {
    final MyProblemDetailFragment fragment;

    SimilarProblemClickListener(MyProblemDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // A null or empty id skips navigation, so the click does nothing until the fragment has a
        // problem id. The router is given the fragment itself rather than its activity.
        if(!TextUtils.isEmpty(fragment.getProblemId()))
        {
            ActivityRouter.open(fragment, "garsavio://problem/similar/", "f1", fragment.getProblemId());
        }
    }
}

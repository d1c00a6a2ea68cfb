/*
 * Opens the similar-problems route for the adapter's problem id, read at click time and passed
 * under "f1"; a null or empty id makes the click do nothing, and the clicked view is not read.
 */
package me.garsavio.Common.adapters;

import android.text.TextUtils;
import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class SimilarProblemClickListener
    implements android.view.View.OnClickListener
{
    final ProblemAdapter adapterImp;

    SimilarProblemClickListener(ProblemAdapter problemadapter)
    {
        adapterImp = problemadapter;
    }

    public final void onClick(View view)
    {
        if(!TextUtils.isEmpty(adapterImp.mProblemId))
            ActivityRouter.open(adapterImp.getContext(), "garsavio://problem/similar/", new Object[] {
                "f1", adapterImp.mProblemId
            });
    }
}

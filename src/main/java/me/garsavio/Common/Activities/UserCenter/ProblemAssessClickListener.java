/*
 * Click listener holding a ProblemAssessActivity; its onClick returns without doing anything.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.view.View;

final class ProblemAssessClickListener
    implements android.view.View.OnClickListener
{
    final ProblemAssessActivity activity;

    ProblemAssessClickListener(ProblemAssessActivity act)
    {
        this.activity = act;
    }

    @Override
    public final void onClick(View v)
    {
    }
}

/*
 * Click listener for the ask button on the second-level search results screen; it holds that
 * activity and calls its onSubmitProblem(null).
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.view.View;

final class Level2SearchResultSubmitListener
    implements View.OnClickListener
{
    final Level2SearchResultActivity activity;

    Level2SearchResultSubmitListener(Level2SearchResultActivity level2SearchResultActivity)
    {
        this.activity = level2SearchResultActivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.onSubmitProblem(null);
    }
}

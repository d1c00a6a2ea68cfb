/*
 * Opens the related problems page for the activity's current problem. mProblemId is read at click
 * time and passed under the f1 key.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class RelatedProblemClickListener
implements android.view.View.OnClickListener
{
	final AskProblemResponseActivity activity;

	RelatedProblemClickListener(AskProblemResponseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		ActivityRouter.open(activity, "garsavio://problem/related/", "f1", activity.mProblemId);
	}
}

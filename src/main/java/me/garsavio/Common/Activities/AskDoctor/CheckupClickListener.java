/*
 * Opens the checkup detail page for one checkup when its view is clicked.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Utility.CheckupInfo;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class CheckupClickListener implements android.view.View.OnClickListener
{
	final CheckupInfo info;
	final ProblemDetailActivity361 activity;

	CheckupClickListener(ProblemDetailActivity361 activity, CheckupInfo info)
	{
		super();
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View view)
	{
		// The router takes alternating key/value pairs: z0 carries the checkup id and z1 carries
		// its name.
		ActivityRouter.open(activity, "garsavio://knowledge/checkup/detail_40/", "z0", info.getCheckupId(), "z1", info.getName());
	}
}

/*
 * Opens the drug detail page for one drug when its view is clicked.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Data.DrugDetailInfo;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class DrugClickListener implements android.view.View.OnClickListener
{
	final ProblemDetailActivity361 activity;
	final DrugDetailInfo info;

	DrugClickListener(ProblemDetailActivity361 activity, DrugDetailInfo info)
	{
		super();
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View view)
	{
		// z0 carries the drug id and z1 the Chinese name, the same key scheme the checkup listener
		// uses.
		ActivityRouter.open(activity, "garsavio://knowledge/drug/detail_40/", "z0", info.getDrugId(), "z1", info.getChineseName());
	}
}

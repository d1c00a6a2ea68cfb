/*
 * Opens the disease detail page for the disease this listener was built with. The type string
 * passed in picks one of two branches.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;

import me.garsavio.Common.Data.DiseaseInfo;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class DiseaseClickListener implements android.view.View.OnClickListener
{
	final String type;
	final DiseaseInfo disease;
	final ProblemDetailActivity361 activity;

	DiseaseClickListener(ProblemDetailActivity361 activity, String type, DiseaseInfo disease)
	{
		super();
		this.activity = activity;
		this.type = type;
		this.disease = disease;
	}

	@Override
	public final void onClick(View view)
	{
		// Both types open the disease detail route, with the id as z0 and the name as z1.
		if(type.equals("disease"))
		{
			// type is compared with equals, so a null type throws before any routing. The match is
			// exact and case-sensitive, so "Disease" takes the else branch.
			ActivityRouter.open(activity, "garsavio://knowledge/disease/detail/", "z0", disease.getDiseaseId(), "z1", disease.getName());
		}
		else
		{
			ActivityRouter.open(activity, "garsavio://knowledge/disease/detail/", "z0", disease.getDiseaseId(), "z1", disease.getName());
		}
	}
}

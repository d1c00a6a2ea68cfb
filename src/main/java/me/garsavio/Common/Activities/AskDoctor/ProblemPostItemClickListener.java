package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.ProblemPost;

/**
 * Opens a tapped post. The position is shifted back by one before the lookup.
 */
final class ProblemPostItemClickListener implements AdapterView.OnItemClickListener
{
	final ProblemDetailActivity361 activity;

	ProblemPostItemClickListener(ProblemDetailActivity361 problemdetailactivity361)
	{
		super();
		this.activity = problemdetailactivity361;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		Object obj = adapterview.getItemAtPosition(i - 1);
		// Rows that are not posts are ignored.
		if(obj != null && (obj instanceof ProblemPost))
		{
			activity.viewProblemPost((ProblemPost)obj, view);
		}
	}
}

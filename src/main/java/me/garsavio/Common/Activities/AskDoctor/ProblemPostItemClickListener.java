/*
 * Opens a tapped problem post in the activity.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.ProblemPost;

final class ProblemPostItemClickListener implements AdapterView.OnItemClickListener
{
	final ProblemDetailActivity361 activity;

	ProblemPostItemClickListener(ProblemDetailActivity361 activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// One row is subtracted from the position, so position 1 maps to item 0. Null and non-post
		// items are skipped.
		Object item = parent.getItemAtPosition(position - 1);
		if(item != null && (item instanceof ProblemPost))
		{
			activity.viewProblemPost((ProblemPost)item, view);
		}
	}
}

/*
 * Cancels the dialog it was built with when its view is clicked. Cancel, unlike dismiss, also
 * fires any cancel listener on the dialog.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements android.view.View.OnClickListener
{
	final Dialog dialog;
	final ProblemDetailActivity361 activity;

	DialogCancelClickListener(ProblemDetailActivity361 activity, Dialog dialog)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.cancel();
	}
}

package me.garsavio.Common.Activities.AskDoctor;

import android.app.Dialog;
import android.view.View;

/**
 * Uses cancel rather than dismiss, so the dialog's cancel listener also fires.
 */
final class DialogCancelClickListener implements android.view.View.OnClickListener
{
	final Dialog dialog;
	final ProblemDetailActivity361 activity;

	DialogCancelClickListener(ProblemDetailActivity361 problemdetailactivity361, Dialog dialog)
	{
		super();
		this.activity = problemdetailactivity361;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.cancel();
	}
}

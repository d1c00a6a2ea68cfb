/*
 * Handles a choice in the dialog opened by a long press on a problem post. When the chosen button
 * is the copy entry, the post's plain content goes to the clipboard.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class CopyOptionClickListener implements android.content.DialogInterface.OnClickListener
{
	final ChoiceDialogFragment dialog;
	final ProblemPost post;
	final ProblemDetailLongClickListener parent;

	CopyOptionClickListener(ProblemDetailLongClickListener parent, ChoiceDialogFragment dialog, ProblemPost post)
	{
		super();
		this.parent = parent;
		this.dialog = dialog;
		this.post = post;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// which indexes the dialog's list of titles. Buttons are matched by title rather than by
		// index, so adding or reordering entries keeps working.
		String title = dialog.getButtonTitles().get(which);
		if(title.equals(parent.activity.getString(R.string.myproblem_copy)))
		{
			((ClipboardManager)parent.activity.getSystemService("clipboard")).setText(parent.activity.getPlainContent(post));
		}
	}
}

/*
 * Handles the choice dialog opened by a long press on a text post. When the tapped button is the
 * copy button, the post's plain content from the fragment is written to the clipboard.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;
import android.text.ClipboardManager;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class ProblemPostCopyClickListener
  implements DialogInterface.OnClickListener
{
  final ProblemPostLongClickListener parentListener;
  final ChoiceDialogFragment choiceDialog;
  final ProblemPost problemPost;

  ProblemPostCopyClickListener(ProblemPostLongClickListener parentListener, ChoiceDialogFragment choiceDialog, ProblemPost problemPost)
  {
    this.parentListener = parentListener;
    this.choiceDialog = choiceDialog;
    this.problemPost = problemPost;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The button is matched by its title against the same string resource used to add it, rather
    // than by index, so its position in the dialog does not matter.
    if (this.choiceDialog.getButtonTitles().get(which).equals(this.parentListener.fragment.getString(R.string.myproblem_copy)))
      ((ClipboardManager)this.parentListener.fragment.getActivity().getSystemService("clipboard")).setText(this.parentListener.fragment.getPlainContent(this.problemPost));
  }
}

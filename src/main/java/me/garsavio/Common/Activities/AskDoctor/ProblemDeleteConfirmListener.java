/*
 * Button handler for the choice dialog shown before deleting a problem from the history list.
 * Button 0 asks the fragment to delete the given problem; any other index only dismisses the
 * dialog.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;

final class ProblemDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final ProblemHistoryFragment fragment;
  final ProblemSummary problem;
  final ChoiceDialogFragment choiceDialog;

  ProblemDeleteConfirmListener(ProblemHistoryFragment fragment, ProblemSummary problem, ChoiceDialogFragment choiceDialog)
  {
    this.fragment = fragment;
    this.problem = problem;
    this.choiceDialog = choiceDialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == 0)
      this.fragment.deleteProblem(this.problem);
    else
      this.choiceDialog.dismiss();
  }
}

/*
 * Handles the action list shown for a problem in the history fragment. Index 0 opens
 * ProblemAssessActivity with the problem's id, title, doctor id and doctor name as keyed extras.
 * Index 1 asks the fragment to delete the problem, and other indexes do nothing.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

import me.garsavio.Common.Activities.UserCenter.ProblemAssessActivity;
import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ProblemHistoryActionListener
  implements DialogInterface.OnClickListener
{
  final ProblemHistoryFragment fragment;
  final ProblemSummary problem;

  ProblemHistoryActionListener(ProblemHistoryFragment fragment, ProblemSummary problem)
  {
    this.fragment = fragment;
    this.problem = problem;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == 0)
      ActivityLauncher.open(this.fragment.getActivity(), ProblemAssessActivity.class, new Object[] { "f1", this.problem.getProblemId(), "hp14", this.problem.getProblemTitle(), "f4", this.problem.getDoctorId(), "f5", this.problem.getDoctorName() });
    else if (which == 1)
      this.fragment.deleteProblem(this.problem);
  }
}

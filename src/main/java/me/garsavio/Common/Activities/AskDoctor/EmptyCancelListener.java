/*
 * Cancel listener for activity dialogs whose onCancel body is empty, so cancelling triggers no
 * further action.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;

final class EmptyCancelListener
  implements DialogInterface.OnCancelListener
{
  final ProblemDetailActivity361 activity;

  EmptyCancelListener(ProblemDetailActivity361 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
  }
}

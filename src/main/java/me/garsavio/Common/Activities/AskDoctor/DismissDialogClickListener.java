/*
 * Click handler that cancels the dialog it was given; cancel, unlike dismiss, also fires any
 * cancel listener set on that dialog.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener
  implements View.OnClickListener
{
  final ProblemDetailActivity361 activity;
  final Dialog dialog;

  DismissDialogClickListener(ProblemDetailActivity361 activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.cancel();
  }
}

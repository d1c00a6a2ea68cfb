/*
 * Dialog button handler that copies the activity's mToCopyText through the android.text
 * ClipboardManager. Any button index other than 1 copies; index 1 does nothing.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.content.DialogInterface;
import android.text.ClipboardManager;

final class CopyTextClickListener
  implements DialogInterface.OnClickListener
{
  final ProblemDetailActivity361 activity;

  CopyTextClickListener(ProblemDetailActivity361 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which != 1)
      ((ClipboardManager)this.activity.getSystemService("clipboard")).setText(this.activity.mToCopyText);
  }
}

/*
 * Opens a cancellable dialog with OK and cancel buttons when the history header is clicked.
 * ClearConfirmListener does the clearing if the user confirms.
 */
package me.garsavio.Common.Activities.Search;

import android.view.View;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Dialog.AlertDialogFragment;

final class ClearHistoryClickListener
  implements View.OnClickListener
{
  final SearchHistoryActivity activity;

  ClearHistoryClickListener(SearchHistoryActivity paramSearchHistoryActivity)
  {
    this.activity = paramSearchHistoryActivity;
  }

  public final void onClick(View paramView)
  {
    // The clicked view goes to the confirm listener so it can detach that same view from the list.
    AlertDialogFragment localAlertDialogFragment = new AlertDialogFragment().setTitle(this.activity.getString(R.string.search_history_confirm_clear)).setButtons(this.activity.getString(R.string.ok), this.activity.getString(R.string.cancel)).setCanCancel(true).setOnButtonClickListener(new ClearConfirmListener(this, paramView));
    this.activity.showDialog(localAlertDialogFragment, "");
  }
}

/*
 * Handles the answer to the clear-history confirmation dialog. On button index 0 it logs an event,
 * empties the stored search history and the activity's history adapter, and replaces the list with
 * the no-history panel. It reaches the activity through the ClearHistoryClickListener that created
 * it.
 */
package me.garsavio.Common.Activities.Search;

import android.content.DialogInterface;
import android.view.View;

import me.garsavio.Common.Data.SearchHistoryManager;
import me.garsavio.Common.Utility.Logger;

final class ClearConfirmListener
  implements DialogInterface.OnClickListener
{
  final ClearHistoryClickListener clickListener;
  final View view;

  ClearConfirmListener(ClearHistoryClickListener paramClearHistoryClickListener, View paramView)
  {
    this.clickListener = paramClearHistoryClickListener;
    this.view = paramView;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only index 0 changes anything; any other button leaves the history and views as they were.
    if (paramInt == 0)
    {
      Logger.logFlurry("ClearSearchHistory");
      SearchHistoryManager.sharedInstance().clearSearchHistoryList();
      // The store, the adapter and the views are all updated here, so the screen matches the
      // emptied history without being rebuilt.
      this.clickListener.activity.mAdapter.clear();
      this.clickListener.activity.mAdapter.notifyDataSetChanged();
      this.clickListener.activity.mListView.removeFooterView(this.view);
      this.clickListener.activity.mListView.setVisibility(View.GONE);
      this.clickListener.activity.mNoHisView.setVisibility(View.VISIBLE);
    }
  }
}

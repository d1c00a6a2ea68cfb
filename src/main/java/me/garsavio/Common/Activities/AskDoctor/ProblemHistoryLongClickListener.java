package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.ProblemSummary;

final class ProblemHistoryLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final ProblemHistoryFragment fragment;

  ProblemHistoryLongClickListener(ProblemHistoryFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The row id, not the position, is used as the adapter index. Returning true reports the long
    // press as consumed.
    Object item = this.fragment.mAdapter.getItem((int)id);
    if ((item instanceof ProblemSummary))
      this.fragment.gotoDeleteProblem((ProblemSummary)item);
    return true;
  }
}

/*
 * Opens a problem from the history list. The first tap on an unviewed problem marks it viewed,
 * lowers the reply count in BadgeManager's shared badge data and refreshes the list. The problem's
 * status then picks the next screen: ProblemQueueActivity for statuses 9 and 10,
 * MineProblemDetailActivity for all others.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.Common.Data.ProblemSummary;
import me.garsavio.Common.Data40.BadgeData;
import me.garsavio.Common.DataManager.BadgeManager;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class ProblemHistoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ProblemHistoryFragment fragment;

  ProblemHistoryItemClickListener(ProblemHistoryFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The row id, not the position, is cast to int and used as the adapter index.
    Object item = this.fragment.mAdapter.getItem((int)id);
    if ((item instanceof ProblemSummary))
    {
      ProblemSummary problem = (ProblemSummary)item;
      // Only an unviewed problem changes state, so tapping the same problem again leaves the badge
      // untouched.
      if (!((ProblemSummary)item).isViewed())
      {
        ((ProblemSummary)item).setIsViewed(true);
        BadgeData badgeData = BadgeManager.getInstance(this.fragment.getAppContext()).getBadgeData();
        // The count is lowered only while above zero, so 1 becomes 0 and 0 stays 0; updateBadge
        // then applies the change.
        if (badgeData.getReplyNum() > 0)
        {
          badgeData.setReplyNum(-1 + badgeData.getReplyNum());
          BadgeManager.getInstance(this.fragment.getAppContext()).updateBadge();
        }
        this.fragment.mAdapter.notifyDataSetChanged();
      }
      // Statuses 9 and 10 open the same screen with identical extras, both zero values included.
      if (problem.getProblemStatus() == 9)
        ActivityLauncher.open(this.fragment.getActivity(), ProblemQueueActivity.class, new Object[] { "hp19", problem.getProblemId(), "hp15", Integer.valueOf(0), "hp16", Integer.valueOf(0) });
      else if (problem.getProblemStatus() == 10)
        ActivityLauncher.open(this.fragment.getActivity(), ProblemQueueActivity.class, new Object[] { "hp19", problem.getProblemId(), "hp15", Integer.valueOf(0), "hp16", Integer.valueOf(0) });
      else
        ActivityLauncher.open(this.fragment.getActivity(), MineProblemDetailActivity.class, new Object[] { "f1", problem.getProblemId(), "f2", Integer.valueOf(problem.getClinicId()), "h0", Integer.valueOf(problem.getProblemStatus()), "g9", Integer.valueOf(problem.getProblemPrice()) });
    }
  }
}

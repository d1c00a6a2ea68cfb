/*
 * Receives the problem detail request's result for the fragment. A non-null ProblemDetail rebuilds
 * the list and sets the idle status. A failure or a null body sets the error status with the retry
 * message. Both paths end with onRefreshComplete so the list's refresh state is closed.
 */
package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Fragment.Base.ListStatus;
import me.garsavio.Common.Network.WebOperation;

final class FragmentProblemDetailLoadCallback
  implements WebOperation.OperationCallback
{
  final ProblemDetailFragment fragment;

  FragmentProblemDetailLoadCallback(ProblemDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void operationExecutedFailed(WebOperation operation, Exception exception)
  {
    this.fragment.setListStatus(ListStatus.STATE_ERROR, R.string.listview_load_data_failed_and_retry);
    this.fragment.getListView().onRefreshComplete();
  }

  @Override
  public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
  {
    ProblemDetail problemDetail = (ProblemDetail)result.getResponseContent();
    if (problemDetail != null)
    {
      // Items from an earlier load are dropped first; then parseProblemDetail, setBottomPanel and
      // updateContentList run in that order.
      this.fragment.mAdapter.clear();
      this.fragment.parseProblemDetail(problemDetail);
      this.fragment.setBottomPanel();
      this.fragment.updateContentList();
      this.fragment.setListStatus(ListStatus.STATE_IDLE);
      this.fragment.getListView().onRefreshComplete();
    }
    else
    {
      // A null body is treated as a failure with a null exception.
      operationExecutedFailed(operation, null);
    }
  }
}

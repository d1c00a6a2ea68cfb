/*
 * Receives the problem detail request's result for the activity. A non-null ProblemDetail rebuilds
 * the list and sets the idle status. A failure or a null body sets the error status with the retry
 * message. Both paths end with onRefreshComplete on the list view.
 */
package me.garsavio.Common.Activities.AskDoctor;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ProblemDetail;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.View.CommonListView;

final class ProblemDetailLoadCallback
  implements WebOperation.OperationCallback
{
  final ProblemDetailActivity361 activity;

  ProblemDetailLoadCallback(ProblemDetailActivity361 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void operationExecutedFailed(WebOperation operation, Exception exception)
  {
    this.activity.mCommonListView.setStatus(CommonListView.ListStatus.ERROR, R.string.listview_load_data_failed_and_retry);
    this.activity.mCommonListView.getListView().onRefreshComplete();
  }

  @Override
  public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
  {
    ProblemDetail problemDetail = (ProblemDetail)result.getResponseContent();
    if (problemDetail == null)
    {
      // A null body is handled exactly like a failed request, with a null exception.
      operationExecutedFailed(operation, null);
    }
    else
    {
      // The adapter is cleared first; then parseProblemDetail, setBottomPanel and
      // updateContentList run in that order before the status changes to idle.
      this.activity.mAdapter.clear();
      this.activity.parseProblemDetail(problemDetail);
      this.activity.setBottomPanel();
      this.activity.updateContentList();
      this.activity.mCommonListView.setStatus(CommonListView.ListStatus.IDLE);
      this.activity.mCommonListView.getListView().onRefreshComplete();
    }
  }
}

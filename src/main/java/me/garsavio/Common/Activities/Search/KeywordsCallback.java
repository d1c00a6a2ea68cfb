/*
 * Receives the reply to the suggested-keyword request sent by SearchHistoryActivity.loadKeywords.
 * A failed request, or a response without a keyword list, shows the no-service toast. Otherwise
 * the list is stored on the activity and the keyword grid is rebuilt.
 */
package me.garsavio.Common.Activities.Search;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

final class KeywordsCallback
  implements WebOperation.OperationCallback
{
  final SearchHistoryActivity activity;

  KeywordsCallback(SearchHistoryActivity activity)
  {
    this.activity = activity;
  }

  public final void operationExecutedFailed(WebOperation operation, Exception exception)
  {
    this.activity.showToast(this.activity.getString(R.string.no_service));
  }

  public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result)
  {
    SearchHistoryActivity.KeywordNoHis response = (SearchHistoryActivity.KeywordNoHis)result.getResponseContent();
    // An empty list is accepted and gives an empty grid; only a null response or null list is
    // rejected.
    if ((response == null) || (response.keyList == null))
    {
      this.activity.showToast(this.activity.getString(R.string.no_service));
      return;
    }
    this.activity.mKeywords = response.keyList;
    this.activity.initNohisView();
  }
}

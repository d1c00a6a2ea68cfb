package me.garsavio.Common.Activities.Search;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

/**
 * On failure it shows a toast and leaves the grid unchanged. On success it replaces mKeywords and
 * rebuilds the grid adapter.
 */
final class KeywordsCallback
  implements WebOperation.OperationCallback
{
  final SearchHistoryActivity activity;

  KeywordsCallback(SearchHistoryActivity paramSearchHistoryActivity)
  {
    this.activity = paramSearchHistoryActivity;
  }

  public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException)
  {
    this.activity.showToast(this.activity.getString(R.string.no_service));
  }

  public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult)
  {
    // The cast holds because loadKeywords asks for KeywordNoHis as the response type.
    SearchHistoryActivity.KeywordNoHis localKeywordNoHis = (SearchHistoryActivity.KeywordNoHis)paramOperationResult.getResponseContent();
    if ((localKeywordNoHis == null) || (localKeywordNoHis.keyList == null))
    {
      this.activity.showToast(this.activity.getString(R.string.no_service));
      return;
    }
    this.activity.mKeywords = localKeywordNoHis.keyList;
    this.activity.initNohisView();
  }
}

/*
 * Callback for loading a news item. When the response holds a news object, it stores the object,
 * builds the view and records the item as read with its date. It also shows the favor count and
 * the share count, and caches and shows the commenter nickname. A null response or a failure
 * leaves the screen unchanged.
 */
package me.garsavio.Common.Activities.MediaCenter;

import me.garsavio.Common.Data.MediaCenterNews;
import me.garsavio.Common.DataManager.CommentNicknameManager;
import me.garsavio.Common.DataManager.NewsReadRecord;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.RefreshService;

final class NewsDetailLoadCallback implements WebOperation.OperationCallback {
    final MediaCenterNewsDetailActivity activity;

    NewsDetailLoadCallback(MediaCenterNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void operationExecutedFailed(WebOperation webOperation, Exception e) {
    }

    @Override
    public final void operationExecutedSuccess(WebOperation webOperation, WebOperation.OperationResult operationResult) {
        MediaCenterNews news = (MediaCenterNews) operationResult
                .getResponseContent();
        if (news != null) {
            this.activity.mNews = news;
            this.activity.setupView();
            NewsReadRecord.markNewsRead(this.activity, this.activity.mNewsId,
                    news.getDate());
            this.activity.mFavorNumView.setText(String.valueOf(news
                    .getFavorNum()));
            int shareNum = news.getShareNum();
            // The raw count is kept as the tag so NewsShareCountUpdater can increment it. It has
            // to be set before that updater runs, or its cast of the tag fails.
            this.activity.mShareNumView.setTag(shareNum);
            // The count is shown with a plus sign, so 7 appears as "+7".
            this.activity.mShareNumView.setText("+" + shareNum);
            CommentNicknameManager.getInstance().setLocalData(
                    news.getNickname());
            RefreshService.isRefresh(RefreshService.Key.COMMENT_NICKNAME);
            this.activity.mNickname.setText(news.getNickname());
        }
    }
}

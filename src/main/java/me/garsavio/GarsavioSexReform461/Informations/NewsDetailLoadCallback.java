/*
 * Applies a loaded news item to NewsDetailActivity: it stores the item, shows the favorite icon in
 * the action bar, builds the page and records the item as read. A null result or any failure
 * leaves the screen unchanged.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.DataManager.NewsReadRecord;
import me.garsavio.Common.Network.WebOperation;

final class NewsDetailLoadCallback implements WebOperation.OperationCallback {
    final NewsDetailActivity activity;

    NewsDetailLoadCallback(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedFailed(WebOperation operation, Exception exc) {
    }

    @Override // me.garsavio.Common.Network.WebOperation.OperationCallback
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult operationResult) {
        NewsNormalItem newsNormalItem = (NewsNormalItem) operationResult.getResponseContent();
        if (newsNormalItem != null) {
            // mNews is stored first because the activity's other code, such as the share menu
            // listener, reads the item from there.
            this.activity.mNews = newsNormalItem;
            this.activity.getCYSupportActionBar().showImageView1(true);
            this.activity.getCYSupportActionBar().setImageView1(this.activity.isFavored() ? R.drawable.gendor_favor_icon_favored : R.drawable.gendor_favor_icon, new FavorNewsClickListener(this));
            this.activity.setupView();
            // The read record pairs the activity's own news id with the date from the loaded item.
            NewsReadRecord.markNewsRead(this.activity, this.activity.mNewsId, newsNormalItem.getDate());
        }
    }
}

/*
 * Flips the favorite state of the topic shown in BBSDetailActivity, sending the request through
 * TopicFavorManager with the activity registered as the success listener.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

import me.garsavio.GarsavioSexReform461.manager.TopicFavorManager;

final class BBSDetailFavorClickListener implements View.OnClickListener {
    final BBSDetailActivity activity;

    BBSDetailFavorClickListener(BBSDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
		// Disabled before the request so a second tap cannot send another toggle.
		activity.mActionBar.getTextView1().setEnabled(false);
		TopicFavorManager.getInstance(activity).setOnFavorSuccessListener(activity);
		// When isCollect is set, the cached mFavor decides the current state; otherwise
		// isTopicFavored() does. Either way, the request asks for the opposite.
		if (activity.isCollect) {
			boolean bIsFavored = !activity.mFavor;
			TopicFavorManager.getInstance(activity).toggleFavor(activity.mTopicId, bIsFavored);
		} else {
			boolean bIsFavored = !activity.isTopicFavored();
			TopicFavorManager.getInstance(activity).toggleFavor(activity.mTopicId, bIsFavored);
		}
	}
}

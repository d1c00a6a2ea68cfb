/*
 * Handles the collect button on a topic detail screen. A logged-out user is sent to the
 * registration screen. A logged-in user starts a favour toggle for the topic through
 * TopicCollectManager, which receives the activity for both of its remaining arguments.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.view.View;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.manager.TopicCollectManager;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

final class BBSDetailCollectListener implements View.OnClickListener {
    final BBSDetailActivity activity;

    BBSDetailCollectListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.umeng.analytics.b.a(this.activity, this.activity.getString(R.string.umeng_bbs_detail_collect_click));
        if (!UserAccount.getUser(this.activity).isLoggedIn()) {
            ActivityLauncher.open(activity, RegisterActivity40.class);
        } else {
            // The action-bar image button is disabled before the toggle request so repeated taps
            // cannot start a second one; nothing in this listener enables it again.
            this.activity.mActionBar.getImageView1().setEnabled(false);
            // The numeric topic id is turned into a string by concatenation with an empty string.
            TopicCollectManager.getInstance(this.activity).toggleFavor("" + this.activity.mTopicId, this.activity, this.activity);
        }
    }
}

/*
 * Timer task that, each time the Timer fires it on its own background thread, asks the main
 * activity for the problem badge and then the reply badge.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import java.util.TimerTask;

final class BadgeRefreshTask extends TimerTask {
    final MainActivityReform461 activity;

    BadgeRefreshTask(MainActivityReform461 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getProblemBadge();
        this.activity.getReplyBadge();
    }
}

/*
 * Receives the result of a home message fetch and works directly on the manager's package-level
 * fields. On failure it schedules another fetch after five seconds until three retries are used
 * up, then releases the sender. On success it stores the filtered, sorted list, releases the
 * sender and sends a local broadcast with action home_message.
 */
package me.garsavio.Common.Data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.handler.ContextHandler;

final class NotificationFetchCallback implements WebOperation.OperationCallback {
    final HomePageNotificationManager manager;
    final Context context;

    NotificationFetchCallback(HomePageNotificationManager notificationManager, Context context) {
        this.manager = notificationManager;
        this.context = context;
    }

    @Override
    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        // Because mRetries starts at 0, a request can fail four times in all: the first attempt
        // plus three delayed retries.
        if (this.manager.mRetries < 3) {
            HomePageNotificationManager homePageNotificationManager = this.manager;
            homePageNotificationManager.mRetries++;
            new ContextHandler(this.context.getApplicationContext()).postDelayed(new
                    NotificationRetryTask(this), 5000L);
            return;
        }
        this.manager.mScheduler.destroy();
        this.manager.mScheduler = null;
    }

    @Override
    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult
            operationResult) {
        HomePageNotificationManager homePageNotificationManager = this.manager;
        homePageNotificationManager.updateNotificationList(this.context,
                (ArrayList) operationResult.getResponseContent());
        // Sorting relies on HomeMessage's natural ordering, so getNotification returns the first
        // message in that order.
        Collections.sort(this.manager.mNotificationList);

        this.manager.mScheduler.destroy();
        this.manager.mScheduler = null;

        Intent intent = new Intent();
        intent.setAction("home_message");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }
}

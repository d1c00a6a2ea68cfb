/*
 * Runs one delayed retry by starting a new fetch with the callback's manager and context. It does
 * not reset the retry count.
 */
package me.garsavio.Common.Data;

final class NotificationRetryTask implements Runnable {
    final NotificationFetchCallback callback;

    NotificationRetryTask(NotificationFetchCallback fetchCallback) {
        this.callback = fetchCallback;
    }

    @Override
    public final void run() {
        this.callback.manager.fetchRemoteNotifications(this.callback.context);
    }
}

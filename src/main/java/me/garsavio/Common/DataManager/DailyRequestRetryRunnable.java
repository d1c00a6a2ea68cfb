/*
 * Runs on the main thread after the five-minute delay. It stores the next retry count and then
 * asks DailyRequestManager for a non-forced request, which picks that count up.
 */
package me.garsavio.Common.DataManager;

import me.garsavio.Common.Utility.SharedPreHelper;

final class DailyRequestRetryRunnable implements Runnable {
    final DailyRequestRetryTask task;

    DailyRequestRetryRunnable(DailyRequestRetryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SharedPreHelper.getSharedPre(DailyRequestManager.context)
                .setRequestDailyDataCount(this.task.callback.retryCount + 1);
        this.task.callback.requestManager.getNewDailyRequest();
    }
}

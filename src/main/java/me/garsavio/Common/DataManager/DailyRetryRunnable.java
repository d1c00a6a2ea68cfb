/*
 * Delayed retry step for DailyDataManager: it calls getRemoteData again with no callback, which
 * repeats the shouldUpdate check.
 */
package me.garsavio.Common.DataManager;

final class DailyRetryRunnable implements Runnable {
    final DailyRetryTask retryTask;

    DailyRetryRunnable(DailyRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public final void run() {
        retryTask.dailyManager.getRemoteData(retryTask.context, null);
    }
}

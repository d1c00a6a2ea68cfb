/*
 * Run on a new thread by DailyDataManager.scheduleRetry, it posts DailyRetryRunnable to the main
 * looper through a ContextHandler after 300000 ms, so the retry itself runs on the main thread.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;

import me.garsavio.Common.handler.ContextHandler;

final class DailyRetryTask implements Runnable {
    final DailyDataManager dailyManager;
    final Context context;

    DailyRetryTask(DailyDataManager dailyManager, Context context) {
        this.dailyManager = dailyManager;
        this.context = context;
    }

    @Override
    public final void run() {
        new ContextHandler(context, context.getMainLooper()).postDelayed(new DailyRetryRunnable(this), 300000L);
    }
}

/*
 * Started on a new thread by DailyRequestCallback, it only posts DailyRequestRetryRunnable to the
 * main looper with a delay of 300000 ms, which is five minutes.
 */
package me.garsavio.Common.DataManager;

import android.os.Handler;

final class DailyRequestRetryTask implements Runnable {
    final DailyRequestCallback callback;

    DailyRequestRetryTask(DailyRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        new Handler(DailyRequestManager.context.getMainLooper()).postDelayed(new DailyRequestRetryRunnable(this), 300000L);
    }
}

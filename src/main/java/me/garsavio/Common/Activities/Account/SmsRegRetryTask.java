/*
 * Delayed retry step. It runs the next poll with an attempt number one higher than the listener's;
 * for example, after attempt 1 it requests attempt 2.
 */
package me.garsavio.Common.Activities.Account;

final class SmsRegRetryTask implements Runnable {

    SmsRegRetryTask(SmsRegCheckListener listener) {
        checkListener = listener;
    }

    @Override
    public final void run() {
        checkListener.activity.fetchCheckRegResult(checkListener.nTry + 1);
    }

    final SmsRegCheckListener checkListener;
}

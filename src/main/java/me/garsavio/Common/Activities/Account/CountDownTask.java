/*
 * Runs one tick of the resend countdown on ActivateActivity40: it decrements mCountSecs, shows the
 * remaining seconds, and either reschedules through countDown() or, at zero, hides the counter and
 * shows the resend button.
 */
package me.garsavio.Common.Activities.Account;

import android.view.View;

final class CountDownTask implements Runnable {

    CountDownTask(ActivateActivity40 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.mCountSecs--;
        this.activity.mCountDownView.setText(String.format("%d\u79d2", Integer.valueOf(this.activity.mCountSecs)));
        // Only an exact 0 ends the chain. For example, starting at 3 the ticks show 2, 1 and 0,
        // then stop.
        if (this.activity.mCountSecs == 0) {
            this.activity.mCountDownView.setVisibility(View.GONE);
            this.activity.mResendButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.countDown();
        }
    }

    final ActivateActivity40 activity;
}

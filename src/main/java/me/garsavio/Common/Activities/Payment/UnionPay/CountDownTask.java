/*
 * Runs one tick of the payment-waiting countdown, posted a second apart by
 * UnionPayWaittingActivity.countDown. Each run lowers the activity's shared counter, redraws the
 * seconds text and reschedules itself while time remains.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.SpannableUtils;

final class CountDownTask implements Runnable
{
    final UnionPayWaittingActivity activity;

    CountDownTask(UnionPayWaittingActivity unionpaywaittingactivity)
    {
        this.activity = unionpaywaittingactivity;
    }

    @Override
    public final void run() {
        this.activity.mCountSecs = (this.activity.mCountSecs + -1);
        this.activity.mSeconds.setText(SpannableUtils.fromHtmlWithLocalCSS(
                this.activity, this.activity.getString(R.string.unionwaitting4call_waitting_seconds, new Object[] { Integer.valueOf(this.activity.mCountSecs) })));

        // the submit button becomes usable once ten seconds of the countdown have passed
        if (this.activity.mCountSecs < 51) {
            this.activity.mSubmit.setEnabled(true);
        }

        // Starting from 60, the sixtieth run brings the counter to 0 and posts nothing more, which
        // ends the chain.
        if (this.activity.mCountSecs > 0)
            this.activity.countDown();
    }
}

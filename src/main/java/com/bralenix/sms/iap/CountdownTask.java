package com.bralenix.sms.iap;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final TypaySdkActivity activity;

    CountdownTask(TypaySdkActivity paramTypaySdkActivity) {
        this.activity = paramTypaySdkActivity;
    }

    @Override
    public final void run() {
        if (this.activity.countdown > 0) {
            TypaySdkActivity localTypaySdkActivity = this.activity;
            localTypaySdkActivity.countdown = (-1 + localTypaySdkActivity.countdown);
            if (this.activity.countdown == 0)
                TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 10);
            else
                TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 9);
        }
    }
}

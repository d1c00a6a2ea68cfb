package com.bralenix.sms.iap;

import java.util.TimerTask;

final class PollTask extends TimerTask {
    final TypaySdkActivity activity;

    PollTask(TypaySdkActivity paramTypaySdkActivity) {
        this.activity = paramTypaySdkActivity;
    }

    @Override
    public final void run() {
        TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 3);
    }
}

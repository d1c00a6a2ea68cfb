package com.bralenix.sms.iap;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final TypaySdkActivity activity;

    TimeoutTask(TypaySdkActivity paramTypaySdkActivity) {
        this.activity = paramTypaySdkActivity;
    }

    @Override
    public final void run() {
        if (this.activity.payType == 0) {
            TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 1002);
        } else {
            if (this.activity.chargeResponse != null) {
                this.activity.resultCode = 2;
                this.activity.resultOrderSn = new String(this.activity.chargeResponse.orderSn);
            }
            TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 15);
        }
    }
}

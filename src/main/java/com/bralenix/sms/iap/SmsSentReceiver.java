package com.bralenix.sms.iap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralenix.sms.tools.LogUtil2;

final class SmsSentReceiver extends BroadcastReceiver {
    final TypaySdkActivity activity;

    SmsSentReceiver(TypaySdkActivity paramTypaySdkActivity) {
        this.activity = paramTypaySdkActivity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        switch (getResultCode()) {
            case -1:
                LogUtil2.info("短信发送成功");
                this.activity.hideProgress();
                if (this.activity.chargeResponse != null) {
                    this.activity.resultCode = 0;
                    this.activity.resultOrderSn = new String(this.activity.chargeResponse.orderSn);
                }
                TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 16);
                break;
            default:
                LogUtil2.info("短信发送失败");
                this.activity.resultCode = 3;
                TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 15);
                break;
        }
    }
}

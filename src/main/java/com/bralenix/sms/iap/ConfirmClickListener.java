package com.bralenix.sms.iap;

import android.view.View;

import com.bralenix.sms.tools.LogUtil2;

final class ConfirmClickListener implements View.OnClickListener {
    final TypaySdkActivity activity;

    ConfirmClickListener(TypaySdkActivity paramTypaySdkActivity) {
        this.activity = paramTypaySdkActivity;
    }

    @Override
    public final void onClick(View paramView) {
        LogUtil2.info("sure:" + this.activity.confirmEnabled);
        if (this.activity.confirmEnabled) {
            this.activity.prepareConfirm();
            TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 5);
        }
    }
}

package com.bralenix.sms.iap;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
    final TypaySdkActivity activity;

    SendCodeClickListener(TypaySdkActivity paramTypaySdkActivity) {
        this.activity = paramTypaySdkActivity;
    }

    @Override
    public final void onClick(View paramView) {
        TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 5);
    }
}

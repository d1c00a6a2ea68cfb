package com.bralenix.sms.iap;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final TypaySdkActivity activity;

    BackClickListener(TypaySdkActivity paramTypaySdkActivity) {
        this.activity = paramTypaySdkActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.activity.payState == 0)
            this.activity.resultCode = 1010;
        TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 6);
    }
}

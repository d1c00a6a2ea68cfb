package com.bralenix.sms.iap;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    RetryClickListener(DialogHelper paramDialogHelper) {
        this.helper = paramDialogHelper;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        DialogHelper.sendMessage(this.helper.handler, "", 11);
        paramDialogInterface.cancel();
    }
}

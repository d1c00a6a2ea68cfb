package com.bralenix.sms.iap;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    CancelClickListener(DialogHelper paramDialogHelper) {
        this.helper = paramDialogHelper;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        DialogHelper.sendMessage(this.helper.handler, "", 6);
        paramDialogInterface.cancel();
    }
}

package com.bralenix.sms.iap;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    ExitClickListener(DialogHelper paramDialogHelper) {
        this.helper = paramDialogHelper;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        DialogHelper.sendMessage(this.helper.handler, "", 12);
        paramDialogInterface.cancel();
    }
}

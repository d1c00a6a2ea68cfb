package com.bralenix.sms.iap;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    DismissClickListener(DialogHelper paramDialogHelper) {
        this.helper = paramDialogHelper;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}

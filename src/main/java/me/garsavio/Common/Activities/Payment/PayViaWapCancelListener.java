package me.garsavio.Common.Activities.Payment;

import android.content.DialogInterface;

/** Giving up while the token loads ends the screen unpaid. */
final class PayViaWapCancelListener implements DialogInterface.OnCancelListener {
    final PayViaWapActivity activity;

    PayViaWapCancelListener(PayViaWapActivity payViaWapActivity) {
        this.activity = payViaWapActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}

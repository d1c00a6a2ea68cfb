package me.garsavio.Common.Activities.UserCenter;

import android.content.DialogInterface;

/**
 * The refund is applied for; the screen closes.
 */
final class RefundConfirmClickListener implements DialogInterface.OnClickListener {
    final ApplyRefundCallback callback;

    RefundConfirmClickListener(ApplyRefundCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.activity.finish();
    }
}

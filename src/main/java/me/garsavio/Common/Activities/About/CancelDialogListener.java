/*
 * Closes FAQActivity when its loading progress dialog is cancelled, first dismissing that dialog.
 */
package me.garsavio.Common.Activities.About;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final FAQActivity activity;

    CancelDialogListener(FAQActivity faqActivity) {
        this.activity = faqActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        try {
            // Id 1 matches FAQActivity.LOADING_DIALOG. dismissDialog throws
            // IllegalArgumentException for an id that was never shown, and that is ignored so
            // finish still runs.
            this.activity.dismissDialog(1);
        } catch (IllegalArgumentException e) {
        }
        this.activity.finish();
    }
}

/*
 * Cancel handler for a share dialog; cancelling the dialog this way starts no share.
 */
package me.garsavio.Common.Utility;

import android.content.DialogInterface;

final class ShareDialogCancelListener implements DialogInterface.OnCancelListener {
    final ShareHelper shareHelper;

    ShareDialogCancelListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}

/*
 * Routes a click in the share choice dialog to the share() of the matching platform.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.content.DialogInterface;

final class PlatformClickListener implements DialogInterface.OnClickListener {
    final SNSDialogFragment dialogFragment;

    PlatformClickListener(SNSDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked position is used directly as an index into platforms, so buttons and
        // platforms must be added in step.
        this.dialogFragment.platforms.get(which).share();
    }
}

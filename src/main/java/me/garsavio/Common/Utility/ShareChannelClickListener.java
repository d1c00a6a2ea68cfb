/*
 * Runs the share channel picked in a dialog. The clicked item index selects the entry at the same
 * position in ShareHelper.mShareChannelList, so the dialog items must follow that list's order.
 */
package me.garsavio.Common.Utility;

import android.content.DialogInterface;

final class ShareChannelClickListener implements DialogInterface.OnClickListener {
    final ShareHelper shareHelper;

    ShareChannelClickListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	ShareHelper.ShareChannel channel = (ShareHelper.ShareChannel) shareHelper.mShareChannelList.get(which);
        channel.share();
    }
}

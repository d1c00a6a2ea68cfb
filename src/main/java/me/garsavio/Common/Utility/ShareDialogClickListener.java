/*
 * Maps a five-item share dialog to its targets by item index: 0 sends SMS, 1 prepares a Weibo
 * post, 2 shares to QZone, and 3 and 4 share through WeixinShare. Each target's content comes from
 * fields already stored on ShareHelper.
 */
package me.garsavio.Common.Utility;

import android.content.DialogInterface;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final WeixinShare wxShareHelper;
    final ShareHelper shareHelper;

    ShareDialogClickListener(ShareHelper shareHelper, WeixinShare wxShareHelper) {
        this.shareHelper = shareHelper;
        this.wxShareHelper = wxShareHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An index outside 0 to 4 matches no case and does nothing.
        switch (which) {
            case 0:
                shareHelper.sendSms(shareHelper.mSmsContent);
                break;
            case 1:
                shareHelper.prepareSendWeibo(shareHelper.mWeiboShareContent);
                break;
            case 2:
                shareHelper.qzoneShare(shareHelper.mQZoneShareParams);
                break;
            case 3:
                // 微信会话
                wxShareHelper.setWXScene(0);
                wxShareHelper.share();
                break;
            case 4:
                // 微信朋友圈
                wxShareHelper.setWXScene(1);
                wxShareHelper.share();
                break;
        }
    }
}

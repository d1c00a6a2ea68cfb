/*
 * A share channel that sends its stored text and bitmap together through ShareHelper.weiboShare.
 * It keeps the Bitmap reference for as long as the channel object lives.
 */
package me.garsavio.Common.Utility;

import android.graphics.Bitmap;

final class ShareWeiboImageChannel implements ShareHelper.ShareChannel {
    final ShareHelper shareHelper;
    final String content;
    final Bitmap bitmap;

    ShareWeiboImageChannel(ShareHelper shareHelper, String content, Bitmap bitmap) {
        this.shareHelper = shareHelper;
        this.content = content;
        this.bitmap = bitmap;
    }

    @Override
    public void share() {
        shareHelper.weiboShare(content, bitmap);
    }
}

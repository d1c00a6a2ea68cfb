/*
 * A text-only share channel. share() passes its stored content to ShareHelper.prepareSendWeibo,
 * the same call the dialog's Weibo item makes.
 */
package me.garsavio.Common.Utility;

final class ShareTextChannel implements ShareHelper.ShareChannel {
    final ShareHelper shareHelper;
    final String content;

    ShareTextChannel(ShareHelper shareHelper, String content) {
        this.shareHelper = shareHelper;
        this.content = content;
    }

    @Override
    public void share() {
        shareHelper.prepareSendWeibo(content);
    }
}

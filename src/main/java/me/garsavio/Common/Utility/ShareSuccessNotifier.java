/*
 * Runnable posted to the UI thread by SharePlatformListener.onComplete; it shows the success toast
 * through ShareHelper.showToast.
 */
package me.garsavio.Common.Utility;

final class ShareSuccessNotifier implements Runnable {
    final SharePlatformListener listener;

    ShareSuccessNotifier(SharePlatformListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.shareHelper.showToast("分享成功");
    }
}

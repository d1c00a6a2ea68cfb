/*
 * Runnable posted to the UI thread by SharePlatformListener.onError; it shows the failure toast
 * through ShareHelper.showToast.
 */
package me.garsavio.Common.Utility;

final class ShareFailureNotifier implements Runnable {
    final SharePlatformListener listener;

    ShareFailureNotifier(SharePlatformListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.shareHelper.showToast("分享失败");
    }
}

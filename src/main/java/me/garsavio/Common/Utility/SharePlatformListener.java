/*
 * Handles the outcome of a ShareSDK platform action. Every outcome first dismisses the progress
 * dialog and calls ShareSDK.b with the activity. Success and error then post a toast runnable to
 * the UI thread; cancel shows nothing.
 */
package me.garsavio.Common.Utility;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;

final class SharePlatformListener implements PlatformActionListener {
    final ProgressDialogFragment progressDialog;
    final ShareHelper shareHelper;

    SharePlatformListener(ShareHelper shareHelper, ProgressDialogFragment progressDialog) {
        this.shareHelper = shareHelper;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        progressDialog.dismiss();
        ShareSDK.b(shareHelper.mActivity);
        // runOnUiThread runs the toast on the UI thread, whichever thread delivers this callback.
        shareHelper.mActivity.runOnUiThread(new ShareSuccessNotifier(this));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        progressDialog.dismiss();
        ShareSDK.b(shareHelper.mActivity);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        progressDialog.dismiss();
        ShareSDK.b(shareHelper.mActivity);
        // The error is only printed, so the user sees just the failure toast.
        throwable.printStackTrace();
        shareHelper.mActivity.runOnUiThread(new ShareFailureNotifier(this));
    }
}

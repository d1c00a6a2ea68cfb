/*
 * Shows a Weibo failure message for SNSSimpleDialogFragment as a toast on the UI thread.
 */
package me.garsavio.Common.Utility.SNSUtils;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;

final class ShowMessageTask implements Runnable {
    final String message;
    final SNSSimpleDialogFragment fragment;

    ShowMessageTask(SNSSimpleDialogFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // A null or empty error message falls back to the generic share_failed text.
        if (TextUtils.isEmpty(this.message)) {
            this.fragment.showToast(this.fragment.mActivity.getString(R.string.share_failed));
        } else {
            this.fragment.showToast(this.message);
        }
    }
}

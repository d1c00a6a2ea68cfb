/*
 * Shows the share_success toast for SNSSimpleDialogFragment after a Weibo share succeeds; it is
 * posted to the UI thread.
 */
package me.garsavio.Common.Utility.SNSUtils;

import me.garsavio.GarsavioDoctorCommon.R;

final class ShowSuccessTask implements Runnable {
    final SNSSimpleDialogFragment fragment;

    ShowSuccessTask(SNSSimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showToast(this.fragment.mActivity.getString(R.string.share_success));
    }
}

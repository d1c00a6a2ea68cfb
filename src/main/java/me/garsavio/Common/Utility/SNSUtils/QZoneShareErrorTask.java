/*
 * Runs on the UI thread after a failed QZone share and chooses the toast text.
 */
package me.garsavio.Common.Utility.SNSUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.CameraUtils;

final class QZoneShareErrorTask implements Runnable {
    final QZonePlatform qZonePlatform;

    QZoneShareErrorTask(QZonePlatform qZonePlatform) {
        this.qZonePlatform = qZonePlatform;
    }

    @Override
    public void run() {
        // The not-installed message appears only when neither QQ nor QZone is found; otherwise a
        // generic failure toast is shown.
        if (!CameraUtils.isQQInstalled(this.qZonePlatform.mActivity)
                && !CameraUtils.isQZoneInstalled(this.qZonePlatform.mActivity)) {
            this.qZonePlatform.showToast(this.qZonePlatform.mActivity.getString(R.string.qq_qzone_not_installed));
        } else {
            this.qZonePlatform.showToast("分享失败");
        }
    }
}

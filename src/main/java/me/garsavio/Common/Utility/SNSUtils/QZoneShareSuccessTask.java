/*
 * Shows the QZone success toast; QZonePlatform posts it through runOnUiThread so the toast is made
 * on the UI thread.
 */
package me.garsavio.Common.Utility.SNSUtils;

final class QZoneShareSuccessTask implements Runnable {
    final QZonePlatform qZonePlatform;

    QZoneShareSuccessTask(QZonePlatform qZonePlatform) {
        this.qZonePlatform = qZonePlatform;
    }

    @Override
    public void run() {
        this.qZonePlatform.showToast("分享成功");
    }
}

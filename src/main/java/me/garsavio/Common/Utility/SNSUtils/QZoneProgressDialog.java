/*
 * Progress dialog shown during a QZone share. When paused it closes itself through the platform's
 * progressDialog field, which holds this same instance after share().
 */
package me.garsavio.Common.Utility.SNSUtils;

import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;

// 重写onPause，暂停时dismiss对话框。
final class QZoneProgressDialog extends ProgressDialogFragment {
    final QZonePlatform platform;

    QZoneProgressDialog(QZonePlatform platform) {
        super();
        this.platform = platform;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.platform.progressDialog.dismiss();
    }
}

/*
 * Receives the Tencent SDK result of shareToQzone and forwards each outcome to the QZonePlatform
 * that started it, closing its progress dialog first.
 */
package me.garsavio.Common.Utility.SNSUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QZoneShareListener implements IUiListener {
    final QZonePlatform qZonePlatform;

    QZoneShareListener(QZonePlatform qZonePlatform) {
        this.qZonePlatform = qZonePlatform;
    }

    @Override
    public void onCancel() {
        qZonePlatform.progressDialog.dismiss();
        qZonePlatform.onCancel();
    }

    @Override
    public void onComplete(Object response) {
        qZonePlatform.progressDialog.dismiss();
        qZonePlatform.onComplete(response);
    }

    @Override
    public void onError(UiError error) {
        qZonePlatform.progressDialog.dismiss();
        // The UiError is passed on as the platform's untyped response, and the platform's onError
        // does not read it.
        qZonePlatform.onError(error);
    }
}

/*
 * Receives the VIP introduction data for VipIntroActivity. On failure, the base toast is kept, the
 * exception is logged and the loading fragment changes to a retry error with a fail icon. On
 * success, the loading fragment is hidden and the VipIntro response is passed to updateVipInfo.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.Context;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class VipIntroInfoCallback extends ToastErrorCallback {
    final VipIntroActivity activity;

    VipIntroInfoCallback(VipIntroActivity vipIntroActivity, Context context) {
        super(context);
        this.activity = vipIntroActivity;
    }

    public final void operationExecutedFailed(WebOperation operation, Exception exception) {
        super.operationExecutedFailed(operation, exception);
        Logger.debug(exception);
        this.activity.getLoadingFragment().showError(this.activity.getString(R.string.listview_load_data_failed_and_retry), R.drawable.fail_icon);
    }

    public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
        this.activity.getLoadingFragment().hide();
        this.activity.updateVipInfo((VipIntro)result.getResponseContent());
    }
}

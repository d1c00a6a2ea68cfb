/*
 * Receives the member's VIP information for MyVipIntroActivity. On failure, the base toast is
 * kept, the exception is logged and the loading fragment changes to a retry error with a fail
 * icon. On success, the loading fragment is hidden, the VIP status and type are stored on the
 * current UserAccount, and the screen is built from the same response.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.Context;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data40.UserCenter.MyVipInfo;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.user.UserAccount;

final class MyVipInfoCallback extends ToastErrorCallback {
    final MyVipIntroActivity activity;

    MyVipInfoCallback(MyVipIntroActivity vipIntroActivity, Context context) {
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
        MyVipInfo vipInfo = (MyVipInfo)result.getResponseContent();
        UserAccount user = UserAccount.getUser(this.activity);
        // The stored account is updated first, so it already matches the response when initViews
        // runs.
        user.setVipStatus(vipInfo.getVipStatus());
        user.setVipType(vipInfo.getVipType());
        this.activity.initViews(vipInfo);
    }
}

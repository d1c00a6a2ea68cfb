/*
 * Loads the user's VIP info into VipActivity. On success, the loading fragment is hidden, the VIP
 * status and type from the reply are copied onto the stored UserAccount, and the intro fragment
 * builds its views from the same MyVipInfo. On failure, the parent toast handler runs, the
 * exception is logged, and the loading fragment shows a retry message with the fail icon instead
 * of content.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.Context;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.UserCenter.MyVipInfo;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.Common.user.UserAccount;

final class VipInfoCallback extends ToastErrorCallback {
	final VipActivity activity;

	VipInfoCallback(VipActivity paramVipActivity, Context paramContext) {
		super(paramContext);
		this.activity = paramVipActivity;
	}

	@Override
	public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException) {
		super.operationExecutedFailed(paramWebOperation, paramException);
		Logger.debug(paramException);
		this.activity.getLoadingFragment().showError(this.activity.getString(R.string.listview_load_data_failed_and_retry), R.drawable.fail_icon);
	}

	@Override
	public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult) {
		this.activity.getLoadingFragment().hide();
		MyVipInfo localMyVipInfo = (MyVipInfo) paramOperationResult.getResponseContent();
		UserAccount localUserAccount = UserAccount.getUser(this.activity);
		localUserAccount.setVipStatus(localMyVipInfo.getVipStatus());
		localUserAccount.setVipType(localMyVipInfo.getVipType());
		this.activity.mVipIntroFragment.initViews(localMyVipInfo);
	}
}

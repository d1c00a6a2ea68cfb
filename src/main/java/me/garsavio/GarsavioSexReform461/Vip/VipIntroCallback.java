/*
 * Loads the VIP purchase intro into VipActivity. On success, the loading fragment is hidden and
 * the reply, cast to VipIntro, goes to the pay fragment's update. On failure, the parent toast
 * handler runs, the exception is logged, and the loading fragment becomes an error view with a
 * retry message and fail icon, leaving the pay fragment unchanged.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.Context;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Network.ToastErrorCallback;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.Logger;

final class VipIntroCallback extends ToastErrorCallback {
	final VipActivity activity;

	VipIntroCallback(VipActivity paramVipActivity, Context paramContext) {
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
		this.activity.mVipPayFragment.update((VipIntro) paramOperationResult.getResponseContent());
	}
}

/*
 * Receives the balance query result for UserBalanceActivity. On success it stores the integer
 * balance and shows it; on failure, or when the reply holds no balance, it shows an error toast
 * and closes the screen.
 */
package me.garsavio.Common.Activities.UserCenter;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperation;

/**
 * 查询余额回调
 */
final class UserBalanceCallback implements WebOperation.OperationCallback {

	final UserBalanceActivity activity;

	UserBalanceCallback(UserBalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void operationExecutedFailed(WebOperation operation, Exception exception) {
		this.activity.getLoadingFragment().hide();
		// A null exception means the reply had no balance, which is reported as the default
		// network error.
		if(exception == null) {
			this.activity.showToast(R.string.default_network_error);
		}else{
			this.activity.showToast(exception.toString());
		}
		// Closes the screen after any failure, so a balance screen without a value is never left
		// open.
		this.activity.finish();
	}

	@Override
	public final void operationExecutedSuccess(WebOperation operation, WebOperation.OperationResult result) {
		this.activity.getLoadingFragment().hide();
		Integer balance = (Integer) (result).getResponseContent();
		// A missing balance takes the failure path: the loading view is hidden again, a toast is
		// shown and the screen closes.
		if(balance == null) {
			operationExecutedFailed(operation, null);
			return;
		}
		this.activity.mBalance = balance;
		this.activity.mBalanceView.setText("" + this.activity.mBalance);
	}
}

/*
 * Shows the clinic account balance and offers three recharge methods. The balance is fetched by a
 * GetClinicBalanceOperation sent through sendBlockOperation with a balance-loading message, and
 * RechargeBalanceCallback receives the result. Each payment button opens
 * RechargeInputAmountActivity for a result with request code 0 and a method code under "hp17". Any
 * RESULT_OK return reloads the balance, and the balance also loads on every creation.
 */
package me.garsavio.Common.Activities.MediaCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Activities.UserCenter.RechargeInputAmountActivity;
import me.garsavio.Common.Network.WebOperations.GetClinicBalanceOperation;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(idStr = "activity_recharge")
public class RechargeActivity extends CYDoctorNetworkActivity40 {

	@ViewInject(idStr = "recharge_tv_balance")
	TextView mBalanceView;

	private void loadBalance()
	{
		RechargeBalanceCallback callback = new RechargeBalanceCallback(this,
				getApplication());
		GetClinicBalanceOperation operation = new GetClinicBalanceOperation(
				callback);
		getScheduler().sendBlockOperation(this, operation, getString(R.string.recharge_get_balance));
	}

	@ClickHandler(idStr = "recharge_alipay")
	private void onAlipayClicked(View view)
	{
		// Method code 1 here, with 2 and 3 for the other two buttons; all three use request code
		// 0, so returns cannot be told apart by request code.
		ActivityLauncher.openForResult(this, 0,
				RechargeInputAmountActivity.class, "hp17", 1);

	}

	@ClickHandler(idStr = "recharge_unionpay")
	private void onUnionPayClicked(View view)
	{
		ActivityLauncher.openForResult(this, 0,
				RechargeInputAmountActivity.class, "hp17", 2);
	}
	
	@ClickHandler(idStr = "recharge_phonepay")
	private void onPhonePayClicked(View view)
	{
		ActivityLauncher.openForResult(this, 0,
				RechargeInputAmountActivity.class, "hp17", 3);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any successful return refreshes the balance.
		if (resultCode == Activity.RESULT_OK) {
			loadBalance();
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		setTitle(R.string.recharge_title);

		loadBalance();
	}
}

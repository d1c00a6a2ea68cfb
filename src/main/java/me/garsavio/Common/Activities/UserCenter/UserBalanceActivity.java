/*
 * Shows the user's balance. It requests the balance on create behind the loading view, and
 * UserBalanceCallback hides the loading view and writes the number into mBalanceView. The pay
 * button opens the add-balance route for a result, passing the current balance; an OK result
 * triggers a fresh query.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.GetClinicBalanceOperation;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * 用户余额界面
 */
@LayoutId(idStr = "activity_user_balance_view")
@UrlRoute(url = "garsavio://usercenter/balance/")
public class UserBalanceActivity extends CYDoctorNetworkActivity40 {

	@ViewInject(idStr = "userbalance_textview_balance")
	protected TextView mBalanceView;

	@ViewInject(idStr = "userbalance_button_gotopay")
	protected View mPayView;

	/**
	 * Set only by UserBalanceCallback after a successful query; until then it is 0, and that is
	 * what the pay button passes on.
	 */
	int mBalance;

	@ClickHandler(idStr = "userbalance_button_gotopay")
	protected void gotoAddBalance(View v) {
		// Request code 119 is the one onActivityResult checks to decide on a re-query.
		ActivityRouter.openForResult(this, "garsavio://usercenter/balance/add/", 119,
				"g13", this.mBalance);
	}

	/**
	 * 获取余额
	 */
	private void queryBalance() {
		this.getLoadingFragment().showLoading();
		GetClinicBalanceOperation op = new GetClinicBalanceOperation(new UserBalanceCallback(this));
		this.getScheduler().sendOperation(op);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK from the add-balance screen triggers a re-query; every other result goes to
		// the base class.
		if(requestCode == 119 && resultCode == RESULT_OK ) {
			// 余额有改变，重新查询
			queryBalance();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.queryBalance();
		this.setTitle(getString(R.string.userbalance_mybalance));
	}
}

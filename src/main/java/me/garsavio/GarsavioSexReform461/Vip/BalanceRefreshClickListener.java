/*
 * On click, refreshes the activity's balance view and then its phone-pay view, and finally asks
 * the current payment object to redraw itself.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.view.View;

final class BalanceRefreshClickListener implements View.OnClickListener {
	final VipPaymentActivity activity;

	BalanceRefreshClickListener(VipPaymentActivity paramVipPaymentActivity) {
		this.activity = paramVipPaymentActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.updateBalanceView();
		this.activity.updatePhonePayView();
		this.activity.mPayment.refreshView();
	}
}

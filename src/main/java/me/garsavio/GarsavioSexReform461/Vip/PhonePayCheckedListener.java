/*
 * Records on the activity whether phone payment is selected, then refreshes the phone hint. The
 * flag is written before the hint is updated.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.widget.CompoundButton;

final class PhonePayCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final VipPaymentActivity activity;

	PhonePayCheckedListener(VipPaymentActivity paramVipPaymentActivity) {
		this.activity = paramVipPaymentActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		this.activity.mIsPhonePaySelected = paramBoolean;
		this.activity.updatePhoneHint();
	}
}

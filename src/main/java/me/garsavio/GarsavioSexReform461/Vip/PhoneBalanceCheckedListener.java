/*
 * Forwards radio group changes to the fragment's mPhoneBalanceCheckedChangeLisiener. It reports
 * the phone-pay radio button and that button's current checked state, not the group and checked
 * id, and does nothing when no listener is set.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.widget.RadioGroup;

final class PhoneBalanceCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final VipPaymentFragment fragment;

	PhoneBalanceCheckedListener(VipPaymentFragment paramVipPaymentFragment) {
		this.fragment = paramVipPaymentFragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
		if (this.fragment.mPhoneBalanceCheckedChangeLisiener != null)
			this.fragment.mPhoneBalanceCheckedChangeLisiener.onCheckedChanged(this.fragment.mPhonePayRadioButton, this.fragment.mPhonePayRadioButton.isChecked());
	}
}

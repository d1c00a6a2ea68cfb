/*
 * Receives the phone balance payment result. It closes the "paying" dialog, re-enables the pay
 * button so another attempt is possible, shows the message only on failure and only when it is
 * non-empty, and passes the success flag to the fragment's payment listener.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.text.TextUtils;

import me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment;

final class PhoneBalancePaymentResultListener implements PhoneBalancePayment.PaymentCallback {
	final VipPaymentFragment fragment;

	PhoneBalancePaymentResultListener(VipPaymentFragment paramVipPaymentFragment) {
		this.fragment = paramVipPaymentFragment;
	}

	@Override
	public final void paymentReturned(boolean paramBoolean, String paramString) {
		this.fragment.dismissDialog("paying");
		this.fragment.mPayButton.setEnabled(true);
		if ((!paramBoolean) && (!TextUtils.isEmpty(paramString))) {
			this.fragment.showToast(paramString);
		}
		this.fragment.mPaymentListener.onPaymentReturn(paramBoolean);
	}
}

/*
 * Dialog click handler that cancels the membership through DianxinPaymentRequest, using the
 * fragment's host activity as the context.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.DialogInterface;

import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;

final class CancelMembershipClickListener implements DialogInterface.OnClickListener {
	final VipIntroFragment fragment;

	CancelMembershipClickListener(VipIntroFragment paramVipIntroFragment) {
		this.fragment = paramVipIntroFragment;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Only the choice at index 0 starts the cancellation; any other index does nothing here.
		if (paramInt == 0) {
			DianxinPaymentRequest.cancelMembership(this.fragment.getActivity());
		}
	}
}

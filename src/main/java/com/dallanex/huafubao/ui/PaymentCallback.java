package com.dallanex.huafubao.ui;

import com.dallanex.huafubao.api.PaymentApi;
import com.dallanex.huafubao.order.PayError;

/** Answer to pay: on success the billing server has texted the user, so the query page opens. */
final class PaymentCallback implements PaymentApi.ResultCallback {
	private final BillingPadActivity owner;

	PaymentCallback(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onResult(PayError result, Object data) {
		owner.payResult = result;
		if (result.code == PayError.CODE_OK) {
			BillingPadActivity.showQueryPage(owner);
		} else {
			owner.showResult();
		}
	}
}

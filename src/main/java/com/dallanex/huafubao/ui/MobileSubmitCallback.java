package com.dallanex.huafubao.ui;

import com.dallanex.huafubao.api.PaymentApi;
import com.dallanex.huafubao.order.PayError;

final class MobileSubmitCallback implements PaymentApi.ResultCallback {
	private final BillingPadActivity owner;

	MobileSubmitCallback(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onResult(PayError result, Object data) {
		if (result.code == PayError.CODE_OK) {
			owner.startPayment();
		} else if (result.code == PayError.CODE_NETWORK) {
			owner.showNetworkError();
		} else {
			owner.payResult = result;
			owner.showResult();
		}
	}
}

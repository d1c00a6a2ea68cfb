package com.dallanex.huafubao.ui;

import com.dallanex.huafubao.api.PaymentApi;
import com.dallanex.huafubao.order.PayError;

/** Answer to queryOrder: data is Boolean.TRUE only when the order is paid. */
final class QueryCallback implements PaymentApi.ResultCallback {
	private final BillingPadActivity owner;

	QueryCallback(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onResult(PayError result, Object data) {
		owner.paySuccess = result.code == PayError.CODE_OK && Boolean.TRUE.equals(data);
		owner.payResult = result;
		owner.showResult();
	}
}

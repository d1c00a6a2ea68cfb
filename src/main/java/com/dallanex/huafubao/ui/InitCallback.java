package com.dallanex.huafubao.ui;

import com.dallanex.huafubao.api.PaymentApi;
import com.dallanex.huafubao.order.GoodsDetail;
import com.dallanex.huafubao.order.PayError;

/** Answer to prepare: the goods of the order, shown on the pad. */
final class InitCallback implements PaymentApi.ResultCallback {
	private final BillingPadActivity owner;

	InitCallback(BillingPadActivity owner) {
		this.owner = owner;
	}

	public void onResult(PayError result, Object data) {
		if (result.code == PayError.CODE_OK) {
			owner.goodsOrder = (GoodsDetail) data;
			owner.showOrderInfo();
		} else if (result.code == PayError.CODE_NETWORK) {
			owner.showNetworkError();
		} else {
			owner.payResult = result;
			owner.showResult();
		}
	}
}

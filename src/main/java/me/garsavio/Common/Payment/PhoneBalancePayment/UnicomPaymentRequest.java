/*
 * Singleton that pays by POSTing to the server's subscription endpoint. It hands the JSON reply,
 * parsed into UnicomPaymentResult, to a UnicomPaymentListener built with the caller's callback.
 * canPay checks only the carrier, so every price is accepted on a matching device. No per-order
 * state is kept, which is why removePaymentInfo is empty.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

/**
 * 联通支付请求。
 */
public final class UnicomPaymentRequest extends PhoneBalancePayment {

	/**
	 * Filled from the reply's success and error_msg keys.
	 */
	public static class UnicomPaymentResult extends JSONableObject {

		@JsonField(key = "success")
		protected boolean mSuccess;

		@JsonField(key = "error_msg")
		protected String mMsg;

	}

	public static UnicomPaymentRequest sUnicomPaymentRequest;

	/**
	 * Created on first use and reused by every later call.
	 */
	public static UnicomPaymentRequest sharedInstance() {
		if (sUnicomPaymentRequest == null) {
			sUnicomPaymentRequest = new UnicomPaymentRequest();
		}

		return sUnicomPaymentRequest;
	}

	@Override
	public final boolean canPay(int price, Context context) {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		return deviceInfo.isChinaUnicom();
	}

	@Override
	public final void pay(int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback, Activity activity) {
		// Sends a POST through the scheduler of the given activity.
		JsonWebOperation operation = new JsonWebOperation("/api/vip/subscribe/unicom/",
				UnicomPaymentResult.class, G7HttpMethod.POST, new UnicomPaymentListener(this, paymentCallback));
		operation.sendOperation(this.getScheduler(activity));
	}

	@Override
	public final void pay(int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback, Fragment fragment) {
		pay(price, orderSN, phoneNumber, paymentCallback, fragment.getActivity());
	}

	@Override
	public final void removePaymentInfo(int price, String orderSN, String phoneNumber) {
	}
}

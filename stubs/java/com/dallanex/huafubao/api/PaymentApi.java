// Stand-in for the huafubao (China Mobile phone-bill) billing network that the bundled billing pad
// talks to. There is no network and no SMS here: prepare answers the goods from the order itself,
// sendMobile and pay are accepted, and queryOrder answers unpaid unless a test marked the order
// with standins.BillingStandIns.setPaid(orderId). Answers come later, on the main thread.
package com.dallanex.huafubao.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dallanex.huafubao.order.GoodsDetail;
import com.dallanex.huafubao.order.OrderInfo;
import com.dallanex.huafubao.order.PayError;

import standins.BillingStandIns;

public final class PaymentApi {
	public interface ResultCallback {
		void onResult(PayError result, Object data);
	}

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	private PaymentApi() {
	}

	/** Answers the goods of the order: its goods id as name, its amount (fen) as price. */
	public static void prepare(Activity activity, OrderInfo order, ResultCallback callback) {
		GoodsDetail goods = new GoodsDetail();
		goods.name = order.goodsId == null ? "" : order.goodsId;
		try {
			goods.price = Integer.parseInt(order.amount);
		} catch (NumberFormatException e) {
			goods.price = 0;
		}
		answer(callback, new PayError(), goods);
	}

	/** Takes the phone number the bill goes to. */
	public static void sendMobile(Activity activity, OrderInfo order, ResultCallback callback) {
		answer(callback, new PayError(), order.toMobileJson());
	}

	/** Accepts the payment; the answer's info is the number the confirmation goes to. */
	public static void pay(Activity activity, OrderInfo order, int type, ResultCallback callback) {
		answer(callback, new PayError(PayError.CODE_OK, order.mobileId), order.toJson(activity));
	}

	/** Boolean.TRUE only for an order a test marked paid. */
	public static void queryOrder(Activity activity, OrderInfo order, ResultCallback callback) {
		boolean paid = BillingStandIns.isPaid(order.orderId);
		answer(callback, paid ? new PayError() : new PayError(PayError.CODE_FAILED, ""), Boolean.valueOf(paid));
	}

	private static void answer(final ResultCallback callback, final PayError result, final Object data) {
		sHandler.post(new Runnable() {
			public void run() {
				callback.onResult(result, data);
			}
		});
	}
}

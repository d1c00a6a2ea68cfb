/*
 * Posts a balance top-up order for an amount, optionally with a payment type, and reads the
 * returned order number into an OrderResult. The two-argument constructor leaves the type unset,
 * so only the cost is sent.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddBalanceOrderOperation extends PostOperation {

	private int mPayAmount;
	/**
	 * -1 means no payment type was given; getPostData sends any other value as the type field.
	 */
	private int mOrderType = -1;

	public static final class PayType {
		public static int ALIPAY = 0;
		public static int UNION_PAY = 1;
		public static int PHONECARD_PAY = 2;
	}

	public AddBalanceOrderOperation(int payAmount, OperationCallback callback) {
		super(callback);
		mPayAmount = payAmount;
	}

	public AddBalanceOrderOperation(int payType, int payAmount, OperationCallback callback) {
		super(callback);
		mOrderType = payType;
		mPayAmount = payAmount;
	}
	
	@Override
	public String buildUrlQuery() {
		return String.format("/api/clinic/balance/add_order/");
	}

	@Override
	protected String[] getPostData() {
		String[] values;
		// Example: amount 50 with no type gives {"cost","50"}, while type 1 gives
		// {"cost","50","type","1"}, alternating field names and values.
		if (mOrderType == -1) {
			values = new String[] {"cost", String.format("%d", mPayAmount)};
		} else {
			values = new String[] {"cost", String.format("%d", mPayAmount), "type", mOrderType + ""};
		}
		return values;
	}

	@Override
	protected OperationResult parseResponseString(Context context, String responseStr) {
		OrderResult orderResult = new OrderResult();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			if (jsonObject.has("order_no")) {
				orderResult.orderId = jsonObject.getString("order_no");
			}
		} catch (JSONException e) {
			// Malformed JSON wraps null. Valid JSON without order_no gives an OrderResult whose
			// orderId stays null.
			orderResult = null;
		}
		return new OperationResult(orderResult);
	}
	
	public static final class OrderResult {
		public String orderId;
	}
}

/*
 * Singleton that starts a phone-balance payment through a third-party SDK and then confirms it
 * with the server. pay builds a PaymentInfo. startPaymentActivity then registers it in the static
 * mOngoingPayments map under the order SN and hands the order parameters to the SDK helper, which
 * reports errors through onError. Callers pass the payment screen's result to onActivityResult,
 * where a success triggers paymentVerify to send an OrderPaidCheckOperation. retryPaymentVerify
 * reposts that check after a delay. The activity is held only weakly, so a pending payment does
 * not keep a closed screen alive.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dallanex.huafubao.a_2;
import com.dallanex.huafubao.b_2;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperations.OrderPaidCheckOperation;
import me.garsavio.Common.Utility.DeviceInfo;

/**
 * Payment from China Mobile phone balance via the Dallanex Huafubao SDK.
 */
public class LiandongPaymentRequest extends PhoneBalancePayment implements b_2 {

	/**
	 * Created lazily by sharedInstance on the first call, then shared by every later caller.
	 */
	protected static LiandongPaymentRequest mInstance = null;

	/**
	 * Set by startPaymentActivity. It is weak so the screen can be collected, which is why onError
	 * checks get() before building a dialog.
	 */
	private WeakReference<Activity> mContext;

	/**
	 * Static, so entries outlive any single call. It is keyed by order SN, filled in
	 * startPaymentActivity, read in onActivityResult and cleared by removePaymentInfo.
	 */
	protected static HashMap<String, PaymentInfo> mOngoingPayments = new HashMap<String, PaymentInfo>();

	public static LiandongPaymentRequest sharedInstance() {
		if (mInstance == null) {
			mInstance = new LiandongPaymentRequest();
		}
		return mInstance;
	}

	/**
	 * Return whether the current payment instance can pay for order.
	 * @param price The price of item.
	 * @param context The context to pay in.
	 * @return Whether the current payment instance can pay for order.
	 */
	@Override
	public boolean canPay(final int price, final Context context) {
		// Both checks must pass: the device must report the matching carrier, and
		// LiandongUtilsManager must have a non-empty code for this price.
		return DeviceInfo.getInstance(context).isChinaMobile()
				&& !TextUtils.isEmpty(LiandongUtilsManager.getAppCodeForPrice(price));
	}

	public LiandongPaymentRequest.PaymentInfo getOrCreatePaymentInfo(final int price, final String orderSN,
			final PhoneBalancePayment.PaymentCallback paymentCallback) {
		// Builds a new PaymentInfo on every call instead of reusing an ongoing entry. Price 8
		// takes the VIP code, and every other price takes the per-price code.
		PaymentInfo paymentInfo = new PaymentInfo(price, orderSN, paymentCallback);
		if (price == 8) {
			paymentInfo.mProductId = LiandongUtilsManager.getAppCodeForVip();
		} else {
			paymentInfo.mProductId = LiandongUtilsManager.getAppCodeForPrice(price);
		}
		return paymentInfo;
	}

	/**
	 * 移动支付窗口回调
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data,
			final Context context, final String orderSN, final String phoneNumber) {
		PaymentInfo paymentInfo = mOngoingPayments.get(orderSN);
		// Results with any other request code are ignored. If the result Intent's "succ" extra is
		// true, server verification starts with the default five retries. A false extra, or no
		// Intent at all, reports failure to the order's callback.
		if (requestCode == 5554) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				boolean result = bundle.getBoolean("succ");
				if (result) {
					new StringBuilder("支付成功, requestCode = ").append(requestCode)
							.append(", resultCode = ").append(resultCode);
					// 支付成功
					this.paymentVerify(orderSN, phoneNumber, context, paymentInfo);
				} else {
					new StringBuilder("支付失败, requestCode = ").append(requestCode)
							.append(", resultCode = ").append(resultCode);
					// 支付失败错误
					paymentInfo.mCallback.paymentReturned(false, "移动支付失败");
				}
			} else {
				new StringBuilder("支付失败, NO Data, requestCode = ").append(requestCode)
						.append(", resultCode = ").append(resultCode);
				paymentInfo.mCallback.paymentReturned(false, "移动支付失败");
			}
		}
	}

	/**
	 * 移动支付SDK错误回调
	 */
	@Override
	public boolean onError(final int code, final String msg) {
		boolean handled = true;
		// Codes 5, 6 and 7 count as handled. For these the SDK message is shown in a dialog if the
		// activity is still alive, and true is returned. Every other code returns false.
		switch (code) {
		case 5:
		case 6:
		case 7:
			handled = true;
			break;
		default:
			handled = false;
		}
		if (handled) {
			if (this.mContext != null && this.mContext.get() != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext.get());
				builder.setTitle("")
						.setMessage(msg)
						.setPositiveButton("", null);
				builder.create().show();
			}
			return true;
		}
		return false;
	}

	@Override
	public void pay(final int price, final String orderSN, final String phoneNumber, final PaymentCallback paymentCallback, final Activity activity) {
		PaymentInfo paymentInfo = this.getOrCreatePaymentInfo(price, orderSN, paymentCallback);
		this.startPaymentActivity(orderSN, paymentInfo, activity);
	}

	@Override
	public void pay(final int price, final String orderSN, final String phoneNumber, final PaymentCallback paymentCallback, final Fragment fragment) {
		// Delegates to the Activity overload, using the fragment's host activity.
		pay(price, orderSN, phoneNumber, paymentCallback, fragment.getActivity());
	}

	/** Verification.
	 * @param orderSN The order SN.
	 * @param phoneNumber The phone number.
	 * @param context The application/activity context.
	 * @param paymentInfo The payment information.
	 * */
	protected void paymentVerify(final String orderSN, final String phoneNumber, final Context context, final PaymentInfo paymentInfo) {
		// Supplies the default retry budget of 5 to the overload.
		this.paymentVerify(orderSN, phoneNumber, context, paymentInfo, 5);
	}

	/**
	 * Verification with a number of retries.
	 * @param orderSN The order SN.
	 * @param phoneNumber The phone number.
	 * @param context The application/activity context.
	 * @param paymentInfo The payment information.
	 * @param remainRetries Number of retries remaining/left.
	 */
	protected void paymentVerify(final String orderSN, final String phoneNumber, final Context context, final PaymentInfo paymentInfo, final int remainRetries) {
		// The listener is given this request, the payment info, the order SN, the phone number,
		// the context and the remaining retry count, so the check's outcome can be tied back to
		// the order and its callback.
		OrderPaidCheckOperation operation = new me.garsavio.Common.Network.WebOperations.OrderPaidCheckOperation(
				orderSN, phoneNumber, new LiandongPaymentVerifyListener(this, paymentInfo, orderSN, remainRetries, phoneNumber, context));
		operation.sendOperation(this.getScheduler(context));
	}

	/**
	 * @see me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment#removePaymentInfo(int, java.lang.String, java.lang.String)
	 */
	@Override
	public void removePaymentInfo(final int price, final String orderSN, final String phoneNumber) {
		// An empty order SN is ignored, and an SN that is not in the map leaves the map unchanged.
		if (!TextUtils.isEmpty(orderSN)) {
			if (LiandongPaymentRequest.mOngoingPayments.containsKey(orderSN)) {
				LiandongPaymentRequest.mOngoingPayments.remove(orderSN);
			}
		}
	}


	/**
	 * Retry verification.
	 * @param orderSN The order SN.
	 * @param phoneNumber Phone number.
	 * @param context Context of payment.
	 * @param paymentInfo Payment information.
	 * @param remainRetries Number of retries left.
	 */
	protected void retryPaymentVerify(final String orderSN, final String phoneNumber,
			final Context context, final PaymentInfo paymentInfo, final int remainRetries) {
		// Posting to the main looper runs the retry on the UI thread, 500 ms later, as a
		// LiandongPaymentVerifyTask carrying the given retry count.
		Handler handler = new Handler(context.getMainLooper());
		handler.postDelayed(new LiandongPaymentVerifyTask(this, orderSN, phoneNumber, context, paymentInfo, remainRetries), 500);
	}

	/**
	 * 移动支付调出支付窗口入口
	 */
	protected void startPaymentActivity(final String orderSN, final PaymentInfo paymentInfo, final Activity activity) {

		// Stored before the SDK call so that onError can show dialogs on this activity. get()
		// cannot be null on the next line, because the parameter still holds the activity.
		this.mContext = new WeakReference<Activity>(activity);

		// The test flag is global to LiandongUtilsManager and is reread from resources on every
		// payment.
		LiandongUtilsManager.isTesting = this.mContext.get().getResources().getBoolean(R.bool.on_test);
		// Registered before the SDK starts so that onActivityResult can find the order by its SN.
		LiandongPaymentRequest.mOngoingPayments.put(orderSN, paymentInfo);

		a_2 helper = new a_2(activity, this);

		Map map = new HashMap<String, String>();
		map.put("", "3334");
		map.put("goodsId", paymentInfo.mProductId);
		map.put("orderId", orderSN);

		SimpleDateFormat sf = new SimpleDateFormat("");
		String date = sf.format(new Date());
		map.put("", date);
		// The value handed to the formatter is the price scaled by 100, so a price of 6 becomes
		// 600.
		map.put("amount", String.format(Locale.CHINA, "", paymentInfo.mPrice * 100));
		map.put("", "");
		map.put("expand", "");
		map.put("goodsInf", "");
		// Passes the parameter map to the SDK helper, which was built with this object as its
		// callback.
		helper.a(map);
	}

	/**
	 * Per-order state: the caller's callback, the price, and the product id that
	 * getOrCreatePaymentInfo fills in after construction.
	 */
	public static final class PaymentInfo {
		public PhoneBalancePayment.PaymentCallback mCallback;
		public String mOrderSN;
		public int mPrice;
		public String mProductId;

		public PaymentInfo(final int price, final String orderSN,
				final PaymentCallback callback) {
			this.mOrderSN = "";
			this.mPrice = 0;
			this.mProductId = "";
			this.mCallback = callback;
			this.mPrice = price;
		}
	}
}

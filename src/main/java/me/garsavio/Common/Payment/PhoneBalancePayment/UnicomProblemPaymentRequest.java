/*
 * Singleton that pays for consultations, in a per-question mode and a yearly mode, through a
 * carrier SDK and then confirms the payment with the server. pay derives a zero-padded trade
 * number from the order SN, stores the PaymentInfo in the static mOngoingPayments map and starts
 * the SDK order. The SDK answers through PayResult. A successful result shows a checking dialog
 * and calls paymentVerify, which queries the server by that trade number, and retryPaymentVerify
 * reposts the check after 800 ms. The activity is held weakly, and paymentVerify,
 * retryPaymentVerify and removePaymentInfo do nothing once it has been collected.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.unicom.dcLoader.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.StringUtils;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * 联通问题付费请求
 * 
 */
public final class UnicomProblemPaymentRequest extends PhoneBalancePayment implements Utils.a_2 {

	protected static final String CHECKING_DIALOG = "CHECKING_DIALOG";

	protected WeakReference<Activity> mActivity;

	protected static UnicomProblemPaymentRequest sInstance = null;

	/**
	 * Static map shared across calls. pay stores entries under the product id, PayResult looks up
	 * and removes entries by the id the SDK reports, and removePaymentInfo removes by the product
	 * id for a price.
	 */
	protected static HashMap<String, UnicomProblemPaymentRequest.PaymentInfo> mOngoingPayments = new HashMap<String, UnicomProblemPaymentRequest.PaymentInfo>();

	/**
	 * Only the first call initializes the SDK, with app and company details read from string
	 * resources and this instance as the result listener. Later calls ignore the context.
	 */
	public static UnicomProblemPaymentRequest sharedInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UnicomProblemPaymentRequest();
			String strAppid = context.getString(R.string.unicom_app_id);
			String strCpcode = context.getString(R.string.unicom_cp_code);
			String strCpid = context.getString(R.string.unicom_cp_id);
			String strCompanyname = context.getString(R.string.unicom_company);
			String strPhone = context.getString(R.string.unicom_phone);
			String strProductname = context.getString(R.string.unicom_product);
			Utils.a().a(context, strAppid, strCpcode, strCpid, strCompanyname, strPhone, strProductname, sInstance);
		}
		return sInstance;
	}

	/**
	 * Parsed verification reply holding the success flag, error message and hint.
	 */
	public static class UnicomPaymentResult extends JSONableObject {

		@JsonField(key = "success")
		protected boolean mSucc;

		@JsonField(key = "error_msg")
		protected String mErrorMsg;

		@JsonField(key = "hint")
		protected String mHint;

	}

	/**
	 * Per-order state. getOrCreatePaymentInfo sets mProductId, and pay sets mNewOrderId to the
	 * trade number that paymentVerify sends to the server.
	 */
	public static final class PaymentInfo {
		public PhoneBalancePayment.PaymentCallback mCallback;
		public String mOrderID = "";
		public int mPrice = 0;
		public String mProductId = "";
		/** 联通新的，唯一的Id */
		public String mNewOrderId = "";

		public PaymentInfo(int price, String orderId,
				PaymentCallback callback) {
			this.mCallback = callback;
			this.mPrice = price;
			this.mOrderID = orderId;
		}
	}

	@Override
	public final void PayResult(String orderId, int resultCode1, int resultCode2, String msg) {
		UnicomProblemPaymentRequest.PaymentInfo paymentInfo = UnicomProblemPaymentRequest.mOngoingPayments.get(orderId);
		if (paymentInfo != null && paymentInfo.mCallback != null) {
			// Result code 1 means success. A checking dialog is shown if the activity is alive,
			// verification starts with six retries, and the early return keeps the entry in the
			// map for the verifier. Any other code reports failure with the SDK message, replacing
			// a null or empty message with a literal.
			if (resultCode1 == 1) {
				if (this.mActivity != null && this.mActivity.get() != null) {
					FragmentActivity activity = ((FragmentActivity) this.mActivity.get());
					new ProgressDialogFragment().setTitle("正在验证支付").show(activity.getSupportFragmentManager(), "CHECKING_DIALOG");
				}
				this.paymentVerify(orderId, paymentInfo);
				return;
			} else {
				if (StringUtils.isEmpty(msg)) {
					msg = "";
				}
				paymentInfo.mCallback.paymentReturned(false, msg);
			}
		}
		// Reached on failure, or when no entry with a callback matched. Any entry for the id is
		// dropped.
		if (!TextUtils.isEmpty(orderId) && UnicomProblemPaymentRequest.mOngoingPayments.containsKey(orderId)) {
			UnicomProblemPaymentRequest.mOngoingPayments.remove(orderId);
		}
	}

	@Override
	public final boolean canPay(final int price, final Context context) {
		boolean isUnicomCard = DeviceInfo.getInstance(context).isChinaUnicom();
		// Requires both the carrier check and a non-empty product code for the price from
		// UnicomPaymentUtils.
		return isUnicomCard && !TextUtils.isEmpty(UnicomPaymentUtils.getAppCodeForPrice(context, price));
	}

	public final UnicomProblemPaymentRequest.PaymentInfo getOrCreatePaymentInfo(final int price, final String orderSN,
			final PhoneBalancePayment.PaymentCallback paymentCallback, Context context) {
		PaymentInfo paymentInfo = new PaymentInfo(price, orderSN, paymentCallback);
		// Builds a new PaymentInfo on every call. Price 8 uses the VIP code, and every other price
		// uses the per-price code.
		if (price == 8) {
			paymentInfo.mProductId = UnicomPaymentUtils.getAppCodeForVip();
		} else {
			paymentInfo.mProductId = UnicomPaymentUtils.getAppCodeForPrice(context, price);
		}
		return paymentInfo;
	}

	@Override
	public final void pay(int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback, Activity activity) {
		UnicomProblemPaymentRequest.PaymentInfo paymentInfo = getOrCreatePaymentInfo(price, orderSN, paymentCallback, activity);

		// 通知公共链接地址
		Utils.a().a(activity, false, "http://localhost/1212");

		Pattern pattern = Pattern.compile("");
		Matcher matcher = pattern.matcher(orderSN);
		// The order pattern is blank here, so a match without its groups is a failed payment too.
		if (matcher.find() && matcher.groupCount() >= 2) {
			// Group 2 of the match is the part of the order SN that ends the trade number.
			String middleOrderSN = matcher.group(2);

			String productId;
			String productName;
			StringBuilder tradeNoBuilder = new StringBuilder();
			productId = paymentInfo.mProductId;
			// A product id equal to a fixed literal selects the yearly branch, and any other id
			// takes the per-question branch.
			boolean isSubscription = "".equals(productId);
			if (isSubscription) {
				// 包年模式
				if (UnicomPaymentUtils.useTestVac(activity)) {
					productId = "";
					// Under the test setting the price becomes 1, and that value then flows into
					// the product name and the price string sent to the SDK.
					price = 1;
				}
				productName = String.format(Locale.getDefault(), "", price);
				tradeNoBuilder.append("WOBY");
				// Zeros fill the gap until prefix, zeros and middle part reach 24 characters. With
				// the 4-character prefix, a 10-character middle part gets 10 zeros. A middle part
				// of 20 or more gets none, and one longer than 20 makes the result exceed 24.
				while (tradeNoBuilder.length() + middleOrderSN.length() < 24) {
					// 用0补足到24位
					tradeNoBuilder.append('0');
				}
				tradeNoBuilder.append(middleOrderSN);
			} else {
				// 非包年模式
				productId = paymentInfo.mProductId;
				if (UnicomPaymentUtils.useTestVac(activity)) {
					price = 1;
				}
				productName = String.format(Locale.getDefault(), "特约图文问诊%d元", price);
				tradeNoBuilder.append("WOGRAPH");
				// Same padding with the 7-character prefix: a 5-character middle part gets 12
				// zeros, since 7 + 12 + 5 = 24.
				while (tradeNoBuilder.length() + middleOrderSN.length() < 24) {
					tradeNoBuilder.append('0');
				}
				tradeNoBuilder.append(middleOrderSN);
			}
			// Kept for paymentVerify, which queries the server by this trade number.
			paymentInfo.mNewOrderId = tradeNoBuilder.toString();
			// Keyed by product id, the same key that removePaymentInfo derives from the price.
			UnicomProblemPaymentRequest.mOngoingPayments.put(productId, paymentInfo);
			// Stored before the SDK call so that PayResult can show its dialog on this activity.
			this.mActivity = new WeakReference<Activity>(activity);
			String price1 = String.valueOf(price);
			Utils.VacMode vacMode1 = Utils.VacMode.single;
			// The product id, as it stands after any test override, chooses the SDK mode: the
			// yearly literal selects subscription, and any other id orders a single item.
			if ("".equals(productId)) {
				vacMode1 = Utils.VacMode.sub;
			}
			// Starts the SDK order with the padded trade number and the current username. The SDK
			// reports back to PayResult on this object.
			Utils.a().a(activity, productId, "", productName, price1, tradeNoBuilder.toString(), UserAccount.getUser(activity).getUsername(), vacMode1, this);
		} else if (paymentCallback != null) {
			// Without a usable match, the caller is told the payment failed, if a callback was
			// given.
			paymentCallback.paymentReturned(false, "");
		}
	}

	@Override
	public final void pay(int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback, Fragment fragment) {
		pay(price, orderSN, phoneNumber, paymentCallback, fragment.getActivity());
	}

	/**
	 * 验证支付
	 */
	protected final void paymentVerify(String orderSN, UnicomProblemPaymentRequest.PaymentInfo paymentInfo) {
		// Supplies the default budget of six retries.
		this.paymentVerify(orderSN, paymentInfo, 6);
	}

	/**
	 * 验证支付，remainRetry为剩余重试次数
	 */
	protected final void paymentVerify(String orderSN, UnicomProblemPaymentRequest.PaymentInfo paymentInfo, int remainRetry) {
		if (this.mActivity != null && this.mActivity.get() != null) {
			// The query uses the padded trade number mNewOrderId rather than the order SN
			// argument.
			String orderSN2 = "/api/vip/woshangdian_order_info/?order_id=" + paymentInfo.mNewOrderId;
			JsonWebOperation request = new JsonWebOperation(orderSN2, UnicomPaymentResult.class,
					new UnicomProblemPaymentVerifyListener(this, paymentInfo, orderSN, remainRetry));
			request.sendOperation(this.getScheduler(this.mActivity.get()));
		}
	}

	@Override
	public final void removePaymentInfo(final int price, final String orderSN, final String phoneNumber) {
		if (this.mActivity != null && this.mActivity.get() != null) {
			// The activity is needed to derive the product id for the price, so nothing is removed
			// once it has been collected.
			String productId = UnicomPaymentUtils.getAppCodeForPrice(this.mActivity.get(), price);
			if (!TextUtils.isEmpty(productId) && UnicomProblemPaymentRequest.mOngoingPayments.containsKey(productId)) {
				UnicomProblemPaymentRequest.mOngoingPayments.remove(productId);
			}
		}
	}

	protected final void retryPaymentVerify(String orderSN,
			UnicomProblemPaymentRequest.PaymentInfo paymentInfo, int remainRetry) {
		if (this.mActivity != null && this.mActivity.get() != null) {
			// Runs the retry on the main thread 800 ms later. If the activity is already gone,
			// nothing is posted and the retry chain ends.
			Handler handler = new Handler(this.mActivity.get().getMainLooper());
			handler.postDelayed(new UnicomProblemPaymentVerifyTask(this, orderSN, paymentInfo, remainRetry), 800);
		}
	}

}

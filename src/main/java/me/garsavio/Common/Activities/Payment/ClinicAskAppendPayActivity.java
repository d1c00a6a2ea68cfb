/*
 * Takes an extra payment on an existing problem, identified by the "f1" extra. On creation it
 * hides the embedded payment fragment and asks the server for payment info while a loading dialog
 * shows; the reply goes to ClinicAskAppendPayCallback. The remaining methods are hooks for
 * PaymentBaseActivity. They say which payment options apply, build the order and balance-pay
 * operations for mProblemId, and keep the order id, amount due and balance flag from the order
 * result so later hooks can return them.
 */
package me.garsavio.Common.Activities.Payment;

import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Data40.Payment.PaymentInfoResult;
import me.garsavio.Common.Fragment.Payment.PaymentFragment44;
import me.garsavio.Common.Network.ApiUrls;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.AddOrderOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations.PayProblemByBalanceOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentUtils;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongUtilsManager;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_clinic_ask_pay")
@NoTitleMarker(url = "garsavio://register/select/")
@UrlRoute(url = "garsavio://pay/append_problem/")
public class ClinicAskAppendPayActivity extends PaymentBaseActivity {

	@ExtraBinding(key = "f1")
	private String mProblemId;

	/**
	 * Looked up in onContentViewSet; getPaymentFragment and preCheckPayment rely on that lookup
	 * having happened.
	 */
	PaymentFragment44 mPaymentFragment;

	/**
	 * Method the current order was made for; needCreateNewOrder compares against it to decide
	 * whether that order can be reused.
	 */
	protected int mMethod;

	protected int mNeedPay;

	/**
	 * Price passed to the carrier app-code lookups in canShowPhoneBalancePay.
	 */
	protected int mCost;

	private String mOrderId;

	/**
	 * Filled from the order result in didPaidByBalance; when true, preCheckPayment switches to the
	 * fragment's balance payment.
	 */
	boolean mPaidByBalance = false;

	@Override
	protected void onContentViewSet() {
		super.onContentViewSet();

		mPaymentFragment = (PaymentFragment44) getSupportFragmentManager().findFragmentById(R.id.clinicask_fragment_pay);
		mPaymentFragment.hide();
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.clinic_pay_activity_title);

		queryBalance();
	}

	private void queryBalance() {
		showDialog(R.string.loading, "loading");

		ClinicAskAppendPayCallback callback = new ClinicAskAppendPayCallback(this);
		getScheduler().sendOperation(
				new JsonWebOperation(ApiUrls.queryClinicAppendPayInfoUrl(), PaymentInfoResult.class, callback));
	}

	@Override
	protected boolean shouldGotoPay(Object obj) {
		return true;
	}

	@Override
	protected boolean canShowPhoneBalancePay() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
		// Phone-balance payment needs a mobile network and either China Mobile or China Telecom,
		// and the carrier lookup for mCost must give a non-empty code; every other case falls
		// through to false.
		if (deviceInfo.isMobileAvailable()) {
			if (deviceInfo.isChinaMobile()) {
				String code = LiandongUtilsManager.getAppCodeForPrice(mCost);
				if (!TextUtils.isEmpty(code)) {
					return true;
				}
			} else if (deviceInfo.isChinaTelecom()) {
				String serviceId = DianxinPaymentUtils.getAppCodeForPrice(getApplicationContext(), mCost);
				if (!TextUtils.isEmpty(serviceId)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	protected boolean canShowPhonePay() {
		return false;
	}

	@Override
	protected boolean shouldPayByBalance(Object obj) {
		return DeviceInfo.getInstance(this).isMobileAvailable();
	}

	@Override
	protected boolean didPaidByBalance(Object obj) {
		// The order result is cast to ChargeProblem; its order id, balance flag and amount due are
		// kept for getOrderId, preCheckPayment and getNeedPay.
		ChargeProblem problem = (ChargeProblem) obj;
		mOrderId = problem.orderId;
		mPaidByBalance = problem.paidByBalance;
		mNeedPay = problem.needPay;

		return mPaidByBalance;
	}

	@Override
	protected OrderType.ORDER_TYPE getOrderType() {
		return OrderType.ORDER_TYPE.ORDER_TYPE_PROBLEM;
	}

	@Override
	protected WebOperation getCreateOrderOperation(String channel, WebOperation.OperationCallback callback) {
		return new AddOrderOperation(channel, mProblemId, callback);
	}

	@Override
	protected int getNeedPay() {
		return mNeedPay;
	}

	@Override
	protected String getOrderId() {
		return mOrderId;
	}

	@Override
	protected PaymentFragment44 getPaymentFragment() {
		return mPaymentFragment;
	}

	@Override
	protected boolean needCreateNewOrder(int method) {
		boolean need = false;
		// A new order is needed when the method changes or no order id is stored yet; e.g. going
		// from method 1 to 2 returns true and records 2, while asking again for 2 with an order id
		// returns false.
		if (mMethod != method || TextUtils.isEmpty(mOrderId)) {
			need = true;
			mMethod = method;
		}

		return need;
	}

	@Override
	protected String getOrderTitle() {
		return getString(R.string.clinic_phone_order_title);
	}

	@Override
	protected WebOperation getBalancePayOperation(WebOperation.OperationCallback callback) {
		return new PayProblemByBalanceOperation(mProblemId, mNeedPay, callback);
	}

	@Override
	protected boolean preCheckPayment() {
		boolean ok = true;
		// If the balance already covered the order, payment goes through the fragment's balance
		// path and false is returned instead of passing the check.
		if (mPaidByBalance) {
			mPaymentFragment.payByBalance();

			ok = false;
		}

		return ok;
	}
}

package me.garsavio.Common.Activities.Payment;

import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Data40.Payment.PaymentInfoResult;
import me.garsavio.Common.Fragment.Payment.PaymentFragment44;
import me.garsavio.Common.Network.ApiUrls;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations40.CreatePaidProblemOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentUtils;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongUtilsManager;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

/**
 * Pays for a text question to the doctor given in "f4": the server's payment info for that
 * doctor, then an order of type ORDER_TYPE_PROBLEM_TO_DOCTOR.
 */
@LayoutId(idStr = "activity_clinic_ask_pay")
@NoTitleMarker(url = "garsavio://register/select/")
public class DoctorTextAskPayActivity extends PaymentBaseActivity {

	@ExtraBinding(key = "f4")
	protected String mDoctorId;

	@ExtraBinding(key = "f5")
	protected String mDoctorName;

	@ExtraBinding(key = "g8")
	protected String mDoctorImageUrl;

	@ExtraBinding(key = "g9")
	protected int mPrice;

	protected int mMethod;
	protected String mProblemId;
	protected String mOrderId;
	protected boolean mPaidByBalance = false;
	protected int mNeedPay = 0;
	protected int mCost = 0;

	PaymentFragment44 mPaymentFragment;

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

		mNeedPay = mPrice;

		queryBalance();
	}

	@Override
	protected boolean preCheckPayment() {
		return true;
	}

	@Override
	protected boolean shouldGotoPay(Object obj) {
		return true;
	}

	@Override
	protected boolean canShowPhoneBalancePay() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
		if (deviceInfo.isMobileAvailable()) {
			if (deviceInfo.isChinaMobile()) {
				return !TextUtils.isEmpty(LiandongUtilsManager.getAppCodeForPrice(mCost));
			} else if (deviceInfo.isChinaTelecom()) {
				return !TextUtils.isEmpty(DianxinPaymentUtils.getAppCodeForPrice(getApplicationContext(), mCost));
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
		return false;
	}

	@Override
	protected boolean didPaidByBalance(Object obj) {
		ChargeProblem problem = (ChargeProblem) obj;
		mOrderId = problem.orderId;
		mProblemId = problem.problemId;
		mNeedPay = problem.needPay;

		return mPaidByBalance;
	}

	@Override
	protected OrderType.ORDER_TYPE getOrderType() {
		return OrderType.ORDER_TYPE.ORDER_TYPE_PROBLEM_TO_DOCTOR;
	}

	@Override
	protected WebOperation getCreateOrderOperation(String channel, WebOperation.OperationCallback callback) {
		return new CreatePaidProblemOperation(channel, mDoctorId, callback);
	}

	@Override
	protected WebOperation getBalancePayOperation(WebOperation.OperationCallback callback) {
		return null;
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
	protected void paymentSuccess() {
		finish();
		ActivityLauncher.open(this, MineProblemDetailActivity.class, "f1", mProblemId, "h0",
				8, "g9", mPrice);
	}

	private void queryBalance() {
		showDialog(new ProgressDialogFragment().setTitle(getString(R.string.loading)), "loading");

		DoctorTextAskPayCallback callback = new DoctorTextAskPayCallback(this);
		getScheduler().sendOperation(
				new JsonWebOperation(ApiUrls.queryDoctorTextPayInfoUrl(mDoctorId), PaymentInfoResult.class, callback));
	}
}

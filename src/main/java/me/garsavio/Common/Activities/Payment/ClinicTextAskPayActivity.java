/*
 * Takes payment for a new paid text question to a clinic, or for a queued problem when the "hp19"
 * extra is set. The amount due starts as the price extra (6 if absent) and is replaced by the
 * server's figure once an order result arrives. Like the other payment screens, it hides the
 * payment fragment, queries payment info under a loading dialog and answers PaymentBaseActivity's
 * hooks, with balance payment turned off here. On success it either opens the problem detail
 * screen or returns the new problem id to the caller, then finishes.
 */
package me.garsavio.Common.Activities.Payment;

import android.content.Intent;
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
import me.garsavio.Common.Network.WebOperations40.QueuedProblemPaymentOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentUtils;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongUtilsManager;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_clinic_ask_pay")
@NoTitleMarker(url = "garsavio://account/register/")
@UrlRoute(url = "garsavio://pay/clinic_text_problem/")
public class ClinicTextAskPayActivity extends PaymentBaseActivity {

	/**
	 * Clinic used when creating a new paid problem; -1 when the extra is absent.
	 */
	@ExtraBinding(key = "f2")
	protected int mClinicId = -1;

	@ExtraBinding(key = "g9")
	protected int mPrice = 6;

	@ExtraBinding(key = "z7")
	protected String mAskContent = "";
	
	/**
	 * When non-empty, the order is made for this queued problem, not for a new clinic problem.
	 */
	@ExtraBinding(key = "hp19")
	protected String mQueuedProblemId;

	/**
	 * Chooses the success path in paymentSuccess: true opens the problem detail screen, false
	 * returns a result to the caller.
	 */
	@ExtraBinding(key = "hp21")
	protected boolean mGotoMyProblem = false;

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

		// The amount due defaults to the price extra until didPaidByBalance replaces it with the
		// order's needPay.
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
		return false;
	}

	@Override
	protected boolean didPaidByBalance(Object obj) {
		// The problem id taken here is the one paymentSuccess later passes on, either to the
		// detail screen or in the result intent.
		ChargeProblem problem = (ChargeProblem) obj;
		mOrderId = problem.orderId;
		mProblemId = problem.problemId;
		mNeedPay = problem.needPay;

		return mPaidByBalance;
	}

	@Override
	protected OrderType.ORDER_TYPE getOrderType() {
		return OrderType.ORDER_TYPE.ORDER_TYPE_PROBLEM;
	}

	@Override
	protected WebOperation getCreateOrderOperation(String channel, WebOperation.OperationCallback callback) {
		// A queued problem id takes precedence, and mClinicId is then not used.
		if (!TextUtils.isEmpty(mQueuedProblemId)) {
			return new QueuedProblemPaymentOperation(channel, mQueuedProblemId, callback);
		}
		return new CreatePaidProblemOperation(channel, mClinicId, callback);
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
		// Same reuse rule as the other payment screens: if the method is unchanged and an order id
		// exists, the order is kept; e.g. calling twice with method 2 after an order was stored
		// returns false the second time.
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
		if (mGotoMyProblem) {
			// The detail screen gets the problem id under "f1", the fixed value 8 under "h0", the
			// price under "g9" and the question text under "z7", with a null or empty text sent as
			// an empty string.
			ActivityLauncher.open(this, MineProblemDetailActivity.class, "f1", mProblemId, "h0",
					8, "g9", mPrice, "z7", TextUtils.isEmpty(mAskContent) ? ""
							: mAskContent);
		} else {
			// The caller gets RESULT_OK with the new problem id under "f1".
			Intent intent = new Intent();
			intent.putExtra("f1", mProblemId);
			setResult(RESULT_OK, intent);
		}

		// Runs on both paths, so the screen always closes after a successful payment.
		finish();
	}

	private void queryBalance() {
		// The dialog is tagged "loading"; the reply is handled by ClinicTextAskPayCallback, which
		// is given this activity.
		showDialog(new ProgressDialogFragment().setTitle(getString(R.string.loading)), "loading");

		ClinicTextAskPayCallback callback = new ClinicTextAskPayCallback(this);
		getScheduler().sendOperation(
				new JsonWebOperation(ApiUrls.queryClinicTextPayInfoUrl(), PaymentInfoResult.class, callback));
	}

	@Override
	protected WebOperation getBalancePayOperation(WebOperation.OperationCallback callback) {
		return null;
	}
}

/*
 * Lets the user pay for one order. The host sets order id, title, type, amounts, problem id and
 * flags through the setters, then calls startPayment or lets the user tap pay. startPayment checks
 * the terms and the order type, asks the PaymentListener, then routes to balance, AlipayPayer app,
 * web page or carrier phone payment. Routes report back on different paths: onAliPayReturn starts
 * an order-paid check, the web page returns through onActivityResult with code 67, and carrier
 * payments call paymentReturned. The last chosen app or web method is kept in preferences between
 * views.
 */
package me.garsavio.Common.Fragment.Payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Payment.AlipayPayer;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.OrderPaidCheckOperation;
import me.garsavio.Common.Network.WebOperations.PayProblemByBalanceOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

@LayoutId(idStr = "fragment_payment")
public class PaymentFragment extends G7Fragment implements
		RadioGroup.OnCheckedChangeListener, AlipayPayer.AlipayListener,
		PhoneBalancePayment.PaymentCallback {
	/**
	 * onCheckPaymentPrerequisite can veto startPayment; onPaymentReturn receives the outcome of
	 * the routes that finish in this fragment.
	 */
	public interface PaymentListener {
		boolean onCheckPaymentPrerequisite();

		void onPaymentReturn(boolean success);
	}

	/**
	 * Tag of the dialog shown by the carrier payment branch and dismissed in paymentReturned.
	 */
	protected static final String DIALOG_SUBMITING = "paying";
	private static final int PAY_METHOD_ALIAPP = 1;
	private static final int PAY_METHOD_ALIWAP = 2;
	private static final int PAY_METHOD_SMS = 3;
	private static final int PAY_METHOD_PHONE = 4;
	@ViewInject(idStr = "paymethod_layout_alipay_app")
	private View mAliPayAppView;
	@ViewInject(idStr = "paymethod_layout_alipay_web")
	private View mAliPayWebView;
	@ViewInject(idStr = "payment_textview_user_balance_text")
	private TextView mBalanceView;
	/**
	 * Restored in initView and saved in onDestroyView. Only startPayment's app and web branches
	 * change it, so a radio change alone is not remembered.
	 */
	private int mCurPayMethod;
	private String mOrderId;
	private String mOrderTitle;
	private String mOrderType;
	private boolean mPayByBalance;
	@ViewInject(idStr = "payment_layout_paymethods")
	private View mPayMethodsList;
	@ViewInject(idStr = "divider3")
	private View mPhonePaySeparator;
	@ViewInject(idStr = "paymethod_layout_phonepay")
	private View mPhonePayView;
	@ViewInject(idStr = "frag_payment_textview_phone")
	private TextView mPhoneView; // 客服电话
	private String mProblemId;
	@ViewInject(idStr = "paymethod_radio_group")
	private RadioGroup mRadioGroup;
	@ViewInject(idStr = "paymethod_layout_smspay")
	private View mSmsPayView;
	/**
	 * Must be set before startPayment, a code-67 activity result or paymentReturned, because each
	 * dereferences it without a null check.
	 */
	PaymentListener mPaymentListener = null;
	/**
	 * mTotalAmount feeds balance payment, carrier payment and the phone-pay visibility check;
	 * mPayAmount feeds the app and web routes.
	 */
	private int mTotalAmount = 0;
	private int mPayAmount = 0;
	private boolean mAutoDetectAlipay = false;
	private boolean mAgreeChecked = true;
	protected boolean mCanShowPhonePay = false;
	private OperationSender mScheduler = null;

	/**
	 * Created on first use and then reused for every later operation from this fragment.
	 */
	private OperationSender getScheduler() {
		if (mScheduler == null) {
			mScheduler = new OperationSender(getActivity());
		}
		return mScheduler;
	}

	/**
	 * Methods 1 and 2 check their own radios; every other value, including 0 and 4, checks the SMS
	 * radio.
	 */
	private void showPayMethod(int method) {
		int viewId = R.id.paymethod_radio_smspay;
		if (method == PAY_METHOD_ALIAPP) {
			viewId = R.id.paymethod_radio_alipay_app;
		} else if (method == PAY_METHOD_ALIWAP) {
			viewId = R.id.paymethod_radio_alipay_web;
		}
		RadioButton view = (RadioButton) mRadioGroup.findViewById(viewId);
		view.setChecked(true);
	}

	public void hide() {
		getView().setVisibility(View.GONE);
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);

		String contactNumber = DailyDataManager.getInstance()
				.getContactNumber();
		if (!TextUtils.isEmpty(contactNumber)) {
			mPhoneView.setText(contactNumber);
		}

		// Falls back to the app method when nothing is stored.
		mCurPayMethod = PreferenceUtil.get(getAppContext(), "p1", PAY_METHOD_ALIAPP);
		showPayMethod(mCurPayMethod);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The carrier helper sees every result first, before the base class and the code-67 check.
		DianxinPaymentRequest.sharedInstance().onActivityResult(requestCode,
				data, getActivity(), mOrderId);

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 67) {
			// Only RESULT_OK reports success; any other result code reports nothing to the
			// listener.
			if (resultCode == Activity.RESULT_OK) {
				mPaymentListener.onPaymentReturn(true);
			}
		}
	}

	@Override
	public void onAliPayReturn(boolean isAliApp) {
		// App payment success is not assumed; the server is asked whether the order is paid, and
		// OrderStatusCallback handles the answer.
		String text = getString(R.string.redirecting_back);
		ProgressDialogFragment dlg = new ProgressDialogFragment().setTitle(text);
		showDialogAllowingStateLoss(dlg, "checking");

		WebOperation.OperationCallback cb = new OrderStatusCallback(this);
		OrderPaidCheckOperation op = new OrderPaidCheckOperation(mOrderId,
				mOrderType, cb);
		getScheduler().sendOperation(op);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
		// An unmatched id leaves payMethod at 0, which showPayMethod turns into the SMS radio.
		int payMethod = 0;
		if (viewId == R.id.paymethod_radio_alipay_app) {
			payMethod = PAY_METHOD_ALIAPP;
		} else if (viewId == R.id.paymethod_radio_alipay_web) {
			payMethod = PAY_METHOD_ALIWAP;
		} else if (viewId == R.id.paymethod_radio_smspay) {
			payMethod = PAY_METHOD_SMS;
		} else if (viewId == R.id.paymethod_radio_phonepay) {
			payMethod = PAY_METHOD_PHONE;
		}
		showPayMethod(payMethod);
	}

	@ClickHandler(idStr = "frag_payment_textview_iagree")
	protected void onClickAgreeTerms(View v) {
		// Flips the flag and swaps the left drawable; setCompoundDrawables draws with the bounds
		// as given, so they are set to the intrinsic size first.
		mAgreeChecked = !mAgreeChecked;

		Drawable checkbox = getResources().getDrawable(
				mAgreeChecked ? R.drawable.checkbox_select
						: R.drawable.checkbox_unselect);
		checkbox.setBounds(0, 0, checkbox.getIntrinsicWidth(),
				checkbox.getIntrinsicHeight());
		((TextView) v).setCompoundDrawables(checkbox, null, null, null);
	}

	@ClickHandler(idStr = "frag_payment_textview_pay")
	protected void onClickPayment(View view) {
		startPayment();
	}

	@ClickHandler(idStr = "frag_payment_textview_phone")
	protected void onClickPhone(View v) {
		String phone = ((TextView) v).getText().toString();
		CameraUtils.makeCall(getActivity(), phone);
	}

	@ClickHandler(idStr = "frag_payment_textview_agreement")
	protected void onClickTerms(View v) {
		ActivityRouter.open(getActivity(), "garsavio://clinic/terms/");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stores the current method so the next initView restores it.
		PreferenceUtil.set(getAppContext(), "p1", mCurPayMethod);
	}

	protected void onPaymentReturn(boolean success) {
		mPaymentListener.onPaymentReturn(success);
	}

	protected void payViaAlipayApp() {
		new AlipayPayer(getActivity(), mOrderId, mOrderTitle, mPayAmount, this)
				.pay();
	}

	protected void payViaAlipayWeb() {
		// The amount goes as the string form of mPayAmount; request code 67 matches the check in
		// onActivityResult.
		ActivityRouter.openForResult(this, "garsavio://pay/wap/", 67, "g9", mPayAmount + "", "z0", mOrderId,
				"z4", 0, "d5", mOrderTitle);
	}

	protected void payWithBalance() {
		ProgressDialogFragment dlg = new ProgressDialogFragment();
		dlg.setTitle(getString(R.string.submitting));
		showDialog(dlg, "pay");

		WebOperation.OperationCallback cb = new PaymentOperationCallback(this);
		// Balance payment sends the problem id and total amount, and PaymentOperationCallback
		// handles the reply.
		WebOperation op = new PayProblemByBalanceOperation(mProblemId,
				mTotalAmount, cb);
		getScheduler().sendOperation(op);
	}

	@Override
	public void paymentReturned(boolean flag, String errorMsg) {
		// errorMsg is ignored; only the flag reaches the listener.
		dismissDialog(DIALOG_SUBMITING);
		mPaymentListener.onPaymentReturn(flag);
	}

	protected boolean prePaymentCheck() {
		// Checks run in this order, so a missing agreement is reported before an empty order type.
		if (!mAgreeChecked) {
			showToast(R.string.check_agree);
			return false;
		}

		if (TextUtils.isEmpty(mOrderType)) {
			showToast(R.string.payment_order_type_invalid);
			return false;
		}

		return true;
	}

	public void refreshView() {
		// The method list is hidden for balance payment and for auto-detect, because startPayment
		// ignores the radios in both cases.
		if (mPayByBalance) {
			mPayMethodsList.setVisibility(View.GONE);
		} else if (mAutoDetectAlipay) {
			mPayMethodsList.setVisibility(View.GONE);
		} else {
			mPayMethodsList.setVisibility(View.VISIBLE);
		}

		// The phone-pay row needs both the flag and PhoneBalancePayment accepting mTotalAmount on
		// this device.
		if (mCanShowPhonePay
				&& PhoneBalancePayment.canPayByPhone(mTotalAmount, getActivity())) {
			mPhonePaySeparator.setVisibility(View.VISIBLE);
			mPhonePayView.setVisibility(View.VISIBLE);
		} else {
			mPhonePaySeparator.setVisibility(View.GONE);
			mPhonePayView.setVisibility(View.GONE);
		}
	}

	public void setAutoDetectAlipay(boolean detect) {
		mAutoDetectAlipay = detect;
	}

	public void setCanShowPhonePay(boolean canshow) {
		mCanShowPhonePay = canshow;
	}

	public void setHintText(String hint) {
		mBalanceView.setText(hint);
	}

	public void setOnPaymentListener(PaymentListener listener) {
		mPaymentListener = listener;
	}

	public void setOrderId(String orderId) {
		mOrderId = orderId;
	}

	public void setOrderTitle(String title) {
		mOrderTitle = title;
	}

	public void setOrderType(String orderType) {
		mOrderType = orderType;
	}

	public void setPayAmount(int cents) {
		mPayAmount = cents;
	}

	public void setPayByBalance(boolean payByBalance) {
		mPayByBalance = payByBalance;
	}

	public void setProblemId(String problemId) {
		mProblemId = problemId;
	}

	public void setTotalAmount(int amount) {
		mTotalAmount = amount;
	}

	public void show() {
		getView().setVisibility(View.VISIBLE);
	}

	public void startPayment() {
		// Local checks run first, so the listener is not asked when they fail.
		if (!prePaymentCheck()) {
			return;
		}

		if (!mPaymentListener.onCheckPaymentPrerequisite()) {
			return;
		}

		if (!mPayByBalance) {
			if (mAutoDetectAlipay) {
				// With auto-detect the radios are ignored: the app route is used when AlipayPayer
				// reports it installed, otherwise the web route.
				if (AlipayPayer.isAlipayInstalled(getAppContext())) {
					payViaAlipayApp();
				} else {
					payViaAlipayWeb();
				}
			} else {
				int checkedId = mRadioGroup.getCheckedRadioButtonId();
				if (checkedId == R.id.paymethod_radio_alipay_app) {
					mCurPayMethod = PAY_METHOD_ALIAPP;
					payViaAlipayApp();
				} else if (checkedId == R.id.paymethod_radio_alipay_web) {
					mCurPayMethod = PAY_METHOD_ALIWAP;
					payViaAlipayWeb();
				} else if (checkedId == R.id.paymethod_radio_phonepay) {
					// The carrier helper is chosen by the device's operator checks and must accept
					// mTotalAmount. If neither matches, nothing happens and no dialog is shown.
					// The order id is passed for two parameters.
					if (DeviceInfo.getInstance(getActivity()).isChinaMobile()
							&& LiandongPaymentRequest.sharedInstance()
									.canPay(mTotalAmount, getActivity())) {
						showDialog("正在支付", DIALOG_SUBMITING);
						LiandongPaymentRequest.sharedInstance().pay(
								mTotalAmount, mOrderId, mOrderId, this, this);
					} else if (DeviceInfo.getInstance(getActivity())
							.isChinaTelecom()
							&& DianxinPaymentRequest.sharedInstance().canPay(
									mTotalAmount, getActivity())) {
						showDialog("正在支付", DIALOG_SUBMITING);
						DianxinPaymentRequest.sharedInstance().pay(mTotalAmount,
								mOrderId, mOrderId, this, this);
					}
				} else {
					showToast("这个还没有实现");
				}
			}
		} else {
			payWithBalance();
		}
	}
}

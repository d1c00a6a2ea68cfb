/*
 * Takes payment for a phone consultation with a doctor. The doctor, time slot and price come as
 * separate extras or, when "h18" is present, from a serialized PhoneOrder that overrides them in
 * parseExtras. On creation it fills the header views and the phone field, hides the payment
 * fragment and loads payment info for the doctor. Before paying, the number must be 11 digits. It
 * is saved to preferences, and if it differs from the number the current order used, a
 * phone-change request is sent and a new order is required. A successful payment opens the problem
 * detail screen.
 */
package me.garsavio.Common.Activities.Payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.Common.Activities.Clinic.ClinicDoctorDetailActivity;
import me.garsavio.Common.Data.PhoneOrder;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Data40.Payment.PaymentInfoResult;
import me.garsavio.Common.Fragment.Payment.PaymentFragment44;
import me.garsavio.Common.Network.ApiUrls;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.ClinicOrderOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Network.WebOperations.PutNewOrderOperation;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.NoTitleMarker;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_doc_phone_ask_pay")
@NoTitleMarker(url = "garsavio://register/select/")
@UrlRoute(url = "garsavio://pay/phone_problem/")
public class DoctorPhoneAskPayActivity361 extends PaymentBaseActivity {

	@ExtraBinding(key = "f4")
	private String mDoctorId;

	@ExtraBinding(key = "f5")
	private String mDoctorName;

	@ExtraBinding(key = "g8")
	private String mDoctorImageUrl;

	@ExtraBinding(key = "h12")
	private String mDate;

	@ExtraBinding(key = "h13")
	private String mTime;

	@ExtraBinding(key = "g9")
	private int mPhonePrice;

	/**
	 * Must be numeric text, because setPayInfo passes it through Integer.valueOf.
	 */
	@ExtraBinding(key = "h15")
	private String mDuration = "15";

	private String mOrderId;

	@ViewInject(idStr = "phonepay_webimageview_portrait")
	private WebImageView mPortrait;

	@ViewInject(idStr = "phonepay_textview_name")
	private TextView mNameView;

	@ViewInject(idStr = "phonepay_textview_price")
	private TextView mPriceView;

	@ViewInject(idStr = "phonepay_textview_time")
	private TextView mTimeView;

	@ViewInject(idStr = "phonepay_edittext_phone")
	EditText mPhoneView;
	PaymentFragment44 mFragment;

	private String mProblemId;

	protected int mMethod;

	protected int mNeedPay;

	/**
	 * Number in the phone field when the last order result arrived; needCreateNewOrder compares
	 * the field against it to detect a changed phone.
	 */
	String mCellPhone;

	@Override
	protected void onContentViewSet() {
		super.onContentViewSet();
		mFragment = (PaymentFragment44) getSupportFragmentManager().findFragmentById(R.id.phoneask_fragment_pay);
	}

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		// The amount due defaults to the price extra until an order result supplies needPay.
		mNeedPay = mPhonePrice;
		mFragment.hide();
		setPayInfo();
		queryBalance();

		setTitle(R.string.doc_phone_pay_title);
	}

	@Override
	protected boolean shouldGotoPay(Object obj) {
		PutNewOrderOperation.OrderInfo orderInfo = (PutNewOrderOperation.OrderInfo) obj;
		// Any non-zero errCode means the order failed: a toast is shown and false is returned.
		if (orderInfo.errCode != 0) {
			showToast(R.string.generate_order_failed);
			return false;
		}
		return true;
	}

	@Override
	protected boolean canShowPhoneBalancePay() {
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
	protected boolean canShowUnionPay() {
		return true;
	}

	@Override
	protected boolean didPaidByBalance(Object obj) {
		PutNewOrderOperation.OrderInfo orderInfo = (PutNewOrderOperation.OrderInfo) obj;
		// Records the number this order was made with, so later edits to the field count as a
		// phone change.
		mCellPhone = mPhoneView.getText().toString();
		mProblemId = orderInfo.problemId;
		mOrderId = orderInfo.orderId;
		mNeedPay = orderInfo.needPay;

		return orderInfo.paidByBalance;
	}

	@Override
	protected OrderType.ORDER_TYPE getOrderType() {
		return OrderType.ORDER_TYPE.ORDER_TYPE_TELEPHONE;
	}

	@Override
	protected WebOperation getCreateOrderOperation(String channel, WebOperation.OperationCallback callback) {
		// The phone is read from the field when the order is built, so edits made up to that point
		// are included.
		String phone = mPhoneView.getText().toString();
		return new PutNewOrderOperation(channel, mDoctorId, mDate, mTime, phone, callback);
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
		return mFragment;
	}

	@Override
	protected boolean needCreateNewOrder(int method) {
		boolean need = false;
		String phone = mPhoneView.getText().toString();
		// The current text is saved under "p2" on every call, even when no new order results;
		// setPayInfo reads it back to prefill the field.
		PreferenceUtil.set(this, "p2", phone);
		// With no recorded phone or the same phone, the usual reuse rule on method and problem id
		// applies; e.g. order made with number A, field now B, means changePhone runs and true is
		// returned whatever the method.
		if (TextUtils.isEmpty(mCellPhone) || mCellPhone.equals(phone)) {
			if (mMethod != method || TextUtils.isEmpty(mProblemId)) {
				need = true;
				mMethod = method;
			}
		} else {

			// Phone changed! change phone and make new order.
			changePhone();
			need = true;
			mMethod = method;
		}
		return need;
	}

	private void changePhone() {
		showDialog(new ProgressDialogFragment().setTitle(getString(R.string.generating_order)), "order");
		String phoneNumber = mPhoneView.getText().toString();
		// Sends the new number with the current order id under a dialog tagged "order";
		// DoctorPhoneAskPayOrderCallback handles the reply.
		getScheduler().sendOperation(
				new ClinicOrderOperation(phoneNumber, mOrderId, new DoctorPhoneAskPayOrderCallback(this)));
	}

	@Override
	protected boolean preCheckPayment() {
		String phone = mPhoneView.getText().toString();
		// An invalid number only returns false here, because isValidPhoneNumber has already shown
		// the matching toast.
		if (!isValidPhoneNumber(phone)) {
			return false;
		}

		return true;
	}

	private boolean isValidPhoneNumber(String phone) {
		// Only exactly 11 ASCII digits pass; e.g. a 10-character input gets the not-11 message,
		// and 11 characters containing a dash get the invalid-phone message.
		if (phone.length() == 11) {
			for (int i = 0; i < phone.length(); i++) {
				if (phone.charAt(i) < '0' || phone.charAt(i) > '9') {
					Toast.makeText(this, R.string.invalid_phone, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		} else {
			Toast.makeText(this, R.string.invalid_phone_not_11, Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	private void setPayInfo() {
		mPortrait.setImageURL(mDoctorImageUrl, false, this);
		mNameView.setText(mDoctorName + "医生");
		// Joins two string resources into one format and fills it with price and duration as
		// integers; e.g. price 30 with duration "15" formats with 30 and 15.
		String format = getString(R.string.phonepay_price) + getString(R.string.phonepay_price_unit);
		mPriceView.setText(String.format(format, mPhonePrice, Integer.valueOf(mDuration)));
		// Without a time, only the date is shown.
		if (TextUtils.isEmpty(mTime)) {
			mTimeView.setText(mDate);
		} else {
			mTimeView.setText(mDate + " " + mTime);
		}

		// Prefill order: the number saved under "p2" first; if there is none, the username, but
		// only when the account type is 0; otherwise the field keeps its text.
		String localPhone = PreferenceUtil.get(this, "p2", "");
		if (TextUtils.isEmpty(localPhone)) {
			if (UserAccount.getUser(this).getAccountType() == 0) {
				mPhoneView.setText(UserAccount.getUser(this).getUsername());
			}

		} else {
			mPhoneView.setText(localPhone);
		}
	}

	@ClickHandler(idStr = "phonepay_webimageview_portrait")
	protected void gotoDoctorDetail(View view) {
		ActivityLauncher.open(this, ClinicDoctorDetailActivity.class, "f4", mDoctorId);
	}

	@Override
	protected String getOrderTitle() {
		// The title is the doctor title resource formatted with the doctor's name in the default
		// locale.
		return String.format(Locale.getDefault(), getString(R.string.doctor_phone_order_title), mDoctorName);
	}

	@Override
	protected WebOperation getBalancePayOperation(WebOperation.OperationCallback callback) {
		return null;
	}

	@Override
	protected void paymentSuccess() {
		finish();
		// The detail screen gets the problem id under "f1", the fixed value 8 under "h0" and the
		// phone price under "g9".
		ActivityLauncher.open(this, MineProblemDetailActivity.class, "f1", mProblemId, "h0",
				8, "g9", mPhonePrice);
	}

	private void queryBalance() {
		showDialog(new ProgressDialogFragment().setTitle(getString(R.string.loading)), "loading");

		String url = ApiUrls.queryDoctorPhonePayInfoUrl(mDoctorId);
		DoctorPhoneAskPayCallback callback = new DoctorPhoneAskPayCallback(this);
		getScheduler().sendOperation(new JsonWebOperation(url, PaymentInfoResult.class, callback));
	}

	@Override
	protected void parseExtras() {
		super.parseExtras();

		Bundle bundle = getIntent().getExtras();

		// These assignments come after super.parseExtras, so they replace any values it set for
		// the same fields. The duration goes back to "15" and the date is taken from the order's
		// time value. With the order and problem ids filled, needCreateNewOrder can reuse the
		// existing order.
		if (bundle.containsKey("h18")) {
			PhoneOrder phoneOrder = (PhoneOrder) bundle.getSerializable("h18");
			mDoctorId = phoneOrder.getDoctorId();
			mDoctorName = phoneOrder.getDoctorName();
			mDoctorImageUrl = phoneOrder.getDoctorImageUrl();

			mOrderId = phoneOrder.getOrderId();
			mProblemId = phoneOrder.getProblemId();

			mPhonePrice = phoneOrder.getCost();

			mDuration = "15";

			mDate = phoneOrder.getTime();
		}
	}
}

/*
 * Fragment that lets the user choose a payment method and then runs the payment for one order. The
 * host sets the order data, the methods to show and a PaymentListener, then calls refreshView. The
 * pay button records the chosen method and calls startPayment, which asks the listener whether to
 * go ahead and then dispatches in gotoPay to Alipay or a WAP page, UnionPayActivity, carrier
 * billing or account balance. Every path ends in a callback that either verifies the order with
 * the server through checkOrderStatus or reports failure to the listener. Carrier payment info
 * kept under mOrderId is removed when the id is replaced or the fragment is destroyed.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.Common.Activities.Payment.PayViaWapActivity;
import me.garsavio.Common.Activities.Payment.UnionPay.UnionPayActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Payment.AlipayPayer;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.OrderPaidCheckOperation;
import me.garsavio.Common.Network.WebOperations.PayProblemByBalanceOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.CmccMmPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment;
import me.garsavio.Common.Payment.PhoneBalancePayment.UnicomProblemPaymentRequest;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(id = R.layout.fragment_vip_payment)
public class VipPaymentFragment extends CYDoctorNetworkFragment implements AlipayPayer.AlipayListener,
		PhoneBalancePayment.PaymentCallback {

	/**
	 * Pay-method codes held in mCurPayMethod and passed to onCheckPaymentPrerequisite. gotoPay
	 * branches on ALIPAY, UNION_PAY, PHONE_BALANCE_PAY and GARSAVIO_BALANCE_PAY.
	 */
	public static final int ALIPAY = 0x1;
	public static final int UNION_PAY = 0x2;
	/**
	 * Tag of the progress dialog shown while a carrier payment runs. paymentReturned dismisses it.
	 */
	protected static final String DIALOG_SUBMITING = "paying";

	public static final int PHONE_PAY = 0x3;
	public static final int PHONE_BALANCE_PAY = 0x4;
	public static final int GARSAVIO_BALANCE_PAY = 0x5;

	/**
	 * Platform strings for the order request. PaymentListenerAdapter uses the same literals.
	 */
	public static final String PAY_METHOD_ALIPAY = "alipay";
	public static final String PAY_METHOD_UNICOM_WO = "unicomwo";
	public static final String PAY_METHOD_UNIONPAY = "unionpay";
	public static final String PAY_METHOD_UNICOM = "unicom";
	public static final String PAY_METHOD_TELECOM = "telecom";
	public static final String PAY_METHOD_CHINA_MOBILE = "mobile";
	public static final String PAY_METHOD_BALANCE = "balance";

	private static final String PHONE_PAY_FAILD_DIALOG_TAG = "phone_pay_faild";

	@ViewInject(id = R.id.payment_button_pay)
	Button mPayButton;

	@ViewInject(id = R.id.payment_layout_alipay)
	private View mAlipayView;

	@ViewInject(id = R.id.payment_layout_unionpay)
	private View mUnionPayView;

	@ViewInject(id = R.id.payment_layout_balance)
	private View mBalancepayView;
	
	@ViewInject(id = R.id.payment_layout_weixin)
	private View mWeixinpayView;

	@ViewInject(id = R.id.payment_layout_phonepay)
	private View mPhonePayView;

	// 手机支付图标
	@ViewInject(id = R.id.payment_phonepay_icon)
	private ImageView mPhonepayImageView;

	// 手机支付的说明
	@ViewInject(id = R.id.payment_phonepay_textview_detail)
	private TextView mPhonePayDetailView;

	@ViewInject(id = R.id.payment_radiogroup_all)
	private RadioGroup mPaymentGroup;

	@ViewInject(id = R.id.payment_radiobutton_alipay)
	private RadioButton mAlipayRadioButton;

	@ViewInject(id = R.id.payment_radiobutton_unionpay)
	private RadioButton mUnionPayRadioButton;

	@ViewInject(id = R.id.payment_radiobutton_phonepay)
	RadioButton mPhonePayRadioButton;

	@ViewInject(id = R.id.payment_radiobutton_balance)
	private RadioButton mBalanceRadioButton;
	
	@ViewInject(id = R.id.payment_radiobutton_weixin)
	private RadioButton mWeixinRadioButton;

	protected int mPayAmount = 0; // 支付的实际金额
	/**
	 * Carrier billing charges mCost rather than mPayAmount, and mCost also keys the carrier
	 * payment info that gets removed.
	 */
	protected int mCost = 0; // 无奖励或抵扣券的金额
	/**
	 * An empty id means no order exists yet, which needCreateNewOrder reports.
	 */
	protected String mOrderId = "";
	protected String mOrderTitle = "";
	protected OrderType.ORDER_TYPE mOrderType = OrderType.ORDER_TYPE.ORDER_TYPE_PROBLEM;
	/**
	 * Decides whether refreshView shows the balance option and checks it by default.
	 */
	protected boolean mPayByBalance = false;
	protected int mCurPayMethod = ALIPAY;
	protected boolean mCanShowAliPay = true;
	protected boolean mCanShowUnionPay = true;
	protected boolean mCanShowPhoneBalancePay = false;
	protected boolean mNeedSuccBroadcast = true;
	/**
	 * Must be set before a payment starts. startPayment and the result callbacks call it without a
	 * null check.
	 */
	PaymentListener mPaymentListener = null;
	/**
	 * When this is null, phone-balance pay runs the built-in carrier flow in startPhoneBalacePay.
	 */
	private PhoneBalancePayListener mPhoneBalancePayListener = null;

	/**
	 * Kept so that onResume can show it again when hasLostShow reports it was not shown.
	 */
	private AlertDialogFragment mPhonePayFailedDialog;

	CompoundButton.OnCheckedChangeListener mPhoneBalanceCheckedChangeLisiener;

	/*--------------------------interface---------------------*/

	public interface PaymentListener {
		boolean onCheckPaymentPrerequisite(int payMethod); // 检查当前是否可以支付

		void onPaymentReturn(boolean succeed); // 支付结束后回调

		WebOperation getBalancePayOperation(WebOperation.OperationCallback callback); // 获得一个余额支付的操作。
	}

	public interface PhoneBalancePayListener {
		void startPhoneBalancePay(); // 手机支付接口
	}

	/*-------------------------public method-------------------*/

	// 是否有新的Order需要被创建
	public boolean needCreateNewOrder() {
		return TextUtils.isEmpty(this.mOrderId);
	}

	public void checkOrderStatus() {
		// State loss is allowed so the dialog can be shown from activity-result and broadcast
		// callbacks. The server's answer about mOrderId goes to PaymentCheckCallback.
		this.showDialogAllowingStateLoss(
				new ProgressDialogFragment().setTitle(this.getString(R.string.redirecting_back)),
				"checking");
		new OrderPaidCheckOperation(this.mOrderId, OrderType.getOrderType(this.mOrderType),
				new PaymentCheckCallback(this)).sendOperation(this.getScheduler());
	}

	public void hide() {
		this.getView().setVisibility(View.GONE);
	}

	public boolean isBalancePaySelected() {
		return this.mBalanceRadioButton.isSelected();
	}

	// 是否应该显示支付宝支付的选项
	public void setCanShowAliPay(boolean canShowAliPay) {
		// The option is shown only if the caller allows it and the show_alipay resource is true.
		// The null check lets this run before the view exists, and refreshView applies the flag
		// later.
		this.mCanShowAliPay = canShowAliPay
				&& this.getResources().getBoolean(R.bool.show_alipay);

		if (this.mAlipayView != null) {
			this.mAlipayView.setVisibility(this.mCanShowAliPay ? View.VISIBLE : View.GONE);
		}
	}

	// 设置是否使用手机余额支付,
	// 1、要设置当前环境对手机支付有支持的
	// 2、且配置文件中对应的bool值要让值处于show状态
	public void setCanShowPhoneBalancePay(boolean canShowPhoneBalancePay) {
		// At least one carrier resource flag must also be true. For example, passing true while
		// all three flags are false still hides phone pay.
		this.mCanShowPhoneBalancePay = canShowPhoneBalancePay
				&& (this.getResources().getBoolean(R.bool.show_cmcc_pay)
						|| this.getResources().getBoolean(R.bool.show_unicom_pay) || this
							.getResources().getBoolean(R.bool.show_telecom_pay));
		if (this.mPhonePayView != null) {
			this.mPhonePayView.setVisibility(this.mCanShowPhoneBalancePay ? View.VISIBLE
					: View.GONE);
		}
	}

	// 设置是否显示银联支付
	public void setCanShowUnionPay(boolean canShowUnionPay) {
		this.mCanShowUnionPay = canShowUnionPay
				&& this.getResources().getBoolean(R.bool.show_unionpay);
		if (this.mUnionPayView != null) {
			this.mUnionPayView.setVisibility(this.mCanShowUnionPay ? View.VISIBLE : View.GONE);
		}
	}

	// 设置当前选择的支付方式
	public void setCurPayMethod(int curPayMethod) {
		this.mCurPayMethod = curPayMethod;
	}

	public void setNeedSuccBroadcast(boolean needSuccBroadcast) {
		this.mNeedSuccBroadcast = needSuccBroadcast;
	}

	public void setOnPaymentListener(PaymentListener l) {
		this.mPaymentListener = l;
	}

	public void setOnPhoneBalanceCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
		this.mPhoneBalanceCheckedChangeLisiener = l;
	}

	// 设置订单号，替换前先清除旧订单的支付信息
	public void setOrderId(String orderId) {
		// Info stored under the old id is removed using the current mCost. If the cost is also
		// changing, change the id first.
		if (!TextUtils.isEmpty(this.mOrderId)) {
			DianxinPaymentRequest.sharedInstance().removePaymentInfo(this.mCost, this.mOrderId,
					this.mOrderId);
			LiandongPaymentRequest.sharedInstance().removePaymentInfo(this.mCost, this.mOrderId,
					this.mOrderId);
			UnicomProblemPaymentRequest.sharedInstance(this.getActivity()).removePaymentInfo(
					this.mCost, this.mOrderId, this.mOrderId);
		}
		this.mOrderId = orderId;
	}

	public void setOrderTitle(String orderTitle) {
		this.mOrderTitle = orderTitle;
	}

	public void setOrderType(OrderType.ORDER_TYPE orderType) {
		this.mOrderType = orderType;
	}

	public void setPayAmount(int amount) {
		this.mPayAmount = amount;
	}

	// 用余额支付
	public void setPayByBalance(boolean payByBalance) {
		this.mPayByBalance = payByBalance;
	}

	// 需要支付的总金额，无奖励或抵扣券的金额
	public void setPayCost(int cost) {
		this.mCost = cost;
	}

	public void setPhoneBalancePayListener(PhoneBalancePayListener phoneBalancePayListener) {
		this.mPhoneBalancePayListener = phoneBalancePayListener;
	}

	public void show() {
		this.getView().setVisibility(View.VISIBLE);
	}

	// 启动支付流程
	public void startPayment() {
		// Payment starts here only when the listener returns true. Otherwise this call does
		// nothing further.
		if (this.mPaymentListener.onCheckPaymentPrerequisite(this.mCurPayMethod)) {
			this.gotoPay();
		}
	}

	/*--------------------system callback-------------------------*/

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Both carrier helpers see every activity result, before the request code is checked.
		DianxinPaymentRequest.sharedInstance().onActivityResult(requestCode, data,
				this.getActivity(), this.mOrderId);
		LiandongPaymentRequest.sharedInstance().onActivityResult(requestCode, resultCode, data,
				this.getActivity(), this.mOrderId,
				OrderType.getOrderType(this.mOrderType));

		// 67 is the request code used when gotoPay opens the WAP page. RESULT_OK leads to server
		// verification, and any other result reports failure.
		if (requestCode == 67) {
			if (resultCode == Activity.RESULT_OK) {
				this.checkOrderStatus();
			} else {
				this.mPaymentListener.onPaymentReturn(false);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAliPayReturn(boolean succeed) {
		if (succeed) {
			this.checkOrderStatus();
		} else {
			this.mPaymentListener.onPaymentReturn(false);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// Same cleanup as in setOrderId, keyed by the current cost and order id.
		if (!TextUtils.isEmpty(this.mOrderId)) {
			DianxinPaymentRequest.sharedInstance().removePaymentInfo(this.mCost, this.mOrderId,
					this.mOrderId);
			LiandongPaymentRequest.sharedInstance().removePaymentInfo(this.mCost, this.mOrderId,
					this.mOrderId);
			UnicomProblemPaymentRequest.sharedInstance(this.getActivity()).removePaymentInfo(
					this.mCost, this.mOrderId, this.mOrderId);
		}
		super.onDestroy();
	}

	@ClickHandler(id = R.id.payment_button_pay)
	protected void onPayButtonClick(View v) {
		// Disabled to block repeated taps. onResume and refreshView enable it again.
		this.mPayButton.setEnabled(false);
		// If none of the four buttons is checked, the previous mCurPayMethod is kept.
		if (this.mBalanceRadioButton.isChecked()) {
			this.mCurPayMethod = GARSAVIO_BALANCE_PAY; // 余额付款
		} else if (this.mUnionPayRadioButton.isChecked()) {
			this.mCurPayMethod = UNION_PAY; // 银联付款
		} else if (this.mPhonePayRadioButton.isChecked()) {
			this.mCurPayMethod = PHONE_BALANCE_PAY; // 手机支付
		} else if (this.mAlipayRadioButton.isChecked()) {
			this.mCurPayMethod = ALIPAY; // 支付宝付款
		}

		this.startPayment();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.mPayButton.setEnabled(true);

		// Shows the carrier failure dialog again after resuming if it failed to show earlier.
		if (this.mPhonePayFailedDialog != null) {
			if (this.mPhonePayFailedDialog.hasLostShow()) {
				this.showDialog(this.mPhonePayFailedDialog, PHONE_PAY_FAILD_DIALOG_TAG);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.mPaymentGroup.setOnCheckedChangeListener(new PhoneBalanceCheckedListener(this));
	}

	// 使用账户余额支付
	public void payByBalance() {
		this.showDialog(new ProgressDialogFragment().setTitle(this.getString(R.string.submitting)),
				"pay");
		// The balance-payment result goes to BalancePaymentCallback, which returns here through
		// balancePaymentReturned.
		this.mPaymentListener.getBalancePayOperation(new BalancePaymentCallback(this))
				.sendOperation(this.getScheduler());
	}

	@ActionReceiver(action = "payment_succeed")
	public void paymentReturned(Context context, Intent intent) {
		String orderId = intent.getStringExtra("h14");
		// Broadcasts for other orders are ignored. A true hw22 extra leads to server verification,
		// a true hw24 extra switches to ALIPAY and pays again, and anything else reports failure.
		if (orderId.equals(this.mOrderId)) {
			if (intent.getBooleanExtra("hw22", false)) {
				this.checkOrderStatus();
			} else if (intent.getBooleanExtra("hw24", false)) {
				this.mCurPayMethod = ALIPAY; // 支付宝付款
				this.gotoPay();
			} else {
				this.mPaymentListener.onPaymentReturn(false);
			}
		}
	}

	// 支付过程的回调
	@Override
	public void paymentReturned(boolean succeeded, String orderId) {
		// The order of checks matters. Phone-balance pay on a unicom device reports its raw result
		// with no server check. On a mobile device, a failure shows a dialog that reports the
		// failure only when dismissed. Any other success is verified with the server, and any
		// other failure is reported directly.
		this.dismissDialog(DIALOG_SUBMITING);
		if (this.mCurPayMethod == PHONE_BALANCE_PAY
				&& DeviceInfo.getInstance(this.getActivity()).isChinaUnicom()) {
			this.mPaymentListener.onPaymentReturn(succeeded);
		} else if (this.mCurPayMethod == PHONE_BALANCE_PAY
				&& DeviceInfo.getInstance(this.getActivity()).isChinaMobile() && !succeeded) {
			this.showChinaMobileFaildDialog(succeeded);
		} else if (succeeded) {
			this.checkOrderStatus();
		} else {
			this.mPaymentListener.onPaymentReturn(succeeded);
		}
	}

	// 刷新界面,选定默认值，初始化根据各种不同的情况控制组件的状态。
	// 当前的支付方式切换界面需要调用
	public void refreshView() {
		// 设置是否显示手机支付
		this.mPhonePayView.setVisibility(this.mCanShowPhoneBalancePay ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.payment_v_divider_phone).setVisibility(
				this.mCanShowPhoneBalancePay ? View.VISIBLE : View.GONE);
		// 手机支付图标和支付方式显示文案
		if (DeviceInfo.getInstance(this.getAppContext()).isChinaMobile()) {
			this.mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_mobile);
			this.mPhonePayDetailView.setText(this.getString(R.string.payment_phonepay_mobile));
		} else if (DeviceInfo.getInstance(this.getAppContext()).isChinaTelecom()) {
			this.mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_dianxin);
			this.mPhonePayDetailView.setText(this.getString(R.string.payment_phonepay_telecom));
		} else if (DeviceInfo.getInstance(this.getAppContext()).isChinaUnicom()) {
			this.mPhonepayImageView.setImageResource(R.drawable.payment_phonepay_unicom);
			this.mPhonePayDetailView.setText(this.getString(R.string.payment_phonepay_unicom));
		}

		this.mUnionPayView.setVisibility(this.mCanShowUnionPay ? View.VISIBLE : View.GONE);
		this.mAlipayView.setVisibility(this.mCanShowAliPay ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.payment_v_divider_alipay).setVisibility(
				this.mCanShowAliPay ? View.VISIBLE : View.GONE);
		this.mBalancepayView.setVisibility(this.mPayByBalance ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.payment_v_divider_balance).setVisibility(
				this.mPayByBalance ? View.VISIBLE : View.GONE);
		// Default selection: balance first, then phone pay, otherwise the Alipay button.
		if (this.mPayByBalance) {
			this.mBalanceRadioButton.setChecked(true);
		} else if (this.mCanShowPhoneBalancePay) {
			this.mPhonePayRadioButton.setChecked(true);
		} else {
			this.mAlipayRadioButton.setChecked(true);
		}

		// With no method available, a toast says so and the pay button stays disabled.
		if (!this.mCanShowAliPay && !this.mCanShowPhoneBalancePay && !this.mCanShowUnionPay
				&& !this.mPayByBalance) {
			this.showToast("没有可以使用的支付方式");
			this.mPayButton.setEnabled(false);
		} else {
			this.mPayButton.setEnabled(true);
		}
	}

	/*----------------------protected-----------------------*/

	private void gotoPay() {
		switch (this.mCurPayMethod) {
		case ALIPAY: {
			// Without the app installed, payment goes through a WAP page opened for result 67,
			// which onActivityResult handles.
			if (AlipayPayer.isAlipayInstalled(this.getActivity())) {
				new AlipayPayer(this.getActivity(), this.mOrderId, this.mOrderTitle,
						this.mPayAmount, this).pay();
			} else {
				ActivityLauncher.openForResult(this, 67,
						PayViaWapActivity.class, "g9", String.valueOf(this.mPayAmount), "z0",
						this.mOrderId, "z4", 0, "d5", this.mOrderTitle);
			}
		}
			break;
		case UNION_PAY: {
			// Opened without a request code, so onActivityResult does not see its result.
			ActivityLauncher.open(this, UnionPayActivity.class, "h14", this.mOrderId, "hw19",
					this.mOrderType, "hw23", this.mNeedSuccBroadcast);
		}
			break;
		case PHONE_BALANCE_PAY:
			// Re-enabled here. startPhoneBalacePay disables it again only on the mobile branch.
			this.mPayButton.setEnabled(true);
			if (this.mPhoneBalancePayListener != null) {
				this.mPhoneBalancePayListener.startPhoneBalancePay();
			} else {
				this.startPhoneBalacePay();
			}
			break;
		case GARSAVIO_BALANCE_PAY: {
			this.payByBalance();
		}
			break;
		default:
			break;
		}
	}

	private void showChinaMobileFaildDialog(boolean succeeded) {
		// Stored so onResume can show it again. Its dismissal reports the saved flag through
		// PaymentDismissDialog.
		this.mPhonePayFailedDialog = new PaymentDismissDialog(this, succeeded);
		this.mPhonePayFailedDialog
				.setTitle(this.getString(R.string.payment_china_mobile_failed_title))
				.setMessage(this.getString(R.string.payment_china_mobile_failed_msg))
				.setButtons(this.getString(R.string.payment_china_mobile_failed_btn));
		this.showDialog(this.mPhonePayFailedDialog, PHONE_PAY_FAILD_DIALOG_TAG);
	}

	private void startPhoneBalacePay() {
		// Each carrier is tried only when the device matches it and that helper's canPay accepts
		// mCost. Otherwise a toast names the amount: for example, a cost of 30 that no helper
		// accepts gives a toast with 30.
		if (DeviceInfo.getInstance(this.getActivity()).isChinaMobile()
				&& CmccMmPaymentRequest.sharedInstance(this.getActivity()).canPay(this.mCost,
						this.getActivity())) {
			this.showDialog("正在支付", DIALOG_SUBMITING);
			this.mPayButton.setEnabled(false);
			CmccMmPaymentRequest.sharedInstance(this.getActivity()).pay(this.mCost, this.mOrderId,
					this.mOrderId, new PhoneBalancePaymentResultListener(this), this);
		} else if (DeviceInfo.getInstance(this.getActivity()).isChinaTelecom()
				&& DianxinPaymentRequest.sharedInstance().canPay(this.mCost, this.getActivity())) {
			this.showDialog("正在支付", DIALOG_SUBMITING);
			DianxinPaymentRequest.sharedInstance().pay(this.mCost, this.mOrderId, this.mOrderId,
					this, this);
		} else if (DeviceInfo.getInstance(this.getActivity()).isChinaUnicom()
				&& UnicomProblemPaymentRequest.sharedInstance(this.getActivity()).canPay(
						this.mCost, this.getActivity())) {
			// Unlike the other two branches, this one shows no progress dialog.
			UnicomProblemPaymentRequest.sharedInstance(this.getActivity()).pay(this.mCost,
					this.mOrderId, this.mOrderId, this, this);
		} else {
			this.showToast(String.format(Locale.CHINA, "手机支付暂不支持金额%d元", this.mCost));
		}

	}

	protected void balancePaymentReturned(Object response) {
		PayProblemByBalanceOperation.PayResult payResult = (PayProblemByBalanceOperation.PayResult) response;
		// A null response counts as failure. The result goes through paymentReturned with an empty
		// order id.
		this.paymentReturned(payResult != null && payResult.succeed, "");
	}
}

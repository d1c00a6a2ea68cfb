/*
 * Tops up the balance with a prepaid phone card. It remembers the last card number in preferences
 * under "t8", restoring it on create and overwriting it on every recharge click. A click creates a
 * phone-card balance order for mAmount when no order id is held; once mOrderId is non-null, clicks
 * go straight to pay with that id. pay checks that both card fields are filled before sending the
 * card number, password, amount and order id. checkPayResult sends a blocking status query for an
 * order.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Network.WebOperations.AddBalanceOrderOperation;
import me.garsavio.Common.Network.WebOperations.CheckPhonePayOperation;
import me.garsavio.Common.Network.WebOperations.PhoneCardRechargeOperation;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr = "activity_recharge_phone_pay")
public class RechargePhonePayActivity extends CYDoctorNetworkActivity40 {

	@ViewInject(idStr = "rechargephonepay_et_card_num")
	private EditText mCardNumView;
	@ViewInject(idStr = "rechargephonepay_et_card_pwd")
	private EditText mCardPwdView;
	@ViewInject(idStr = "rechargephonepay_tv_info")
	private TextView mInfoView;

	/**
	 * Supplied by RechargeInputAmountActivity when it opens this screen for the phone-card method.
	 */
	@ExtraBinding(key = "hp18")
	int mAmount;

	/**
	 * Null means no order exists yet; while it stays null, each click requests a new order.
	 */
	String mOrderId;

	final void checkPayResult(String orderId) {
		CheckPhonePayCallback callback = new CheckPhonePayCallback(this,
				getApplication(), orderId);
		CheckPhonePayOperation op = new CheckPhonePayOperation(orderId, callback);
		this.getScheduler().sendBlockOperation(this, op,
				this.getString(R.string.recharge_check_result));
	}

	@ClickHandler(idStr = "rechargephonepay_btn_recharge")
	private void onRechargeClicked(View v) {
		// 记住卡号
		PreferenceUtil.set(this, "t8",
				mCardNumView.getText().toString());
		if (mOrderId == null) {
			createOrder();
		} else {
			pay(mOrderId);
		}
	}

	private void createOrder() {
		RechargePayCallback callback = new RechargePayCallback(this,
				getApplication());
		AddBalanceOrderOperation op = new AddBalanceOrderOperation(
				AddBalanceOrderOperation.PayType.PHONECARD_PAY, mAmount, callback);
		this.getScheduler().sendBlockOperation(this, op,
				this.getString(R.string.creating_order));
	}

	final void pay(String orderId) {
		String cardNum = mCardNumView.getText().toString();
		String cardPwd = mCardPwdView.getText().toString();
		// The number is checked before the password, and the keyboard opens on the first empty
		// field so the user can type at once.
		if (TextUtils.isEmpty(cardNum)) {
			showToast("请输入充值卡卡号");
			ActivityUiUtils.showSoftKeyBoard(this, mCardNumView);
		} else if (TextUtils.isEmpty(cardPwd)) {
			showToast("请输入充值卡密码");
			ActivityUiUtils.showSoftKeyBoard(this, mCardPwdView);
		} else{
			PhoneCardRechargeCallback callback = new PhoneCardRechargeCallback(this,
					getApplication(), orderId);
			PhoneCardRechargeOperation op = new PhoneCardRechargeOperation(cardNum, cardPwd, 
					mAmount, orderId, callback);
			this.getScheduler().sendBlockOperation(this, op,
					this.getString(R.string.submitting));
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(R.string.recharge_phone_pay_title);
		// The info text is a string resource containing HTML markup, rendered as styled text.
		mInfoView.setText(Html.fromHtml(getString(R.string.recharge_phone_pay_info)));
		// 显示上次输入的卡号
		String rememberedCardNum = PreferenceUtil.get(this, 
				"t8", "");
		mCardNumView.setText(rememberedCardNum);
	}

}

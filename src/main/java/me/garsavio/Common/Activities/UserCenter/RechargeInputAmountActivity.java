/*
 * Reads a whole-number amount, creates a balance order for it behind a blocking progress dialog,
 * and pays that order by the method passed in the launch extras. pay takes the order id and
 * chooses a route: the quick-pay payer when it is installed, a web payment page otherwise, a
 * separate card screen, or the phone-card screen. The web page and the phone-card screen are
 * opened for a result, and an OK from either marks this screen OK and closes it. The quick-pay
 * route reports back through onAliPayReturn instead.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Activities.Payment.AlipayPayer;
import me.garsavio.Common.Activities.Payment.PayViaWapActivity;
import me.garsavio.Common.Activities.Payment.UnionPay.UnionPayActivity;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Network.WebOperations.AddBalanceOrderOperation;
import me.garsavio.Common.View.OnResizeScrollView;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(idStr = "activity_recharge_input_amount")
public class RechargeInputAmountActivity extends CYDoctorNetworkActivity40 implements AlipayPayer.AlipayListener {

	/**
	 * Compared against mPayMedhod; any other value makes pay do nothing.
	 */
	public static final int ALIPAY = 1;
	public static final int UNIONPAY = 2;
	public static final int PHONEPAY = 3;

	@ViewInject(idStr = "recharge_et_amount")
	private EditText mAmountView;

	@ExtraBinding(key = "hp17")
	private int mPayMedhod;

	@ViewInject(idStr = "recharge_btn_submit")
	View mSubmitBtn;

	@ViewInject(idStr = "recharge_sv")
	OnResizeScrollView mScrollView;

	@ClickHandler(idStr = "recharge_btn_submit")
	private void onPayBtnClicked(View btn) {
		int amount = 0;
		try {
			// "50" gives 50. Empty text, "5.5", or a number beyond int range throws, so no order
			// is created and the invalid-amount toast is shown.
			amount = Integer.parseInt(mAmountView.getText().toString());
			createOrderAndPay(amount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			showToast(R.string.addbalance_invalid_amount);
		}
	}

	protected String mOrderId; 
	
	private void createOrderAndPay(int amount) {
		RechargeOrderCallback callback = new RechargeOrderCallback(this, amount);
		AddBalanceOrderOperation op = new AddBalanceOrderOperation(amount, callback);
		// Blocks the screen with the "creating order" message while the order request runs; the
		// callback receives the amount as well.
		this.getScheduler().sendBlockOperation(this, op, this.getString(R.string.creating_order));
	}

	final void pay(String orderId, final int amount) {
		String payTitle = this.getString(R.string.addbalance_order_title);
		if (mPayMedhod == ALIPAY) {
			// 采用快捷支付
			if(AlipayPayer.isAlipayInstalled(this)){
				new AlipayPayer(this, orderId, payTitle, amount, this).pay();
			}else{
				ActivityLauncher.openForResult(this, 67,
						PayViaWapActivity.class, "g9", String.valueOf(amount),
						"z0", orderId, "z4", 0,
						"d5", payTitle);
			}
		} else if (mPayMedhod == UNIONPAY) {
			// 银联支付
			ActivityLauncher.open(this, UnionPayActivity.class, "h14", orderId, "hw19", OrderType.ORDER_TYPE.ORDER_TYPE_BALANCE);
		} else if (mPayMedhod == PHONEPAY){
			// 点卡充值
			ActivityLauncher.openForResult(this, 68,
					RechargePhonePayActivity.class, "hp18", amount);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent arg) {
		// Either child screen returning OK passes OK on to this screen's caller and finishes it;
		// super is still called for every result.
		if((requestCode == 67 || requestCode == 68) 
			&& resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, arg);
	}

	@Override
	public void onAliPayReturn(boolean isSuccess) {
		if (isSuccess) {
			this.finish();
			showToast(R.string.recharge_success);
		} else {
			showToast(R.string.recharge_failed);
		}

	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(R.string.recharge_title);
		
		// The phone-card tips are shown only for the phone-card method.
		if (mPayMedhod == PHONEPAY) {
			mPhonePayTipsLayout.setVisibility(View.VISIBLE);
		} else {
			mPhonePayTipsLayout.setVisibility(View.GONE);
		}
		
		// The scroll view reports size changes, such as the keyboard opening, to this listener.
		mScrollView.setOnSizeChangedListener(new ScrollHeightShrinkListener(this));
	}
	
	@ViewInject(idStr = "recharge_linearlayout_phonepay_tips")
	private View mPhonePayTipsLayout;

}

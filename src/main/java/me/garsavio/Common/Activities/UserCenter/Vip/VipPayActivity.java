/*
 * Screen for buying a VIP subscription with phone balance. It passes the intro data from the
 * launching intent to the embedded pay fragment, and its create button picks a carrier route:
 * mobile, telecom, a confirmed Beijing unicom charge, or unicom. On each route, a first pass
 * creates a server order whose callback fills mOrderId and mPrice and calls payByPhoneBalance
 * again to pay. Payment results come back through paymentReturned, which shows a result dialog
 * and, on success, opens the success screen and closes this one.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Fragment.UserCenter.VipPayFragment44;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentUtils;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment;
import me.garsavio.Common.Payment.PhoneBalancePayment.UnicomProblemPaymentRequest;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.IntentFactory;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr="activity_vip_pay")
@UrlRoute(url = "garsavio://mediacenter/vip_pay/")
public class VipPayActivity extends CYDoctorNetworkActivity40 implements VipPayFragment44.VipAccountCallback44, PhoneBalancePayment.PaymentCallback {
	/**
	 * PaymentResultRunnable and the unicom confirm listener use the literal "submitting", so all
	 * of them must stay equal.
	 */
	protected static final String DIALOG_SUBMITING = "submitting";
	private static final String PHONE_PAY_FAILD_DIALOG_TAG = "phone_pay_faild";

	@ExtraBinding(key = "vip_use_phone")
	private boolean mUsePhone;

    /**
     * A value of 0 gives the label "BuyVipInUCenter"; any other value gives "BuyVipWhenAsk" and
     * also turns on the fragment's success broadcast.
     */
    @ExtraBinding(key = "z4")
    private int mViewFrom;

    @ExtraBinding(key = "vip1")
    private VipIntro mVipIntro;

    /**
     * Both fields are set from the order-creation reply. An empty mOrderId makes payByPhoneBalance
     * create an order rather than pay.
     */
    protected int mPrice;

    protected String mOrderId;

    /**
     * Kept so that onResume can show it again when hasLostShow reports that it was not shown.
     */
    private AlertDialogFragment mPhonePayFailedDialog;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(R.string.usercenter_vip_tip_how_create);

        // mVipIntro must be present, because shouldUseBeijingUnicom and createOrder dereference it
        // later.
        update(mVipIntro);
	}

	private void update(VipIntro mVipIntro2) {
		findViewById(R.id.vip_pay_scroll_view).setVisibility(View.VISIBLE);

		VipPayFragment44 vipPayfragment = (VipPayFragment44) getSupportFragmentManager().findFragmentById(
				R.id.vip_pay_fragment_pay);
		vipPayfragment.setPaymentNeedSuccBroadcast(mViewFrom != 0);
        vipPayfragment.setVipAccountCallback(this);
		vipPayfragment.update(mVipIntro2);
		String flurryLabel = mViewFrom == 0 ? "BuyVipInUCenter"
				: "BuyVipWhenAsk";
		// For example, with mViewFrom 0, entry_num is "1" for an alipay VIP and "2" otherwise;
		// with mViewFrom 1 it becomes "2" or "3".
		vipPayfragment.setFlurryParams(flurryLabel, new String[] {
				"type", UserAccount.getUser(this).isNotVip() ? "first" : "again",
				"entry_num", String.valueOf(mViewFrom + (UserAccount.getUser(this).isVipAlipay() ? 1 : 2)),
				"clicked_entry", "by_alipay" });
	}
	
	@ClickHandler(idStr = "vip_intro_button_create")
	public void payByPhoneBalance(View view) {
		// China Mobile always starts with a new order
		if (DeviceInfo.getInstance(this).isChinaMobile()) {
			// Other carriers keep any order id from an earlier attempt, so their next click pays
			// that order directly.
			mOrderId = "";
		}
		payByPhoneBalance();
	}
	
	final void payByPhoneBalance() {
		UserAccount.getUser(this).isVipExpire();
		if (DeviceInfo.getInstance(this).isChinaMobile()) {
			// CreateOrderCallback fills mOrderId and calls back here, so the second pass reaches
			// the pay call.
			if (TextUtils.isEmpty(mOrderId)) {
				createOrder("mobile");
			} else {
				showDialog("正在订阅", DIALOG_SUBMITING);
				LiandongPaymentRequest.sharedInstance().pay(mPrice, mOrderId, mOrderId, this, this);
			}
		} else if (DeviceInfo.getInstance(this).isChinaTelecom()) {
			if (TextUtils.isEmpty(mOrderId)) {
				createOrder("telecom");
			} else {
				// The telecom payment info for this order is fetched or built and given the VIP
				// app code before pay runs.
				DianxinPaymentRequest.sharedInstance().getOrCreatePaymentInfo(this, mPrice, mOrderId, mOrderId, this).mAppCode = DianxinPaymentUtils.getAppCodeForVip();
				showDialog("正在订阅", DIALOG_SUBMITING);
				DianxinPaymentRequest.sharedInstance().pay(mPrice, mOrderId, mOrderId, this, this);
			}
		} else if(shouldUseBeijingUnicom(mVipIntro)) {
			if (TextUtils.isEmpty(mOrderId)) {
				createOrder("unicom");
			} else {
				AlertDialogFragment dialog = new AlertDialogFragment();
				dialog.setTitle("开通会员").setMessage("确定每月支付8元话费开通包月会员服务？")
						.setButtons("确定", "取消").setOnButtonClickListener(new VipPayUnicomConfirmListener(this));
				showDialog(dialog, "");
			}
		} else if (DeviceInfo.getInstance(this).isChinaUnicom()) {
			if (TextUtils.isEmpty(mOrderId)) {
				createOrder("unicomwo");
			} else {
				UnicomProblemPaymentRequest.sharedInstance(this).pay(mPrice, mOrderId, mOrderId, this, this);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!TextUtils.isEmpty(mOrderId)) {
			DianxinPaymentRequest.sharedInstance().onActivityResult(requestCode, data, this, mOrderId);
			LiandongPaymentRequest.sharedInstance().onActivityResult(requestCode, resultCode, data, this, mOrderId, "vip");
		}
		// Request 773 is handled here instead of by the parent; RESULT_OK from it counts as an
		// opened account.
		if (requestCode == 773) {
			if (resultCode == RESULT_OK) {
				vipAccountOpened();
			}
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VipPayFragment44 fragment = (VipPayFragment44) getSupportFragmentManager().findFragmentById(R.id.vip_pay_fragment_pay);
        // A new intent to this running screen makes the fragment check the order status again.
        fragment.checkOrderStatus();
    }

	@Override
	protected void onResume() {
		super.onResume();
		if (mPhonePayFailedDialog != null && mPhonePayFailedDialog.hasLostShow()) {
			showDialog(mPhonePayFailedDialog, PHONE_PAY_FAILD_DIALOG_TAG);
		}
	}
	
	@Override
	public void vipAccountOpened() {
		// The 20 ms post moves the switch to the success screen after the current callback
		// returns.
		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(IntentFactory.generateOpenVipSuccIntent(VipPayActivity.this));
				finish();
			}
		}, 20L);
	}

    protected boolean shouldUseBeijingUnicom(VipIntro info) {
        if(info.canUseUnicom() && GarsavioApp.getInstance().showUnicomVip()) {
            return true;
        }
        return false;
    }
	
	@Override
	public void paymentReturned(boolean success, String message) {
		// A failed China Mobile payment gets a fixed failure dialog instead of the result dialog,
		// so it never reaches vipAccountOpened. Every other outcome goes through
		// PaymentResultRunnable on the main looper.
		if (DeviceInfo.getInstance(this).isChinaMobile() && !success) {
			showChinaMobileFaildDialog();
			dismissDialog(DIALOG_SUBMITING);
		} else {
			new Handler(getMainLooper()).postDelayed(new PaymentResultRunnable(this, message, success), 20L);
		}
	}
	
	private void showChinaMobileFaildDialog() {
		mPhonePayFailedDialog = new AlertDialogFragment();
		mPhonePayFailedDialog.setTitle(getString(R.string.payment_china_mobile_failed_title))
			.setMessage(getString(R.string.payment_china_mobile_failed_msg))
			.setButtons(getString(R.string.payment_china_mobile_failed_btn));
		showDialog(mPhonePayFailedDialog, PHONE_PAY_FAILD_DIALOG_TAG);
	}
	
	protected void createOrder(String orderType) {
		int monthNum = 1;

        // The order price comes from the intro's phone-cost info, not from mPrice, and the order
        // always covers one month.
        int price = mVipIntro.getTelCostInfo().getPrice();

        showDialog(R.string.loading, "loading");

		// The ChargeProblem reply goes to CreateOrderCallback, which closes this "loading" dialog.
		JsonWebOperation operation = new JsonWebOperation("/api/vip/subscribe_order/create/", ChargeProblem.class,
				new String[] { "price", String.valueOf(price), "month_num", String.valueOf(monthNum), "order_type", orderType },
				G7HttpMethod.POST, new CreateOrderCallback(this, getApplication()));
		operation.sendOperation(getScheduler());
	}
}

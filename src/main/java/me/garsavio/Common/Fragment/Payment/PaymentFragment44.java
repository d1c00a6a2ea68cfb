/*
 * Presents the payment methods for one order and drives each payment to an outcome for its host.
 * Callers set the order through the setters and a PaymentListener; a click or startPayment then
 * acts on mCurPayMethod. gotoPay dispatches to the matching payer or activity, while balance
 * payment sends a web operation built by the listener. The success paths for AlipayPayer, the WAP
 * activity, the broadcast, the carrier requests and balance all end in checkOrderStatus, whose
 * CheckOrderCallback reports the server's answer; failures report false directly. The listener
 * must be set before a payment starts, since every path calls it directly.
 */
package me.garsavio.Common.Fragment.Payment;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Payment.AlipayPayer;
import me.garsavio.Common.Activities.Payment.PayViaWapActivity;
import me.garsavio.Common.Activities.Payment.UnionPay.UnionPayActivity;
import me.garsavio.Common.Activities.UserCenter.RechargePhonePayActivity;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.OrderPaidCheckOperation;
import me.garsavio.Common.Network.WebOperations.PayProblemByBalanceOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(idStr = "fragment_payment_44")
public class PaymentFragment44 extends CYDoctorNetworkFragment implements AlipayPayer.AlipayListener, PhoneBalancePayment.PaymentCallback {
    public static final String PAY_METHOD_ALIPAY = "alipay";
    public static final String PAY_METHOD_BALANCE = "balance";
    public static final String PAY_METHOD_CHINA_MOBILE = "mobile";
    public static final String PAY_METHOD_TELECOM = "telecom";
    public static final String PAY_METHOD_UNICOM = "unicom";
    public static final String PAY_METHOD_UNICOM_WO = "unicomwo";
    public static final String PAY_METHOD_UNIONPAY = "unionpay";
    protected static final String DIALOG_SUBMITING = "paying";
    /**
     * Method codes kept in mCurPayMethod and handed to onCheckPaymentPrerequisite; gotoPay
     * switches on the literal values 1 to 4 rather than these names.
     */
    public static final int ALIPAY = 1;
    public static final int GARSAVIO_BALANCE_PAY = 5;
    public static final int PHONE_BALANCE_PAY = 4;
    public static final int PHONE_PAY = 3;
    public static final int UNION_PAY = 2;
    @ViewInject(click = "payByBalance", idStr = "frag_payment_textview_pay_with_balance")
    protected View mPayByBalanceButton;
    @ViewInject(idStr = "payment_textview_user_balance_text")
    protected TextView mBalanceHintView;
    @ViewInject(idStr = "payment_textview_phonebalancepay")
    protected TextView mPhoneBalancePayButton;
    @ViewInject(idStr = "payment_textview_phonepay")
    protected View mPhonePayButton;
    @ViewInject(idStr = "payment_textview_unionpay")
    protected View mUnionPayButton;
    @ViewInject(idStr = "payment_textview_header")
    protected TextView mTVRechargeHeader;
    @ViewInject(idStr = "payment_layout_paymethods")
    protected View mMethodListLayout;
    /**
     * mPayAmount goes to AlipayPayer, the WAP activity and RechargePhonePayActivity; mCost is used
     * instead by the carrier payment requests and their toast.
     */
    protected int mPayAmount;
    protected int mCost;
    protected String mOrderId;
    protected String mOrderTitle;
    protected OrderType.ORDER_TYPE mOrderType;
    protected String mBalanceHint;
    protected boolean mCanShowUnionPay;
    protected boolean mCanShowPhonePay;
    protected boolean mCanShowPhoneBalancePay;
    /**
     * Package-private so BalancePayCallback and CheckOrderCallback can call it directly; it
     * receives every final outcome.
     */
    PaymentFragment44.PaymentListener mPaymentListener;
    protected boolean mNeedSuccBroadcast;
    protected boolean mPayByBalance;
    /**
     * Starts at ALIPAY, is set by the click handlers, and is forced back to 1 when a "hw24"
     * broadcast asks for a retry.
     */
    protected int mCurPayMethod;
    public PaymentFragment44() {
        mPayAmount = 0;
        mCost = 0;
        mOrderId = "";
        mOrderTitle = "";
        mOrderType = OrderType.ORDER_TYPE.ORDER_TYPE_PROBLEM;
        mBalanceHint = "";
        mCanShowUnionPay = true;
        mCanShowPhonePay = false;
        mCanShowPhoneBalancePay = false;
        mPaymentListener = null;
        mNeedSuccBroadcast = true;
        mPayByBalance = false;
        mCurPayMethod = ALIPAY;
    }
    /**
     * Only intents whose "h14" extra equals mOrderId are handled, so broadcasts for other orders
     * are ignored. A true "hw22" starts the server check, a true "hw24" retries with code 1, and
     * anything else reports false.
     */
    @ActionReceiver(action = "payment_succeed")
    public void paymentReturned(Context context, Intent intent) {
        if(intent.getStringExtra("h14").equals(mOrderId)) {
            if(intent.getBooleanExtra("hw22", false)) {
                this.checkOrderStatus();
            } else if(intent.getBooleanExtra("hw24", false)) {
                this.mCurPayMethod = 1;
                this.gotoPay();
            } else {
                this.mPaymentListener.onPaymentReturn(false);
            }
        }
    }
    /**
     * Reached from the carrier requests and from balancePaymentReturned. It closes the "paying"
     * dialog opened in gotoPay, and on success it confirms with the server instead of reporting
     * the local flag.
     */
    @Override
    public void paymentReturned(boolean succeed, String message) {
        this.dismissDialog("paying");
        if(succeed) {
            this.checkOrderStatus();
        } else {
            this.mPaymentListener.onPaymentReturn(false);
        }
    }
    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }
    public void setOrderType(OrderType.ORDER_TYPE orderType) {
        this.mOrderType = orderType;
    }
    public void setOnPaymentListener(PaymentFragment44.PaymentListener l) {
        this.mPaymentListener = l;
    }
    public void setPayAmount(int amount) {
        this.mPayAmount = amount;
    }
    public void setPayCost(int cost) {
        this.mCost = cost;
    }
    public void setNeedSuccBroadcast(boolean needSuccBroadcast) {
        this.mNeedSuccBroadcast = needSuccBroadcast;
    }
    public void setOrderTitle(String orderTitle) {
        this.mOrderTitle = orderTitle;
    }
    /**
     * 0 and 8 are View.VISIBLE and View.GONE, so balance mode shows only the balance button and
     * hides the method list. The injected views are dereferenced without a check, so this needs
     * the view already created; refreshView repeats the same switch from mPayByBalance.
     */
    public void setPayByBalance(boolean payByBalance) {
        this.mPayByBalance = payByBalance;
        if(this.mPayByBalance) {
            this.mPayByBalanceButton.setVisibility(0);
            this.mMethodListLayout.setVisibility(8);
        } else {
            this.mPayByBalanceButton.setVisibility(8);
            this.mMethodListLayout.setVisibility(0);
        }
    }
    /**
     * The listener is asked first with the current method code, and a false answer stops the
     * payment without a message. mPayByBalance, not mCurPayMethod, chooses between gotoPay and the
     * balance operation.
     */
    public void startPayment() {
        if(this.mPaymentListener.onCheckPaymentPrerequisite(this.mCurPayMethod)) {
            if(!this.mPayByBalance) {
                this.gotoPay();
            } else {
                this.payByBalance();
            }
        }
    }
    @ClickHandler(idStr = {"payment_textview_alipay", "payment_textview_unionpay", "payment_textview_phonepay", "payment_textview_phonebalancepay"})
    private void onPayBtnClicked(View v) {
        // The alipay id and any unmatched id fall through to code 1.
        if(v.getId() == R.id.payment_textview_unionpay) {
            this.mCurPayMethod = 2;
        } else if(v.getId() == R.id.payment_textview_phonepay) {
            this.mCurPayMethod = 3;
        } else if(v.getId() == R.id.payment_textview_phonebalancepay) {
            this.mCurPayMethod = 4;
        } else {
            this.mCurPayMethod = 1;
        }
        this.startPayment();
    }
    /**
     * Case numbers match ALIPAY, UNION_PAY, PHONE_PAY and PHONE_BALANCE_PAY. GARSAVIO_BALANCE_PAY
     * has no case, so that value does nothing here.
     */
    public void gotoPay() {
        switch(this.mCurPayMethod) {
            case 1:
                // When the app check fails, the WAP activity is opened for result with request
                // code 67, which onActivityResult handles; the amount is passed as a decimal
                // string.
                if(AlipayPayer.isAlipayInstalled(this.getActivity())) {
                    AlipayPayer alipayPayer = new AlipayPayer(this.getActivity(), this.mOrderId, this.mOrderTitle, this.mPayAmount, this);
                    alipayPayer.pay();
                } else {
                    ActivityLauncher.openForResult(this, 67, PayViaWapActivity.class, "g9", Integer.valueOf(this.mPayAmount).toString(), "z0", this.mOrderId, "z4", Integer.valueOf(0), "d5", this.mOrderTitle);
                }
                break;
            case 2:
                // Opened without a request code, so onActivityResult never sees how this activity
                // ends.
                ActivityLauncher.open(this, UnionPayActivity.class, "h14", this.mOrderId, "hw19", this.mOrderType, "hw23", Boolean.valueOf(this.mNeedSuccBroadcast));
                break;
            case 3:
                ActivityLauncher.open(this, RechargePhonePayActivity.class, "hp18", Integer.valueOf(this.mPayAmount));
                break;
            case 4:
                // Tried in order: the mobile check with LiandongPaymentRequest.canPay for mCost,
                // then the telecom check with DianxinPaymentRequest.canPay. The "paying" dialog
                // shown before pay is closed in paymentReturned(boolean, String). If neither
                // applies, a toast with mCost formatted by %d is shown.
                if(DeviceInfo.getInstance(this.getActivity()).isChinaMobile() && LiandongPaymentRequest.sharedInstance().canPay(this.mCost, this.getActivity())) {
                    this.showDialog("正在支付", "paying");
                    LiandongPaymentRequest.sharedInstance().pay(this.mCost, this.mOrderId, null, this, this);
                } else if(DeviceInfo.getInstance(this.getActivity()).isChinaTelecom() && DianxinPaymentRequest.sharedInstance().canPay(this.mCost, this.getActivity())) {
                    this.showDialog("正在支付", "paying");
                    // This request gets mOrderId for both id arguments, while the request above
                    // passes null for the second.
                    DianxinPaymentRequest.sharedInstance().pay(this.mCost, this.mOrderId, this.mOrderId, this, this);
                } else {
                    this.showToast(String.format(Locale.CHINA, "手机支付暂不支持金额%d元", this.mCost));
                }
        }
    }
    /**
     * Click target named in the mPayByBalanceButton injection. It records code 5 so the
     * prerequisite check sees balance payment; startPayment still takes the balance branch only
     * while mPayByBalance is true.
     */
    public void payByBalance(View c) {
        this.mCurPayMethod = 5;
        this.startPayment();
    }
    public void payByBalance() {
        // The "pay" dialog opened here is closed by BalancePayCallback, which then passes the
        // response content to balancePaymentReturned.
        this.showDialog((new ProgressDialogFragment()).setTitle(this.getString(R.string.submitting)), "pay");
        this.mPaymentListener.getBalancePayOperation(new BalancePayCallback(this)).sendOperation(this.getScheduler());
    }
    protected void balancePaymentReturned(Object result) {
        // A null PayResult counts as failure. When succeed is true, paymentReturned goes on to
        // checkOrderStatus, so balance payments are confirmed by the server too.
        PayProblemByBalanceOperation.PayResult payResult = (PayProblemByBalanceOperation.PayResult) result;
        this.paymentReturned(payResult != null && payResult.succeed, "");
    }
    public void refreshView() {
        // For ORDER_TYPE_VIP the header keeps its layout text; every other type gets the pay
        // header.
        if(this.mOrderType != OrderType.ORDER_TYPE.ORDER_TYPE_VIP) {
            this.mTVRechargeHeader.setText(R.string.recharge_method_header_pay);
        }
        if(this.mCanShowPhoneBalancePay) {
            this.mPhoneBalancePayButton.setVisibility(View.VISIBLE);
        } else {
            this.mPhoneBalancePayButton.setVisibility(View.GONE);
        }
        // Codes 0 to 2 pick the icon and label. Any other value hides the button even after the
        // flag above made it visible, so this step must come after that check.
        switch(this.getSmiType()) {
            case 0:
                this.mPhoneBalancePayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_pay_mobile, 0, 0);
                this.mPhoneBalancePayButton.setText("移动话费支付");
                break;
            case 1:
                this.mPhoneBalancePayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_pay_telecom, 0, 0);
                this.mPhoneBalancePayButton.setText("电信话费支付");
                break;
            case 2:
                this.mPhoneBalancePayButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_pay_unicom, 0, 0);
                this.mPhoneBalancePayButton.setText("联通话费支付");
                break;
            default:
                this.mPhoneBalancePayButton.setVisibility(View.GONE);
        }
        if(this.mCanShowPhonePay) {
            this.mPhonePayButton.setVisibility(View.VISIBLE);
        } else {
            this.mPhonePayButton.setVisibility(View.GONE);
        }
        if(this.mCanShowUnionPay) {
            this.mUnionPayButton.setVisibility(View.VISIBLE);
        } else {
            this.mUnionPayButton.setVisibility(View.GONE);
        }
        this.mBalanceHintView.setText(this.mBalanceHint);
        if(this.mPayByBalance) {
            this.mPayByBalanceButton.setVisibility(View.VISIBLE);
            this.mMethodListLayout.setVisibility(View.GONE);
        } else {
            this.mPayByBalanceButton.setVisibility(View.GONE);
            this.mMethodListLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume clears the phone-balance flag before refreshView, so that button stays
        // hidden after a resume until setCanShowPhoneBalancePay(true) is called again.
        this.setCanShowPhoneBalancePay(false);
        this.refreshView();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result reaches DianxinPaymentRequest first, whatever the request code.
        DianxinPaymentRequest.sharedInstance().onActivityResult(requestCode, intent, this.getActivity(), this.mOrderId);
        // Request code 67 is the WAP payment from gotoPay: RESULT_OK (-1) leads to the server
        // check, and any other code reports false.
        if(requestCode == 67) {
            if(resultCode == -1) {
                this.checkOrderStatus();
            } else {
                this.mPaymentListener.onPaymentReturn(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public void onAliPayReturn(boolean res) {
        // A true result is still verified by checkOrderStatus before the listener hears of
        // success.
        if(res) {
            this.checkOrderStatus();
        } else {
            this.mPaymentListener.onPaymentReturn(false);
        }
    }
    public void checkOrderStatus() {
        // Allows state loss because this can run from a broadcast or an activity result. The
        // "checking" dialog is closed by CheckOrderCallback on both outcomes.
        this.showDialogAllowingStateLoss(new ProgressDialogFragment().setTitle(this.getString(R.string.redirecting_back)), "checking");
        OrderPaidCheckOperation op = new OrderPaidCheckOperation(this.mOrderId, OrderType.getOrderType(this.mOrderType), new CheckOrderCallback(this));
        op.sendOperation(this.getScheduler());
    }
    // Carrier from the IMSI prefix: 0 mobile, 1 telecom, 2 unicom, -1 unknown.
    public int getSmiType() {
        long start = System.currentTimeMillis();
        String subscriberString = ((TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        // TextUtils.isEmpty makes both a null and an empty subscriber id give -1; an id that
        // matches none of the prefixes also gives -1.
        return TextUtils.isEmpty(subscriberString) ? -1 : (subscriberString.startsWith("46000") || subscriberString.startsWith("46002") || subscriberString.startsWith("46007") ? 0 : (subscriberString.startsWith("46003") || subscriberString.startsWith("46005") ? 1 : ((subscriberString.startsWith("46001") || subscriberString.startsWith("46006")) ? 2 : -1)));
    }
    /**
     * The hint is stored even before the view is injected, and refreshView applies the stored text
     * later.
     */
    public void setBalanceHint(String balanceHint) {
        this.mBalanceHint = balanceHint;
        if(this.mBalanceHintView != null) {
            this.mBalanceHintView.setText(this.mBalanceHint);
        }
    }
    /**
     * As with the hint, the flag is kept when the button is still null, and refreshView applies it
     * once the view exists.
     */
    public void setCanShowUnionPay(boolean canShowUnionPay) {
        this.mCanShowUnionPay = canShowUnionPay;
        if(this.mUnionPayButton != null) {
            this.mUnionPayButton.setVisibility(this.mCanShowUnionPay?View.VISIBLE:View.GONE);
        }
    }
    public void setCanShowPhonePay(boolean showPhonePay) {
        // Stores the caller's flag combined with the carrier and resource checks, so refreshView
        // later uses the same result.
        DeviceInfo info = DeviceInfo.getInstance(this.getActivity());
        // Example: passing true on a device where only isChinaTelecom holds and show_telecom_pay
        // is false stores false, so the button stays hidden.
        final boolean visible = showPhonePay && (info.isChinaMobile() && getResources().getBoolean(R.bool.show_cmcc_pay) || info.isChinaTelecom() && getResources().getBoolean(R.bool.show_telecom_pay) || info.isChinaUnicom() && this.getResources().getBoolean(R.bool.show_unicom_pay));
        this.mCanShowPhonePay = visible;
        if(this.mPhonePayButton != null) {
            this.mPhonePayButton.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    /**
     * Like setCanShowPhonePay, this stores the combined result, so refreshView sees the carrier
     * and resource checks too.
     */
    public void setCanShowPhoneBalancePay(boolean showPhoneBalancePay) {
        DeviceInfo info = DeviceInfo.getInstance(this.getActivity());
        final boolean visible = showPhoneBalancePay && (info.isChinaMobile() && getResources().getBoolean(R.bool.show_cmcc_pay) || info.isChinaTelecom() && getResources().getBoolean(R.bool.show_telecom_pay) || info.isChinaUnicom() && this.getResources().getBoolean(R.bool.show_unicom_pay));
        this.mCanShowPhoneBalancePay = visible;
        if(this.mPhoneBalancePayButton != null) {
            this.mPhoneBalancePayButton.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    public void hide() {
        // getView is used directly, so this is valid only once the fragment has a view.
        this.getView().setVisibility(View.GONE);
    }
    public void show() {
        this.getView().setVisibility(View.VISIBLE);
    }
    /**
     * Host contract: onCheckPaymentPrerequisite can veto a method code before anything starts,
     * getBalancePayOperation builds the balance request around the given callback, and
     * onPaymentReturn receives each final outcome.
     */
    public interface PaymentListener {
        void onPaymentReturn(boolean status);
        boolean onCheckPaymentPrerequisite(int method);
        WebOperation getBalancePayOperation(WebOperation.OperationCallback listener);
    }
}

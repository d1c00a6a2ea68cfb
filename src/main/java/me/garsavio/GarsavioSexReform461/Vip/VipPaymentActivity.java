/*
 * Payment screen for one membership plan: it receives the chosen AlipayInfo and the VipIntro as
 * extras, sets up the VipPaymentFragment from them and listens to it. Before paying, the fragment
 * calls onCheckPaymentPrerequisite. That reuses the existing order when the method and month count
 * still match, and otherwise sends CreateVipOrderOperation with the plan's price. Pay by balance
 * is set when the balance covers the price. Phone-balance pay is offered only for one-month plans
 * on devices that qualify. A payment result goes to VipPaymentResultRunnable on the main thread.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Json.JSONableObject;

@LayoutId(id = R.layout.activity_vip_payment)
public class VipPaymentActivity extends CYDoctorNetworkActivity40 implements VipPaymentFragment.PaymentListener {
    @ExtraBinding(key="g9")
    private VipIntro.AlipayInfo mAlipayInfo;
    protected int mMethod;
    protected String mMonthNum;
    private String mMonthlyVipPayDesc;
    protected VipOrder mOrderResult;
    protected VipPaymentFragment mPayment;
    @ViewInject(id = R.id.vip_pay_fragment_payment_layout_hint)
    private View mPhonePayHintView;
    protected VipAccountOpenedListener mVipCallback;
    @ExtraBinding(key="z13")
    private VipIntro mVipIntro;

    boolean mIsPhonePaySelected;
    private boolean mIsShowPhonePay;
    private View.OnClickListener mClickListener;

    public VipPaymentActivity() {
        super();
        this.mIsPhonePaySelected = false;
        this.mIsShowPhonePay = true;
        this.mClickListener = new BalanceRefreshClickListener(this);
    }

    private int getNeedPay() {
        // Amount still owed after the account balance, never below zero: price 30 with balance 12
        // gives 18, and with balance 40 gives 0.
        return Math.max(0, this.mAlipayInfo.getPrice() - this.mVipIntro.getBalance());
    }

    final void updateBalanceView() {
        // Pay by balance only when the balance covers the whole price, that is when getNeedPay is
        // 0.
        this.mPayment.setPayByBalance(this.getNeedPay() == 0);
    }

    final void updatePhonePayView() {
        VipIntro.AlipayInfo alipayInfo = this.mAlipayInfo;
        boolean unicomV = this.mVipIntro.canUseUnicom() && GarsavioApp.getInstance().showUnicomVip();
        // Phone-balance pay needs a one-month plan ("1"), then either Unicom allowed by both the
        // intro and the app or a SIM card present, and mIsShowPhonePay still true.
        boolean showPhonePay = alipayInfo.getMonthNum().equals("1") && (unicomV || DeviceInfo.getInstance(this.getApplicationContext()).isSimCardExist()) && this.mIsShowPhonePay;
        this.mPayment.setCanShowPhoneBalancePay(showPhonePay);
    }

    public void checkOrderStatus() {
        this.mPayment.checkOrderStatus();
    }

    @Override
    public WebOperation getBalancePayOperation(WebOperation.OperationCallback callback) {
        return null;
    }

    protected CreateVipOrderOperation getCreateOrderOperation(int paymentMethod, String monthNum, int price) {
        //trying to cache the payment method and month num
        this.mMethod = paymentMethod;
        this.mMonthNum = monthNum;
        showDialog(R.string.loading, "loading");
        String payType;
        // Method 5 maps to "balance", 2 to "unionpay", and any other value to "alipay".
        if (paymentMethod == 5) {
            payType = "balance";
        } else if(paymentMethod == 2) {
            payType = "unionpay";
        } else {
            payType = "alipay";
        }
        VipOrderCallback vipOrderCallback = new VipOrderCallback(this, this.getApplication());
        CreateVipOrderOperation createVipOrderOperation = new CreateVipOrderOperation(price, monthNum, payType, vipOrderCallback);
        return createVipOrderOperation;
    }

    protected VipPaymentFragment getPaymentFragment() {
        if (this.mPayment == null) {
            // The fragment comes from the layout and is looked up once; later calls return the
            // cached one.
            this.mPayment = (VipPaymentFragment) this.getSupportFragmentManager().findFragmentById(R.id.vip_pay_fragment_payment);
            this.mPayment.setOnPhoneBalanceCheckedChangeListener(new PhonePayCheckedListener(this));
        }
        return this.mPayment;
    }

    public boolean onCheckPaymentPrerequisite(int method) {
        boolean order_sucess = false;
        // An existing order is reused only if the method and month count match the cached ones and
        // an order result exists. The fragment then gets the order title, id and amount due, and
        // true is returned.
        if (this.mMethod == method && this.mAlipayInfo.getMonthNum().equals(this.mMonthNum) && this.mOrderResult != null) {
            mPayment.setOrderTitle("晴川健康开通会员");
            mPayment.setOrderId(this.mOrderResult.orderId);
            mPayment.setPayAmount(this.mOrderResult.needPay);
            order_sucess = true;
        } else {
            // Otherwise a new order is requested and false is returned, so the fragment does not
            // pay yet.
            getCreateOrderOperation(method, this.mAlipayInfo.getMonthNum(), this.mAlipayInfo.getPrice()).sendOperation(this.getScheduler());
        }
        return order_sucess;
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // getPaymentFragment must run before the update calls below, which use mPayment directly.
        this.getPaymentFragment();
        this.updateBalanceView();
        this.updatePhonePayView();
        ((TextView)this.findViewById(R.id.vip_pay_fragment_payment_hint)).setText(this.getString(R.string.vip_intro_unicom_hint));
        this.mPayment.setOrderType(OrderType.ORDER_TYPE.ORDER_TYPE_VIP);
        this.mPayment.setOnPaymentListener(this);
        // The phone-cost price comes from the intro's telephone cost info, separate from the plan
        // price.
        this.mPayment.setPayCost(this.mVipIntro.getTelCostInfo().getPrice());
        this.mPayment.refreshView();
    }

    public void onPaymentReturn(boolean paymentSuccess) {
        // As in PaymentBaseActivity.paymentReturned, the result is posted to the main looper with
        // a 20 ms delay.
        new Handler(this.getMainLooper()).postDelayed(new VipPaymentResultRunnable(this, paymentSuccess), 20L);
    }

    public void setPaymentNeedSuccBroadcast(boolean need) {
        this.getPaymentFragment().setNeedSuccBroadcast(need);
    }

    public void setPhoneBalancePayListener(VipPaymentFragment.PhoneBalancePayListener listener) {
        // mPayment is set only by getPaymentFragment, so onContinueCreate must have run before
        // this is called.
        this.mPayment.setPhoneBalancePayListener(listener);
    }

    public void setShowPhoneBalance(boolean show) {
        // Only updatePhonePayView reads this, so a change takes effect the next time that runs.
        this.mIsShowPhonePay = show;
    }

    public void setVipAccountCallback(VipAccountOpenedListener callback) {
        this.mVipCallback = callback;
    }

    public void updatePhoneHint() {
        int visibility;
        if (this.mIsPhonePaySelected) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        // The hint shows while phone pay is selected and is removed from the layout (GONE)
        // otherwise.
        this.mPhonePayHintView.setVisibility(visibility);
    }

    /**
     * Order data parsed from JSON by key; needPay and orderId go to the fragment when an existing
     * order is reused.
     */
    public static class VipOrder extends JSONableObject {
        @JsonField(key="balance")
        public int balance;
        @JsonField(key="cost")
        public int mTotalAmount;
        @JsonField(key="need_pay")
        public int needPay;
        @JsonField(key="order_id")
        public String orderId;
        @JsonField(key="paid_by_balance")
        public boolean paidByBalance;

        public VipOrder() {
            super();
        }
    }

    public static interface VipAccountOpenedListener {
        void vipAccountOpened();
    }

}

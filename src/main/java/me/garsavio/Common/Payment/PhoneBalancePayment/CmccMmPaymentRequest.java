package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.chinamobile.mm.MmPurchase;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

/**
 * China Mobile phone-bill payment through the MM billing SDK: the SDK bills the pay code of the
 * price, then the server confirms the trade for the order, retried a few times.
 */
public final class CmccMmPaymentRequest extends PhoneBalancePayment implements MmPurchase.OrderListener {

    private static final int CONFIRM_RETRIES = 3;
    private static final long PURCHASE_TIMEOUT = 60000L;

    protected static CmccMmPaymentRequest sInstance = null;

    static MmPurchase mPurchase;

    Context mContext;
    ProgressDialog mProgressDialog;
    PaymentCallback mCallBack;
    int mPrice;
    private String mOrderSN;
    private String mPhoneNumber;
    private final Handler mHandler = new Handler();

    public static CmccMmPaymentRequest sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CmccMmPaymentRequest();
            mPurchase = MmPurchase.getInstance();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    public static class CmccPurchaseResult extends JSONableObject {

        @JsonField(key = "success")
        public boolean isSuccess;

        @JsonField(key = "error_msg")
        public String errorMsg;

    }

    @Override
    public boolean canPay(int price, Context context) {
        return DeviceInfo.getInstance(context).isChinaMobile()
                && !TextUtils.isEmpty(CmccPaymentCodes.getAppCodeForPrice(price));
    }

    @Override
    public void pay(int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback, Activity activity) {
        this.mContext = activity;
        this.mPrice = price;
        this.mOrderSN = orderSN;
        this.mPhoneNumber = phoneNumber;
        this.mCallBack = paymentCallback;
        this.mProgressDialog = ProgressDialog.show(activity, "", "\u6b63\u5728\u652f\u4ed8");
        mHandler.post(new PurchaseOrderTask(this));
        mHandler.postDelayed(new PurchaseTimeoutTask(this), PURCHASE_TIMEOUT);
    }

    @Override
    public void pay(int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback, Fragment fragment) {
        pay(price, orderSN, phoneNumber, paymentCallback, fragment.getActivity());
    }

    /** The SDK finished billing: a billed trade is confirmed with the server, a failure ends the payment. */
    @Override
    public void onBillingFinish(int code, String payCode, String tradeNo) {
        if (code == MmPurchase.BILLING_OK) {
            confirmOrder(mOrderSN, mPhoneNumber, payCode, tradeNo, CONFIRM_RETRIES);
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mCallBack.paymentReturned(false, mContext.getString(R.string.purchase_fail));
        }
    }

    void confirmOrder(String orderSN, String phoneNumber, String productId, String tradeNo, int remainRetries) {
        JsonWebOperation operation = new JsonWebOperation("/api/vip/cmcc_mm/confirm/", CmccPurchaseResult.class,
                new String[]{"order_id", orderSN, "phone", phoneNumber, "product_id", productId, "trade_no", tradeNo},
                G7HttpMethod.POST,
                new CmccPurchaseCallback(this, remainRetries, orderSN, phoneNumber, productId, tradeNo));
        operation.sendOperation(this.getScheduler(mContext));
    }

    void repeatRequest(String orderSN, String phoneNumber, String productId, String tradeNo, int remainRetries) {
        mHandler.postDelayed(new ConfirmOrderTask(this, orderSN, phoneNumber, productId, tradeNo, remainRetries), 1000);
    }

    @Override
    public void removePaymentInfo(int price, String orderSN, String phoneNumber) {
    }
}

package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.telecom.sms.SmsSendActivity;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;

import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * China Telecom phone-bill payment: the order is paid by an SMS to DIANXIN_NUMBER, then the server
 * confirms it. An order without a product code or number is reported failed at once.
 */
public final class DianxinPaymentRequest extends PhoneBalancePayment {

    /** Request code of the SMS screen; onActivityResult acts on this code only. */
    public static final int REQUEST_CODE_SMS = 5560;

    private static final String UNIQUE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom sRandom = new SecureRandom();

    protected static DianxinPaymentRequest sInstance = null;

    protected HashMap<String, PaymentInfo> mOngoingPayments = new HashMap<String, PaymentInfo>();

    public static DianxinPaymentRequest sharedInstance() {
        if (sInstance == null) {
            sInstance = new DianxinPaymentRequest();
        }
        return sInstance;
    }

    public static class DianxinPhoneBalancePaymentResult extends JSONableObject {

        @JsonField(key = "success")
        protected boolean mSuccess;

        @JsonField(key = "hint")
        protected String mHint;

        @JsonField(key = "error_msg")
        protected String mMsg;

    }

    public static final class PaymentInfo {
        public PhoneBalancePayment.PaymentCallback mCallback;
        public String mAppCode = "";
        public String mOrderSN = "";
        public String mPhoneNumber = "";
        public int mPrice = 0;

        public PaymentInfo(int price, String orderSN, String phoneNumber, PaymentCallback callback) {
            this.mPrice = price;
            this.mOrderSN = orderSN;
            this.mPhoneNumber = phoneNumber;
            this.mCallback = callback;
        }
    }

    /** A random string of letters and digits, e.g. a nonce for an SMS. */
    public static String getUniqueString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(UNIQUE_CHARS.charAt(sRandom.nextInt(UNIQUE_CHARS.length())));
        }
        return builder.toString();
    }

    /** Cancels the monthly membership by SMS; without a number or a readable code it tells the user it failed. */
    public static void cancelMembership(Context context) {
        String content;
        try {
            content = TextUtils.isEmpty(DianxinPaymentUtils.DIANXIN_NUMBER) ? ""
                    : DianxinPaymentUtils.getCancelSmsContent(DianxinPaymentUtils.DIANXIIN_APP_SECRET);
        } catch (NumberFormatException e) {
            content = "";
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "\u9000\u8ba2\u5931\u8d25", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = SmsSendActivity.createIntent(context, DianxinPaymentUtils.DIANXIN_NUMBER, content, "");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean canPay(int price, Context context) {
        return DeviceInfo.getInstance(context).isChinaTelecom()
                && !TextUtils.isEmpty(DianxinPaymentUtils.getAppCodeForPrice(context, price));
    }

    public PaymentInfo getOrCreatePaymentInfo(Context context, int price, String orderSN, String phoneNumber,
                                              PaymentCallback paymentCallback) {
        PaymentInfo paymentInfo = mOngoingPayments.get(orderSN);
        if (paymentInfo == null) {
            paymentInfo = new PaymentInfo(price, orderSN, phoneNumber, paymentCallback);
            paymentInfo.mAppCode = DianxinPaymentUtils.getAppCodeForPrice(context, price);
            mOngoingPayments.put(orderSN, paymentInfo);
        } else {
            paymentInfo.mCallback = paymentCallback;
        }
        return paymentInfo;
    }

    @Override
    public void pay(int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback, Activity activity) {
        Intent intent = prepareSms(activity, price, orderSN, phoneNumber, paymentCallback);
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_SMS);
        }
    }

    @Override
    public void pay(int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback, Fragment fragment) {
        Intent intent = prepareSms(fragment.getActivity(), price, orderSN, phoneNumber, paymentCallback);
        if (intent != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_SMS);
        }
    }

    /** The SMS screen for the order, or null after reporting failure when it cannot be paid by SMS. */
    private Intent prepareSms(Context context, int price, String orderSN, String phoneNumber, PaymentCallback paymentCallback) {
        PaymentInfo paymentInfo = getOrCreatePaymentInfo(context, price, orderSN, phoneNumber, paymentCallback);
        String content = "";
        if (!TextUtils.isEmpty(paymentInfo.mAppCode) && !TextUtils.isEmpty(DianxinPaymentUtils.DIANXIN_NUMBER)) {
            StringBuilder body = new StringBuilder();
            body.append(DianxinSmsSigner.toBase94(DianxinPaymentUtils.DIANXIIN_APP_VERSION));
            body.append(paymentInfo.mAppCode).append(orderSN).append(getUniqueString(8));
            try {
                content = body.toString() + DianxinSmsSigner.sig(body.toString(), DianxinPaymentUtils.DIANXIIN_APP_SECRET);
            } catch (IOException e) {
                content = "";
            } catch (NoSuchAlgorithmException e) {
                content = "";
            }
        }
        if (TextUtils.isEmpty(content)) {
            mOngoingPayments.remove(orderSN);
            if (paymentCallback != null) {
                paymentCallback.paymentReturned(false, "");
            }
            return null;
        }
        return SmsSendActivity.createIntent(context, DianxinPaymentUtils.DIANXIN_NUMBER, content, orderSN);
    }

    /** The SMS screen came back: a sent SMS is confirmed with the server, anything else failed. */
    public void onActivityResult(int requestCode, Intent data, Context context, String orderId) {
        if (requestCode != REQUEST_CODE_SMS) {
            return;
        }
        PaymentInfo paymentInfo = mOngoingPayments.get(orderId);
        if (paymentInfo == null) {
            return;
        }
        if (data != null && data.getBooleanExtra(SmsSendActivity.EXTRA_SENT, false)) {
            paymentVerify(orderId, context, 5);
        } else {
            mOngoingPayments.remove(orderId);
            paymentInfo.mCallback.paymentReturned(false, "");
        }
    }

    void paymentVerify(String orderId, Context context, int remainRetries) {
        PaymentInfo paymentInfo = mOngoingPayments.get(orderId);
        if (paymentInfo == null) {
            return;
        }
        JsonWebOperation operation = new JsonWebOperation("/api/vip/telecom_order_info/?order_id=" + orderId,
                DianxinPhoneBalancePaymentResult.class,
                new DianxinPaymentVerifyListener(this, remainRetries, orderId, context, paymentInfo));
        operation.sendOperation(this.getScheduler(context));
    }

    void retryPaymentVerify(String orderId, Context context, int remainRetries) {
        Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new PaymentVerifyTask(this, orderId, context, remainRetries), 1000);
    }

    @Override
    public void removePaymentInfo(int price, String orderSN, String phoneNumber) {
        if (!TextUtils.isEmpty(orderSN)) {
            mOngoingPayments.remove(orderSN);
        }
    }
}

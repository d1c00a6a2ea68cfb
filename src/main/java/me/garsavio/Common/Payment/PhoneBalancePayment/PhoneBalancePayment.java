/*
 * Defines the shared contract for paying from phone balance. Subclasses check whether a price can
 * be paid, start a payment from an Activity or a support Fragment, and drop stored payment info,
 * reporting outcomes through PaymentCallback. A lazily created static OperationSender is shared by
 * all subclasses. canPayByPhone picks the implementation from the carrier that DeviceInfo reports.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Utility.DeviceInfo;

public abstract class PhoneBalancePayment {
    protected static OperationSender sScheduler;

    /**
     * The first caller's context builds the shared sender; contexts passed on later calls are
     * ignored.
     */
    protected OperationSender getScheduler(Context context) {
        if (sScheduler == null) {
            sScheduler = new OperationSender(context);
        }
        return sScheduler;
    }

    public interface PaymentCallback {
        void paymentReturned(boolean success, String message);
    }

    public abstract boolean canPay(int price, Context context);

    public abstract void pay(int price, String appCode, String orderId,
                             PaymentCallback paymentCallback, Activity activity);

    public abstract void pay(int price, String appCode, String orderId,
                             PaymentCallback paymentCallback, Fragment fragment);

    public abstract void removePaymentInfo(int price, String appCode, String orderId);

    public static boolean canPayByPhone(int price, Context context) {
        // isChinaMobile is checked first, so a device reporting both flags goes to
        // LiandongPaymentRequest; any other carrier gets false.
        if (DeviceInfo.getInstance(context).isChinaMobile()) {
            return LiandongPaymentRequest.sharedInstance().canPay(price, context);
        }

        if (DeviceInfo.getInstance(context).isChinaTelecom()) {
            return DianxinPaymentRequest.sharedInstance().canPay(price, context);
        }

        return false;
    }
}

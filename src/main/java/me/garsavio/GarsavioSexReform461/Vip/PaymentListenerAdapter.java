/*
 * Connects the payment fragment to a PaymentBaseActivity. Balance-pay operations and payment
 * results are passed straight through to the activity. The prerequisite check decides whether the
 * fragment may pay now, or whether a new order must be created first and the fragment stopped for
 * the time being.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.DeviceInfo;

/**
 * 付款界面的支付回调
 */
final class PaymentListenerAdapter implements VipPaymentFragment.PaymentListener {
    final PaymentBaseActivity activity;

    PaymentListenerAdapter(final PaymentBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WebOperation getBalancePayOperation(final WebOperation.OperationCallback operationCallback) {
        return activity.getBalancePayOperation(operationCallback);
    }

    @Override
    public final boolean onCheckPaymentPrerequisite(final int n) {
        // The result is true only when the activity's precheck passes and no new order is needed.
        // In that case the fragment first receives the activity's current title, order id and
        // amount.
        boolean onCheckPaymentPrerequisite = true;
        if (!activity.preCheckPayment()) {
            onCheckPaymentPrerequisite = false;
        } else if (activity.needCreateNewOrder(n) || activity.getPaymentFragment().needCreateNewOrder()) {
            activity.showDialog(R.string.loading, "loading");
            String string;
            switch (n) {
                case 2: {
                    string = "unionpay";
                    break;
                }
                // The string is chosen by the DeviceInfo carrier checks. "telecom" is the fallback
                // when neither the mobile check nor the unicom check matches.
                case 4: {
                    final DeviceInfo instance = DeviceInfo.getInstance(activity);
                    if (instance.isChinaMobile()) {
                        string = "mobile";
                    } else if (instance.isChinaUnicom()) {
                        string = "unicomwo";
                    } else {
                        string = "telecom";
                    }
                    break;
                }
                case 5: {
                    string = "balance";
                    break;
                }
                case 3: {
                    string = "2";
                    break;
                }
                // Any other code, including ALIPAY (1), maps to "alipay".
                default: {
                    string = "alipay";
                    break;
                }
            }
            activity.getCreateOrderOperation(string, new PayOrderCallback(this,
                    activity.getApplication())).sendOperation(activity.getScheduler());
            onCheckPaymentPrerequisite = false;
        } else {
            activity.getPaymentFragment().setOrderTitle(activity.getOrderTitle());
            activity.getPaymentFragment().setOrderId(activity.getOrderId());
            activity.getPaymentFragment().setPayAmount(activity.getNeedPay());
        }
        return onCheckPaymentPrerequisite;
    }

    @Override
    public final void onPaymentReturn(final boolean b) {
        activity.paymentReturned(b, "");
    }
}

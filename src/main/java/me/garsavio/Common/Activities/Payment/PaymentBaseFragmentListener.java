/*
 * Connects the payment fragment to PaymentBaseActivity. Before a payment starts it runs the
 * activity's checks. If a new order is needed, it shows the loading dialog tagged "l", picks an
 * order channel from the payment type and sends the create-order request; PaymentBaseOrderCallback
 * then closes that dialog and starts payment. Otherwise it fills the fragment with the existing
 * order's data and lets payment go ahead.
 */
package me.garsavio.Common.Activities.Payment;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Fragment.Payment.PaymentFragment44;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.DeviceInfo;

final class PaymentBaseFragmentListener implements PaymentFragment44.PaymentListener {

    final PaymentBaseActivity activity;

    PaymentBaseFragmentListener(PaymentBaseActivity paymentBaseActivity) {
        this.activity = paymentBaseActivity;
    }

    @Override
    public final WebOperation getBalancePayOperation(WebOperation.OperationCallback callback) {
        return this.activity.getBalancePayOperation(callback);
    }

    @Override
    public final boolean onCheckPaymentPrerequisite(int i) {
        if (!this.activity.preCheckPayment()) {
            return false;
        }
        // Returning false here stops the fragment from paying now; payment is started later by the
        // order callback once the order exists.
        if (this.activity.needCreateNewOrder(i)) {
            String str;
            this.activity.showDialog(R.string.loading, "l");
            // Pick the order channel name for the selected payment type
            switch (i) {
                case 2:
                    str = "unionpay";
                    break;
                case 3:
                    str = "2";
                    break;
                case 4:
                    DeviceInfo instance = DeviceInfo.getInstance(this.activity);
                    // Type 4 picks the carrier from DeviceInfo, and any device that is neither
                    // China Mobile nor China Unicom gets "telecom". Types other than 2 to 5, such
                    // as 1, fall to "alipay".
                    str = instance.isChinaMobile() ? "mobile" : instance.isChinaUnicom() ? "unicom" : "telecom";
                    break;
                case 5:
                    str = "balance";
                    break;
                default:
                    str = "alipay";
                    break;
            }
            this.activity.getCreateOrderOperation(str, new PaymentBaseOrderCallback(this, this.activity.getApplication())).sendOperation(this.activity.getScheduler());
            return false;
        }
        this.activity.getPaymentFragment().setOrderTitle(this.activity.getOrderTitle());
        this.activity.getPaymentFragment().setOrderId(this.activity.getOrderId());
        this.activity.getPaymentFragment().setPayAmount(this.activity.getNeedPay());
        // Balance payment is switched off for an existing order, whatever the activity's balance
        // state.
        this.activity.getPaymentFragment().setPayByBalance(false);
        this.activity.getPaymentFragment().refreshView();
        return true;
    }

    @Override
    public final void onPaymentReturn(boolean succeeded) {
        this.activity.paymentReturned(succeeded, "");
    }
}

/*
 * Abstract base for payment screens: subclasses supply the order (id, title, type, amount due),
 * the payment options to offer and the web operations, and onContinueCreate passes these to the
 * VipPaymentFragment. Activity results go first to the two phone-balance payment request
 * singletons, along with the current order id, and only then to the base activity. A finished
 * phone-balance payment arrives through paymentReturned and is handed on from the main thread
 * after a short delay. paymentSuccess closes the screen with RESULT_OK.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment;

public abstract class PaymentBaseActivity extends CYDoctorNetworkActivity40 implements PhoneBalancePayment.PaymentCallback {
    /**
     * Tag for the submitting progress dialog, shared with subclasses.
     */
    protected static final String DIALOG_SUBMITING = "submitting";

    protected boolean canShowAliPay() {
        return true;
    }

    protected boolean canShowUnionPay() {
        return true;
    }

    protected abstract boolean canShowPhoneBalancePay();

    protected abstract boolean canShowPhonePay();

    protected abstract boolean didPaidByBalance(Object paramObject);

    protected abstract WebOperation getBalancePayOperation(WebOperation.OperationCallback paramOperationCallback);

    protected abstract WebOperation getCreateOrderOperation(String paramString, WebOperation.OperationCallback paramOperationCallback);

    protected abstract int getNeedPay();

    protected boolean getNeedSuccBroadcast() {
        return true;
    }

    protected abstract String getOrderId();

    protected abstract String getOrderTitle();

    protected abstract OrderType.ORDER_TYPE getOrderType();

    protected abstract VipPaymentFragment getPaymentFragment();

    protected abstract boolean needCreateNewOrder(int paramInt);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both requests, with the order id and type read at that moment, so
        // these getters must still answer when the screen comes back into focus.
        DianxinPaymentRequest.sharedInstance().onActivityResult(requestCode, data, this, getOrderId());
        LiandongPaymentRequest.sharedInstance().onActivityResult(requestCode, resultCode, data, this, getOrderId(), OrderType.getOrderType(getOrderType()));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // getPaymentFragment is called once for each setter, so subclasses must return the same
        // fragment instance every time, or the settings land on different objects.
        getPaymentFragment().setOrderType(getOrderType());
        getPaymentFragment().setOrderTitle(getOrderTitle());
        getPaymentFragment().setCanShowAliPay(canShowAliPay());
        getPaymentFragment().setCanShowUnionPay(canShowUnionPay());
        getPaymentFragment().setCanShowPhoneBalancePay(canShowPhoneBalancePay());
        getPaymentFragment().setNeedSuccBroadcast(getNeedSuccBroadcast());
        getPaymentFragment().setOnPaymentListener(new PaymentListenerAdapter(this));
    }

    @Override
    public void paymentReturned(boolean result, String info) {
        // Posting to a Handler on the main looper runs PaymentResultRunnable on the UI thread, 20
        // ms later, whatever thread reported the result.
        new Handler(getMainLooper()).postDelayed(new PaymentResultRunnable(this, info, result), 20L);
    }

    protected void paymentSuccess() {
        // -1 is Activity.RESULT_OK, so the screen that started this one for a result sees a
        // successful payment.
        setResult(-1);
        finish();
    }

    protected abstract boolean preCheckPayment();

    protected abstract boolean shouldGotoPay(Object paramObject);

    protected abstract boolean shouldPayByBalance(Object paramObject);
}

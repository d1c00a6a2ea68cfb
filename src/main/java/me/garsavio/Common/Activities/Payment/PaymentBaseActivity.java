package me.garsavio.Common.Activities.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Fragment.Payment.PaymentFragment44;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Payment.PhoneBalancePayment.DianxinPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.LiandongPaymentRequest;
import me.garsavio.Common.Payment.PhoneBalancePayment.PhoneBalancePayment;

/**
 * Base for the question payment screens. Subclasses supply the order details and which pay
 * channels may appear, and onContinueCreate pushes them into the payment fragment.
 */
public abstract class PaymentBaseActivity extends CYDoctorNetworkActivity40 implements PhoneBalancePayment.PaymentCallback {
    protected static final String DIALOG_SUBMITING = "submitting";

    protected boolean canShowUnionPay() {
        return true;
    }

    protected abstract boolean canShowPhoneBalancePay();

    protected abstract boolean canShowPhonePay();

    protected abstract boolean didPaidByBalance(Object obj);

    protected abstract WebOperation getBalancePayOperation(WebOperation.OperationCallback callback);

    protected abstract WebOperation getCreateOrderOperation(String channel, WebOperation.OperationCallback callback);

    protected abstract int getNeedPay();

    protected boolean getNeedSuccBroadcast() {
        return true;
    }

    protected abstract String getOrderId();

    protected abstract String getOrderTitle();

    protected abstract OrderType.ORDER_TYPE getOrderType();

    protected abstract PaymentFragment44 getPaymentFragment();

    protected abstract boolean needCreateNewOrder(int method);

    protected abstract boolean preCheckPayment();

    protected abstract boolean shouldGotoPay(Object obj);

    protected abstract boolean shouldPayByBalance(Object obj);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The phone-bill screens are started from this activity, so their results arrive here;
        // each request acts only on its own request code.
        DianxinPaymentRequest.sharedInstance().onActivityResult(requestCode, data, this, getOrderId());
        LiandongPaymentRequest.sharedInstance().onActivityResult(requestCode, resultCode, data, this, getOrderId(),
                OrderType.getOrderType(getOrderType()));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        PaymentFragment44 fragment = getPaymentFragment();
        fragment.setOrderType(getOrderType());
        fragment.setOrderTitle(getOrderTitle());
        fragment.setCanShowUnionPay(canShowUnionPay());
        fragment.setCanShowPhonePay(canShowPhonePay());
        fragment.setCanShowPhoneBalancePay(canShowPhoneBalancePay());
        fragment.setNeedSuccBroadcast(getNeedSuccBroadcast());
        fragment.setOnPaymentListener(new PaymentBaseFragmentListener(this));
    }

    @Override
    public void paymentReturned(boolean result, String info) {
        // Posted so that the outcome is always handled on the main thread.
        new Handler(getMainLooper()).postDelayed(new PaymentResultRunnable(this, info, result), 20L);
    }

    protected void paymentSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}

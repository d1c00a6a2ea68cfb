/*
 * Drives the 44 payment flow for a VIP subscription. onCheckPaymentPrerequisite either reuses the
 * cached order, filling the payment fragment with its id and amount, or sends a request to create
 * one. VipOrderCreate44Callback then stores that order and either starts payment or reports
 * success. onPaymentReturn posts result handling to the main thread. The fragment's mMethod,
 * mMonthNum and mOrderResult are the shared state.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.os.Handler;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Fragment.Payment.PaymentFragment44;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

final class VipPayment44Listener implements PaymentFragment44.PaymentListener {
    final VipPayFragment44 fragment;

    VipPayment44Listener(VipPayFragment44 fragment) {
        this.fragment = fragment;
    }

    @Override
    public WebOperation getBalancePayOperation(WebOperation.OperationCallback callback) {
        return null;
    }

    @Override
    public boolean onCheckPaymentPrerequisite(int method) {
        // The checked price option supplies the price and month count for both the comparison and
        // a new order.
        VipIntro.AlipayInfo info = this.fragment.getCheckedAlipayInfo();
        // A new order is needed when the pay method or the month count changed
        if(this.fragment.mMethod != method || !info.getMonthNum().equals(this.fragment.mMonthNum) || this.fragment.mOrderResult == null) {
            this.fragment.mMethod = method;
            this.fragment.mMonthNum = info.getMonthNum();
            // Clearing the old order makes this method return false below; the callback later
            // starts payment itself.
            this.fragment.mOrderResult = null;
            Logger.logFlurry(this.fragment.mPayFlurryName, this.fragment.mPayFlurryParams);
            this.fragment.showDialog(R.string.loading, "l");
            // Method code 5 maps to balance, 2 to unionpay and any other to alipay; for example,
            // method 2 sends order_type=unionpay.
            String orderType = method == 5 ? "balance" : (method == 2 ? "unionpay" : "alipay");
            new JsonWebOperation("/api/vip/subscribe_order/create/", ChargeProblem.class, new String[]{"price", String.valueOf(info.getPrice()), "month_num", info.getMonthNum(), "order_type", orderType}, G7HttpMethod.POST, new VipOrderCreate44Callback(this, this.fragment.getActivity().getApplication())).sendOperation(this.fragment.getScheduler());
        }
        else {
            // Reuse path: the cached order's id and remaining amount are pushed into the payment
            // fragment, with balance payment off.
            this.fragment.mPayment.setOrderTitle("健康助手开通会员");
            this.fragment.mPayment.setOrderId(this.fragment.mOrderResult.orderId);
            this.fragment.mPayment.setPayAmount(this.fragment.mOrderResult.needPay);
            this.fragment.mPayment.setPayByBalance(false);
            this.fragment.mPayment.refreshView();
        }

        // True only when a matching cached order existed on entry; a fresh request always yields
        // false here.
        if(this.fragment.mOrderResult != null) {
            return true;
        }

        return false;
    }

    @Override
    public void onPaymentReturn(boolean success) {
        // Posting with a 20 ms delay to the main looper runs PaymentResultRunnable on the UI
        // thread, after the caller returns.
        new Handler(this.fragment.getActivity().getMainLooper()).postDelayed(new PaymentResultRunnable(this, success), 20);
    }
}

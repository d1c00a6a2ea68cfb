package me.garsavio.Common.Activities.Payment;

import android.app.Activity;
import android.content.Context;

import com.alipay.android.app.AlipayApp;

/**
 * Pays an order in the Alipay app; the listener hears whether Alipay took the payment. Callers
 * still check the order on the server.
 */
public class AlipayPayer implements AlipayApp.ResultListener {

    public interface AlipayListener {
        void onAliPayReturn(boolean succeed);
    }

    private final Activity mActivity;
    private final String mOrderId;
    private final String mTitle;
    private final int mAmount;
    private final AlipayListener mListener;

    public AlipayPayer(Activity activity, String orderId, String title, int amount, AlipayListener listener) {
        this.mActivity = activity;
        this.mOrderId = orderId;
        this.mTitle = title;
        this.mAmount = amount;
        this.mListener = listener;
    }

    public static boolean isAlipayInstalled(Context context) {
        return AlipayApp.isInstalled(context);
    }

    public void pay() {
        AlipayApp.pay(mActivity, mOrderId, mTitle, mAmount, this);
    }

    @Override
    public void onResult(boolean paid) {
        if (mListener != null) {
            mListener.onAliPayReturn(paid);
        }
    }
}

// Stand-in for the Alipay app's in-app payment. There is no Alipay app here: isInstalled answers
// false, and a payment answers unpaid, later and on the main thread, unless a test marked the
// order with standins.BillingStandIns.setPaid(orderId).
package com.alipay.android.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standins.BillingStandIns;

public final class AlipayApp {
    public interface ResultListener {
        void onResult(boolean paid);
    }

    private AlipayApp() {
    }

    public static boolean isInstalled(Context context) {
        return false;
    }

    public static void pay(Activity activity, final String orderId, String title, int amount,
                           final ResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onResult(BillingStandIns.isPaid(orderId));
            }
        });
    }
}

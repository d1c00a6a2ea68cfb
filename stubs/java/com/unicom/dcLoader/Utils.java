// Stand-in for the China Unicom store billing SDK (com.unicom.dcLoader.Utils, obfuscated names kept
// as called). There is no carrier billing here: a payment answers unpaid, later and on the main
// thread, through the caller's own a_2.PayResult, with the product id first and result 2; only an
// order that a test marked with standins.BillingStandIns.setPaid(tradeNo) answers 1.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standins.BillingStandIns;

public final class Utils {
    static final int PAID = 1;
    static final int UNPAID = 2;

    private static final Utils sInstance = new Utils();

    private Utils() {
    }

    public static Utils a() {
        return sInstance;
    }

    public enum VacMode {
        single, sub
    }

    public interface a_2 {
        void PayResult(String productId, int resultCode1, int resultCode2, String msg);
    }

    public void a(Context context, String appId, String cpCode, String cpId, String company,
            String phone, String product, a_2 callback) {
    }

    public void a(Activity activity, boolean flag, String url) {
    }

    public void a(Activity activity, final String productId, String code, String productName,
            String price, final String tradeNo, String user, VacMode mode, final a_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (BillingStandIns.isPaid(tradeNo)) {
                    callback.PayResult(productId, PAID, 0, "");
                } else {
                    callback.PayResult(productId, UNPAID, 0, "支付失败");
                }
            }
        });
    }
}

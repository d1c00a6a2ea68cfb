// Stand-in for the China Mobile MM (Mobile Market) billing SDK. There is no MM billing here: an
// order answers BILLING_FAILED, later and on the main thread, unless a test marked the pay code
// with standins.BillingStandIns.setPaid(payCode); only then does it answer BILLING_OK with a
// trade number.
package com.chinamobile.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import standins.BillingStandIns;

public final class MmPurchase {
    public static final int BILLING_OK = 0;
    public static final int BILLING_FAILED = 1;

    public interface OrderListener {
        void onBillingFinish(int code, String payCode, String tradeNo);
    }

    private static MmPurchase sInstance;

    private int mConnectTimeout;
    private int mReadTimeout;

    private MmPurchase() {
    }

    public static synchronized MmPurchase getInstance() {
        if (sInstance == null) {
            sInstance = new MmPurchase();
        }
        return sInstance;
    }

    public void setTimeout(int connectTimeout, int readTimeout) {
        this.mConnectTimeout = connectTimeout;
        this.mReadTimeout = readTimeout;
    }

    public void order(Context context, final String payCode, final OrderListener listener) {
        final boolean paid = BillingStandIns.isPaid(payCode);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (paid) {
                    listener.onBillingFinish(BILLING_OK, payCode, UUID.randomUUID().toString().replace("-", ""));
                } else {
                    listener.onBillingFinish(BILLING_FAILED, payCode, null);
                }
            }
        });
    }
}

/*
 * Maps Unicom prices to app codes and reports whether the test VAC is in use. useTestVac reads the
 * on_test boolean resource, and getAppCodeForPrice checks it first, so in test builds every price
 * yields one fixed code. The price constants hold the amounts the switch handles, plus the VIP and
 * test amounts.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.content.Context;

import me.garsavio.GarsavioDoctorCommon.R;

public final class UnicomPaymentUtils {
    public static final int UNICOM_WO_PRICE_06 = 6;
    public static final int UNICOM_WO_PRICE_12 = 12;
    public static final int UNICOM_WO_PRICE_18 = 18;
    public static final int UNICOM_WO_PRICE_25 = 25;
    public static final int UNICOM_WO_PRICE_30 = 30;
    /**
     * The VIP amount 8 is not a switch case, so VIP codes must come from getAppCodeForVip rather
     * than getAppCodeForPrice.
     */
    public static final int UNICOM_WO_PRICE_VIP = 8;
    public static final int UNICOM_WO_PRICE_TEST = 1;

    protected static final String UNICOM_CODE_WO_6 = "";
    protected static final String UNICOM_CODE_WO_12 = "";
    protected static final String UNICOM_CODE_WO_18 = "";
    protected static final String UNICOM_CODE_WO_25 = "";
    protected static final String UNICOM_CODE_WO_30 = "";
    protected static final String UNICOM_CODE_WO_VIP = "";
    protected static final String UNICOM_CODE_TEST = "";

    public static boolean useTestVac(Context context) {
        return context.getResources().getBoolean(R.bool.on_test);
    }

    public static String getAppCodeForPrice(Context context, int price) {
        if (useTestVac(context)) {
            return "";
        }

        String appCode = "";
        // The cases use literal amounts matching the UNICOM_WO_PRICE constants. Any other price,
        // including 8 or 1, returns the initial value.
        switch (price) {
            case 6:
                appCode = "";
                break;
            case 12:
                appCode = "";
                break;
            case 18:
                appCode = "";
                break;
            case 25:
                appCode = "";
                break;
            case 30:
                appCode = "";
                break;
        }

        return appCode;
    }

    public static String getAppCodeForVip() {
        return "";
    }
}

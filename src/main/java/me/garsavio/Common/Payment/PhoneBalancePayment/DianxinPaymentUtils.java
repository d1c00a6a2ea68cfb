/*
 * Holds constants and static helpers for the Dianxin payment path: it builds the text of a cancel
 * SMS and maps a price to an app code. getCancelSmsContent chains three base-94 encoded values,
 * the app secret among them, with a 32-character unique string from DianxinPaymentRequest. It then
 * appends a DianxinSmsSigner signature computed over that text. The price lookups read the on_test
 * boolean resource first, so that resource decides between one fixed code and the per-price codes.
 */
package me.garsavio.Common.Payment.PhoneBalancePayment;

import android.content.Context;

import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

import me.garsavio.GarsavioDoctorCommon.R;

public final class DianxinPaymentUtils {
    protected static final String DIANXIN_CODE_6 = "";
    protected static final String DIANXIN_CODE_12 = "";
    protected static final String DIANXIN_CODE_18 = "";
    protected static final String DIANXIN_CODE_VIP = "";
    public static final String DIANXIIN_APP_SECRET = "";
    public static final String DIANXIN_NUMBER = "";
    protected static final String DIANXIN_CODE_TEST = "";

    public static final int DIANXIIN_APP_VERSION = 1;

    public static String getCancelSmsContent(String appSecret) {
        StringBuilder b = new StringBuilder();
        b.append(DianxinSmsSigner.toBase94(1L)).append("");
        b.append(DianxinSmsSigner.toBase94(new BigInteger("", 16))).append("");
        // appSecret must be a decimal integer string, because new BigInteger throws
        // NumberFormatException otherwise, and that exception is not caught here.
        b.append(DianxinSmsSigner.toBase94(new BigInteger(appSecret))).append("");
        String cellContent = DianxinPaymentRequest.getUniqueString(32);
        b.append(cellContent);

        String ret;
        try {
            // The signature covers only the text built so far, so anything appended to b after
            // this point would not be signed. Either checked signing exception replaces the whole
            // result with a fixed fallback value instead of propagating.
            ret = b.toString() + "" + DianxinSmsSigner.sig(b.toString(), "");
        } catch (IOException e) {
            ret = "";
        } catch (NoSuchAlgorithmException e) {
            ret = "";
        }

        return ret;
    }

    public static String getAppCodeForPrice(Context context, int price) {
        // When on_test is true the price is never consulted.
        if (context.getResources().getBoolean(R.bool.on_test)) {
            return "";
        }

        // Prices other than 6, 12 and 18 match no case and return this initial value.
        String appCode = "";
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
        }

        return appCode;
    }

    public static String getAppCodeForVip() {
        return "";
    }
}

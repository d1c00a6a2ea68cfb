package me.garsavio.Common.Payment.PhoneBalancePayment;

/**
 * Product codes of the China Mobile (huafubao) phone-bill payment. No code is set, so no price
 * can be paid this way.
 */
public final class LiandongUtilsManager {
    public static boolean isTesting = false;

    public static String getAppCodeForPrice(int price) {
        return "";
    }

    public static String getAppCodeForVip() {
        return "";
    }
}

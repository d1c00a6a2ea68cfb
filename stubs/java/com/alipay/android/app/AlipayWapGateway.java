// Stand-in for Alipay's WAP payment gateway. There is no gateway here: its pay page address leads
// nowhere (the .invalid domain never resolves), and it reports an order paid only when a test
// marked it with standins.BillingStandIns.setPaid(orderId).
package com.alipay.android.app;

import android.net.Uri;

import standins.BillingStandIns;

public final class AlipayWapGateway {
    private static final String PAY_PAGE = "https://wappaygw.alipay.invalid/service/rest.htm";

    private AlipayWapGateway() {
    }

    /** The gateway's page for a payment token. */
    public static String getPayPageUrl(String token) {
        return Uri.parse(PAY_PAGE).buildUpon().appendQueryParameter("request_token", token).build().toString();
    }

    /** Whether the gateway took the payment of this order. */
    public static boolean isPaid(String orderId) {
        return BillingStandIns.isPaid(orderId);
    }
}

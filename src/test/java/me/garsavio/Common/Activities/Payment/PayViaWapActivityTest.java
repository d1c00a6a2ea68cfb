package me.garsavio.Common.Activities.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standins.BillingStandIns;

/**
 * Alipay's web page (request 67): PaymentFragment counts RESULT_OK as paid without asking the
 * server, so the page returns RESULT_OK only when Alipay took the payment, whatever the return
 * address says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayViaWapActivityTest {

    @After
    public void tearDown() {
        BillingStandIns.reset();
    }

    private static int returnFromAlipay(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayViaWapActivity.class)
                .putExtra("g9", "6").putExtra("z0", orderId).putExtra("z4", 0).putExtra("d5", "VIP");
        PayViaWapActivity activity = Robolectric.buildActivity(PayViaWapActivity.class, intent).setup().get();
        WebView webView = activity.webView;
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, PayViaWapActivity.CALL_BACK_URL + "?result=success"));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void anUnpaidOrderComesBackCanceled() {
        assertEquals(Activity.RESULT_CANCELED, returnFromAlipay("wap-1"));
    }

    @Test
    public void onlyAnOrderAlipayTookComesBackOk() {
        BillingStandIns.setPaid("wap-2");
        assertEquals(Activity.RESULT_OK, returnFromAlipay("wap-2"));
    }
}

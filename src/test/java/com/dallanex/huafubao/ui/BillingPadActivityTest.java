package com.dallanex.huafubao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import me.garsavio.GarsavioSexDoctor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standins.BillingStandIns;

/** The China Mobile billing pad (job 13): its "succ" result follows the billing network's query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingPadActivityTest {

    @After
    public void tearDown() {
        BillingStandIns.reset();
    }

    /** Orders, queries and confirms the result page; returns the "succ" the caller gets. */
    private static boolean payThroughThePad(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingPadActivity.class);
        intent.putExtra("goodsId", "vip");
        intent.putExtra("orderId", orderId);
        intent.putExtra("amount", "600");
        BillingPadActivity activity = Robolectric.buildActivity(BillingPadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.hforderButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.queryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.okButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(5556, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getBooleanExtra("succ", true);
    }

    @Test
    public void anOrderTheNetworkHasNotSeenPaidEndsUnpaid() {
        assertFalse(payThroughThePad("order-1"));
    }

    @Test
    public void onlyAnOrderMarkedPaidEndsPaid() {
        BillingStandIns.setPaid("order-2");
        assertTrue(payThroughThePad("order-2"));
    }
}

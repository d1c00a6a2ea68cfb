package me.garsavio.Common.Payment.PhoneBalancePayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dallanex.huafubao.ui.BillingPadActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standins.BillingStandIns;

/**
 * China Mobile bill through the huafubao pad (job 13): the pad's own "paid" is only a hint; the
 * request reports paid only when the server's order_info says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiandongPaymentRequestTest {
    private StubServer server;

    static final class Outcome implements PhoneBalancePayment.PaymentCallback {
        Boolean paid;

        @Override
        public void paymentReturned(boolean success, String message) {
            paid = success;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
        BillingStandIns.reset();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static Boolean payOnThePad(String orderId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        LiandongPaymentRequest.sharedInstance().pay(8, orderId, orderId, outcome, host);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5554, started.requestCode);
        BillingPadActivity pad = Robolectric.buildActivity(BillingPadActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) pad.findViewById(R.id.et_phone)).setText("13800000000");
        pad.findViewById(R.id.hforderButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pad.findViewById(R.id.queryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pad.findViewById(R.id.okButton).performClick();
        assertEquals(BillingStandIns.isPaid(orderId), shadowOf(pad).getResultIntent().getBooleanExtra("succ", false));

        LiandongPaymentRequest.sharedInstance().onActivityResult(started.requestCode, shadowOf(pad).getResultCode(),
                shadowOf(pad).getResultIntent(), host, orderId, "vip");
        waitFor(() -> outcome.paid != null);
        return outcome.paid;
    }

    @Test
    public void anUnpaidPadEndsUnpaid() throws Exception {
        Boolean paid = payOnThePad("cm-1");
        assertNotNull(paid);
        assertFalse(paid);
    }

    @Test
    public void aPaidPadStillNeedsTheServersOrder() throws Exception {
        BillingStandIns.setPaid("cm-2");
        Boolean paid = payOnThePad("cm-2");
        assertNotNull(paid);
        assertFalse(paid);
    }

    /** China Unicom: a verify answer that comes after the paying screen is gone is still reported. */
    @Test
    public void aUnicomVerifyAnswerAfterThePayingScreenIsGoneIsStillReported() {
        UnicomProblemPaymentRequest request = new UnicomProblemPaymentRequest();
        request.mActivity = new WeakReference<Activity>(null);
        Outcome outcome = new Outcome();
        UnicomProblemPaymentRequest.PaymentInfo info = new UnicomProblemPaymentRequest.PaymentInfo(8, "cu-1", outcome);

        new UnicomProblemPaymentVerifyListener(request, info, "cu-1", 0).operationExecutedFailed(null, null);
        assertFalse(outcome.paid);
        UnicomProblemPaymentRequest.UnicomPaymentResult paid = new UnicomProblemPaymentRequest.UnicomPaymentResult();
        paid.mSucc = true;
        new UnicomProblemPaymentVerifyListener(request, info, "cu-1", 0)
                .operationExecutedSuccess(null, new WebOperation.OperationResult(paid));
        assertTrue(outcome.paid);
    }
}

package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import me.garsavio.Common.Activities.Payment.ClinicTextAskPayActivity;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standins.BillingStandIns;

/** Paying from the app's start: questions, consultations, balance, UnionPay, phone bill, Alipay, VIP. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    private StubServer server;
    private Store.User user;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        StartApp.forgetAccount();
        user = server.store.addUser("13700137000", "secret6");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartApp.forgetAccount();
        BillingStandIns.reset();
    }

    /** The main screen of an app whose stored account logs in at launch. */
    private Activity main() throws Exception {
        UserAccount account = UserAccount.getUser(RuntimeEnvironment.getApplication());
        account.setUsername(user.username);
        account.setPassword("secret6");
        Activity welcome = StartApp.launch();
        assertTrue(StartApp.waitFor(account::isLoggedIn, 10000));
        return StartApp.next(welcome, 3000);
    }

    /** What a test does for the user paying on the outside channel: the channel and the server both know it. */
    private void pay(String orderId) {
        BillingStandIns.setPaid(orderId);
        server.store.markPaid(orderId);
    }

    private static boolean shown(Activity activity, int id) throws InterruptedException {
        return StartApp.waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown(), 10000);
    }

    /** The screen the activity started for a result, with its request; the result goes back through receiveResult. */
    private static ShadowActivity.IntentForResult started(Activity from) throws InterruptedException {
        assertTrue(StartApp.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 10000));
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** The Alipay WAP page for the payment screen's order, left by Alipay's return address. */
    private static void alipayWap(Activity payScreen, Runnable onThePage) throws Exception {
        ShadowActivity.IntentForResult wap = started(payScreen);
        Activity page = Robolectric.buildActivity(Class.forName(wap.intent.getComponent().getClassName())
                .asSubclass(Activity.class), wap.intent).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(StartApp.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null, 10000));
        onThePage.run();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "garsavio://pay/wap/return/?result=success");
        assertTrue(page.isFinishing());
        shadowOf(payScreen).receiveResult(wap.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void aQueuedQuestionPaidOnAlipaysPageOpensOnlyOnceMarkedPaid() throws Exception {
        server.store.dailyFreeProblems = 0;
        Store.Problem queued = server.store.createProblem(user, "", 1, "", Store.textContent("排队中的问题"));
        Activity main = main();
        // the queue screen's pay-once button (request 789)
        ActivityRouter.or(main, "garsavio://pay/clinic_text_problem/", 789, "hp19", String.valueOf(queued.id),
                "z7", "", "hp21", false);
        Activity pay = StartApp.next(main, 0);
        assertEquals(ClinicTextAskPayActivity.class, pay.getClass());
        assertTrue(shown(pay, R.id.payment_textview_alipay));

        pay.findViewById(R.id.payment_textview_alipay).performClick();
        alipayWap(pay, () -> { });
        StartApp.waitFor(() -> false, 2500);
        assertFalse(pay.isFinishing());
        assertEquals(9, queued.status);

        pay.findViewById(R.id.payment_textview_alipay).performClick();
        alipayWap(pay, () -> pay(server.store.ordersOf(user).get(0).id));
        assertTrue(StartApp.waitFor(pay::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(String.valueOf(queued.id), shadowOf(pay).getResultIntent().getStringExtra("f1"));
        assertEquals(1, queued.status);
    }
}

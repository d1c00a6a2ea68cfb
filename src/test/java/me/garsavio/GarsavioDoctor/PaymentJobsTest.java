package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.search;
import static me.garsavio.GarsavioDoctor.KnowledgeJobsTest.searchScreen;
import static me.garsavio.GarsavioDoctor.StartApp.askScreen;
import static me.garsavio.GarsavioDoctor.StartApp.choose;
import static me.garsavio.GarsavioDoctor.StartApp.clickRow;
import static me.garsavio.GarsavioDoctor.StartApp.history;
import static me.garsavio.GarsavioDoctor.StartApp.longPressRow;
import static me.garsavio.GarsavioDoctor.StartApp.nextStarted;
import static me.garsavio.GarsavioDoctor.StartApp.shows;
import static me.garsavio.GarsavioDoctor.StartApp.waitTagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import com.dallanex.huafubao.ui.BillingPadActivity;

import me.garsavio.Common.Activities.AskDoctor.ProblemQueueActivity;
import me.garsavio.Common.Activities.AskDoctor.VipInviteActivity;
import me.garsavio.Common.Activities.Payment.ClinicTextAskPayActivity;
import me.garsavio.Common.Activities.Payment.UnionPay.UnionPayActivity;
import me.garsavio.Common.Activities.Payment.UnionPay.UnionPayAddCardActivity;
import me.garsavio.Common.Activities.Payment.UnionPay.UnionPayResultActivity;
import me.garsavio.Common.Activities.Payment.UnionPay.UnionPayWaittingActivity;
import me.garsavio.Common.Activities.MediaCenter.RechargeActivity;
import me.garsavio.Common.Activities.UserCenter.AddUserBalanceActivity;
import me.garsavio.Common.Activities.UserCenter.RechargeInputAmountActivity;
import me.garsavio.Common.Activities.UserCenter.RechargePhonePayActivity;
import me.garsavio.Common.Activities.UserCenter.Vip.MyVipIntroActivity;
import me.garsavio.Common.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.Common.Activities.UserCenter.Vip.VipPayActivity;
import me.garsavio.Common.Data40.Search.SmartSearchDoctor;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.GarsavioSexReform461.Vip.VipActivity;
import me.garsavio.Sex.SexUserCenterActivity;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.GarsavioSexReform461.Activities.StartAskActivityReform461;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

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
        // DeviceInfo, a singleton that outlives a test, reads the SIM of this test's application
        Field device = DeviceInfo.class.getDeclaredField("sInstance");
        device.setAccessible(true);
        device.set(null, null);
        user = server.store.addUser("13700137000", "secret6");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartApp.forgetAccount();
        BillingStandIns.reset();
    }

    /** The main screen, the user logged in through the menu's login screen. */
    private Activity main() throws Exception {
        MainActivityReform461 main = StartApp.main();
        StartApp.logInFromMenu(main, user.username, "secret6");
        return main;
    }

    /** What a test does for the user paying on the outside channel: the channel and the server both know it. */
    private void pay(String orderId) {
        BillingStandIns.setPaid(orderId);
        server.store.markPaid(orderId);
    }

    private static boolean shown(Activity activity, int id) throws InterruptedException {
        return StartApp.waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown(), 10000);
    }

    /**
     * The screen started for the request code (a fragment's carries it in its low 16 bits); the
     * result goes back through receiveResult. Other starts in the shared list are passed over.
     */
    private static ShadowActivity.IntentForResult started(Activity from, int requestCode) throws InterruptedException {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        assertTrue(StartApp.waitFor(() -> {
            while (next[0] == null && shadowOf(from).peekNextStartedActivityForResult() != null) {
                ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
                next[0] = started.requestCode >= 0 && (started.requestCode & 0xffff) == requestCode ? started : null;
            }
            return next[0] != null;
        }, 10000));
        return next[0];
    }

    /** The Alipay WAP page for the payment screen's order, left by Alipay's return address. */
    private static void alipayWap(Activity payScreen, Runnable onThePage) throws Exception {
        ShadowActivity.IntentForResult wap = started(payScreen, 67);
        Activity page = Robolectric.buildActivity(Class.forName(wap.intent.getComponent().getClassName())
                .asSubclass(Activity.class), wap.intent).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(StartApp.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null, 10000));
        onThePage.run();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "garsavio://pay/wap/return/?result=success");
        assertTrue(page.isFinishing());
        shadowOf(payScreen).receiveResult(wap.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** A question past the day's free ones, sent from the ask screen, waits on the queue screen. */
    private Activity queue(Activity main) throws Exception {
        server.store.dailyFreeProblems = 0;
        StartAskActivityReform461 ask = askScreen((MainActivityReform461) main);
        ((EditText) ask.findViewById(R.id.gendor_start_ask_content_et)).setText("下腹部隐隐作痛三天了，需要去医院吗");
        ask.getCYSupportActionBar().getImageView1().performClick();
        return StartApp.nextStarted(ask);
    }

    /** The queue screen's pay-once button (request 789). */
    private Activity queuedPayScreen() throws Exception {
        Activity queue = queue(main());
        queue.findViewById(R.id.problemqueue_btn_once).performClick();
        return StartApp.next(queue, 0);
    }

    @Test
    public void aQueuedQuestionPaidOnAlipaysPageOpensOnlyOnceMarkedPaid() throws Exception {
        Activity pay = queuedPayScreen();
        Store.Problem queued = server.store.problemsOf(user.username).get(0);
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

    /** The user's problem, answered by the seeded doctor. */
    private void answered() {
        server.store.reply(server.store.createProblem(user, "", 1, "", Store.textContent("还想再问一下")),
                server.store.user("fuke"), Store.textContent("多喝水，注意休息"));
    }

    /** The user's newest order on the server. */
    private Store.Order lastOrder() {
        return server.store.ordersOf(user).get(0);
    }

    /** The doctor's page that a search's doctor cell opens. */
    private static Activity doctorHome(Activity main) throws Exception {
        Activity results = search(searchScreen((MainActivityReform461) main), "阴道炎");
        waitTagged(results, t -> t instanceof SmartSearchDoctor).performClick();
        Activity home = StartApp.next(results, 0);
        assertTrue(shown(home, R.id.doctorhome_textview_textask));
        return home;
    }

    /** The doctor page's text-ask button: its pay screen. */
    private static Activity textAskPayScreen(Activity home) throws Exception {
        home.findViewById(R.id.doctorhome_textview_textask).performClick();
        return StartApp.next(home, 0);
    }

    @Test
    public void aDoctorsTextQuestionIsPaidFromABalanceLargeEnoughAndOpens() throws Exception {
        Activity main = main();
        server.store.addBalance(user, 20);
        Store.User doctor = server.store.user("fuke");
        Activity pay = textAskPayScreen(doctorHome(main));
        assertTrue(shown(pay, R.id.frag_payment_textview_pay_with_balance));
        assertFalse(pay.findViewById(R.id.payment_layout_paymethods).isShown());

        pay.findViewById(R.id.frag_payment_textview_pay_with_balance).performClick();
        assertTrue(StartApp.waitFor(pay::isFinishing, 10000));
        assertEquals(20 - server.store.problemPrice, server.store.balance(user));
        Store.Problem asked = server.store.problemsOf(user.username).get(0);
        assertEquals(1, asked.status);
        assertEquals(doctor, asked.doctor);
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(String.valueOf(asked.id), detail.getStringExtra("f1"));
    }

    @Test
    public void aBalanceTooSmallIsNotOfferedAndTheQuestionStaysClosed() throws Exception {
        Activity main = main();
        server.store.addBalance(user, server.store.problemPrice - 1);
        Activity pay = textAskPayScreen(doctorHome(main));
        assertTrue(shown(pay, R.id.payment_layout_paymethods));
        assertFalse(pay.findViewById(R.id.frag_payment_textview_pay_with_balance).isShown());
        pay.findViewById(R.id.payment_textview_alipay).performClick();
        alipayWap(pay, () -> { });
        StartApp.waitFor(() -> false, 2500);
        assertFalse(pay.isFinishing());
        assertEquals(server.store.problemPrice - 1, server.store.balance(user));
        assertEquals(9, server.store.problemsOf(user.username).get(0).status);
    }

    @Test
    public void theBalanceShowsGrowsOnlyByAPaidRechargeAndARefundIsAskedFor() throws Exception {
        Activity main = main();
        ActivityRouter.open(main, "garsavio://usercenter/balance/");
        Activity balance = StartApp.next(main, 0);
        TextView shown = balance.findViewById(R.id.userbalance_textview_balance);
        assertTrue(StartApp.waitFor(() -> shown.getText().toString().contains("0"), 10000));

        balance.findViewById(R.id.userbalance_button_gotopay).performClick();
        ShadowActivity.IntentForResult toAdd = started(balance, 119);
        Activity add = Robolectric.buildActivity(AddUserBalanceActivity.class, toAdd.intent).setup().get();
        ((EditText) add.findViewById(R.id.userbalance_edittext_amount)).setText("20");
        add.findViewById(R.id.frag_payment_textview_pay).performClick();
        // the Alipay app (stand-in) answers unpaid, and the server agrees
        StartApp.waitFor(() -> false, 2500);
        assertFalse(add.isFinishing());
        assertEquals(0, server.store.balance(user));

        pay(lastOrder().id);
        add.findViewById(R.id.frag_payment_textview_pay).performClick();
        assertTrue(StartApp.waitFor(add::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(balance).receiveResult(toAdd.intent, Activity.RESULT_OK, null);
        assertTrue(StartApp.waitFor(() -> shown.getText().toString().contains("20"), 10000));

        ActivityRouter.open(main, "garsavio://usercenter/balance/refund/");
        Activity refund = StartApp.next(main, 0);
        ((EditText) refund.findViewById(R.id.phone_num)).setText("13700137000");
        refund.findViewById(R.id.submit).performClick();
        assertTrue(StartApp.waitFor(() -> server.store.refundRequests.containsKey(user.username), 10000));
    }

    /** The main menu's user row: the second app's VIP centre. */
    private static Activity vipCentre(Activity main) throws Exception {
        StartApp.menu((MainActivityReform461) main, R.id.gendor_popup_user_module_rl);
        Activity centre = StartApp.next(main, 0);
        assertEquals(VipActivity.class, centre.getClass());
        return centre;
    }

    /** The queue screen's VIP entry (request 789), then "other methods". */
    private FragmentActivity vipPayScreen(Activity main) throws Exception {
        Activity queue = queue(main);
        queue.findViewById(R.id.problemqueue_btn_vip).performClick();
        Activity intro = StartApp.next(queue, 0);
        assertTrue(shown(intro, R.id.vip_intro_text_view_alipay));
        intro.findViewById(R.id.vip_intro_text_view_alipay).performClick();
        ShadowActivity.IntentForResult toPay = started(intro, 773);
        return Robolectric.buildActivity(VipPayActivity.class, toPay.intent).setup().get();
    }

    @Test
    public void vipPaidByOtherMethodsOnlyOnceMarkedPaidThenTheMemberSeesTheMembersScreens() throws Exception {
        Activity main = main();
        assertFalse(shows(vipCentre(main), "会员有效"));
        Activity pay = vipPayScreen(main);
        assertTrue(shown(pay, R.id.payment_textview_alipay));

        pay.findViewById(R.id.payment_textview_alipay).performClick();
        alipayWap(pay, () -> { });
        StartApp.waitFor(() -> false, 2500);
        assertFalse(pay.isFinishing());
        assertEquals("not_vip", user.vipStatus);
        assertFalse(UserAccount.getUser(pay).isVip());

        pay.findViewById(R.id.payment_textview_alipay).performClick();
        alipayWap(pay, () -> pay(lastOrder().id));
        assertTrue(StartApp.waitFor(pay::isFinishing, 10000));
        assertEquals("vip", user.vipStatus);
        assertTrue(UserAccount.getUser(pay).isVip());
        assertEquals(MyVipIntroActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        Activity centre = vipCentre(main);
        assertTrue(shows(centre, "会员有效"));
        assertFalse(centre.findViewById(R.id.vipcenter_tv_next).isShown());
    }

    /** An order placed for one VIP plan is not paid for another plan picked after it: that plan gets its own order. */
    @Test
    public void aVipPlanPickedAfterAnOrderIsPaidWithAnOrderOfItsOwn() throws Exception {
        FragmentActivity pay = vipPayScreen(main());
        assertTrue(shown(pay, R.id.payment_textview_alipay));
        pay.findViewById(R.id.payment_textview_alipay).performClick();
        started(pay, 67);
        int orders = server.store.ordersOf(user).size();

        ((View) StartApp.find(pay.getWindow().getDecorView(), "3个月").getParent()).performClick();
        pay.findViewById(R.id.payment_textview_alipay).performClick();
        assertTrue(StartApp.waitFor(() -> server.store.ordersOf(user).size() == orders + 1, 10000));
        assertEquals(server.store.vipMonthPrice * 3 - 10, lastOrder().cost);
        assertEquals(lastOrder().id, started(pay, 67).intent.getStringExtra("z0"));
        // and the first plan's order went out to no payment page again
        for (ShadowActivity.IntentForResult f; (f = shadowOf(pay).getNextStartedActivityForResult()) != null; ) {
            assertTrue((f.requestCode & 0xffff) != 67);
        }
    }

    /** The old home's user centre (MainActivityTwoGender's user row; the app reaches that home from a link). */
    private static Activity userCentre(Activity main) throws Exception {
        ActivityLauncher.open(main, SexUserCenterActivity.class);
        Activity centre = StartApp.next(main, 0);
        assertTrue(shown(centre, R.id.user_center_text_view_recharge));
        return centre;
    }

    @Test
    public void aVipCardOfTheServersOwnListMakesAMemberAndAnyOtherIsRefused() throws Exception {
        server.store.vipCards.add("800012345678");
        Activity main = main();
        Activity centre = userCentre(main);
        centre.findViewById(R.id.user_center_text_view_vip_card).performClick();
        Activity card = nextStarted(centre);
        EditText number = card.findViewById(R.id.vipcard_edittext_card_num);
        number.setText("800000000000");
        card.findViewById(R.id.vipcard_button_submit).performClick();
        assertTrue(StartApp.waitFor(() -> ShadowToast.showedToast("会员卡号无效"), 10000));
        assertEquals("not_vip", user.vipStatus);

        number.setText("800012345678");
        card.findViewById(R.id.vipcard_button_submit).performClick();
        assertTrue(StartApp.waitFor(() -> "vip".equals(user.vipStatus), 10000));
        ActivityRouter.open(main, "garsavio://mediacenter/my_vip_intro/");
        assertTrue(shows(StartApp.next(main, 0), "会员有效"));
    }

    @Test
    public void anExtraQuestionPaidByUnionPayCardIsDoneOnlyOnceTheBankConfirms() throws Exception {
        answered();
        server.store.freeFollowUps = 0;
        // my problem from the history, its free follow-ups used: the append-pay button (request 288)
        Activity history = history((MainActivityReform461) main());
        clickRow(history, "还想再问一下");
        Activity detail = StartApp.next(history, 0);
        assertTrue(shown(detail, R.id.myproblem_button_ask_to_pay));
        detail.findViewById(R.id.myproblem_button_ask_to_pay).performClick();
        Activity pay = StartApp.next(detail, 0);
        Activity waiting = unionPayWaiting(pay);
        waiting.findViewById(R.id.unionpay_button_confirm).performClick();
        assertEquals(UnionPayResultActivity.class, nextStarted(waiting).getClass());
        assertFalse(pay.isFinishing());

        pay(lastOrder().id);
        waiting.findViewById(R.id.unionpay_button_confirm).performClick();
        assertTrue(StartApp.waitFor(waiting::isFinishing, 10000));
        assertTrue(StartApp.waitFor(pay::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /** UnionPay from a pay screen with no card yet: the add-card screen, then the wait for the bank's call. */
    private static Activity unionPayWaiting(Activity pay) throws Exception {
        assertTrue(shown(pay, R.id.payment_textview_unionpay));
        pay.findViewById(R.id.payment_textview_unionpay).performClick();
        Activity union = nextStarted(pay);
        assertEquals(UnionPayActivity.class, union.getClass());
        Activity addCard = nextStarted(union);
        assertEquals(UnionPayAddCardActivity.class, addCard.getClass());
        ((EditText) addCard.findViewById(R.id.add_union_card_edittext_telephone)).setText("13700137000");
        ((EditText) addCard.findViewById(R.id.add_union_card_edittext_card_num)).setText("6222020200112233");
        ((EditText) addCard.findViewById(R.id.add_union_card_edittext_id_num)).setText("110101199001011234");
        ((EditText) addCard.findViewById(R.id.add_union_card_edittext_card_name)).setText("张三");
        addCard.findViewById(R.id.unionpay_button_confirm).performClick();
        Activity waiting = nextStarted(addCard);
        assertEquals(UnionPayWaittingActivity.class, waiting.getClass());
        StartApp.waitFor(() -> false, 100);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(waiting.findViewById(R.id.unionpay_button_confirm).isEnabled());
        return waiting;
    }

    @Test
    public void aCardBeingAddedKeepsWhatWasTypedWhenTheUserLeavesTheAppAndComesBack() throws Exception {
        Activity pay = textAskPayScreen(doctorHome(main()));
        assertTrue(shown(pay, R.id.payment_textview_unionpay));
        pay.findViewById(R.id.payment_textview_unionpay).performClick();
        Activity union = nextStarted(pay);
        assertEquals(UnionPayActivity.class, union.getClass());
        assertTrue(StartApp.waitFor(() -> shadowOf(union).peekNextStartedActivity() != null, 10000));
        ActivityController<UnionPayAddCardActivity> addCard = Robolectric.buildActivity(UnionPayAddCardActivity.class,
                shadowOf(union).getNextStartedActivity()).setup();
        ((EditText) addCard.get().findViewById(R.id.add_union_card_edittext_card_num)).setText("6222020200112233");
        addCard.pause().stop().restart().resume();
        assertEquals("6222020200112233",
                ((EditText) addCard.get().findViewById(R.id.add_union_card_edittext_card_num)).getText().toString());
    }

    /** The queued question from the history: its queue screen's detail comes with the return from UnionPay's result. */
    @Test
    public void theUnionPayResultOfAQueuedQuestionReturnsToTheQueueWithItsDetail() throws Exception {
        server.store.dailyFreeProblems = 0;
        server.store.createProblem(user, "", 1, "", Store.textContent("下腹部隐隐作痛三天了"));
        Activity history = history((MainActivityReform461) main());
        clickRow(history, "下腹部隐隐作痛三天了");
        ActivityController<ProblemQueueActivity> queue = Robolectric.buildActivity(ProblemQueueActivity.class,
                shadowOf(history).getNextStartedActivity()).setup();
        queue.get().findViewById(R.id.problemqueue_btn_once).performClick();
        Activity waiting = unionPayWaiting(StartApp.next(queue.get(), 0));
        waiting.findViewById(R.id.unionpay_button_confirm).performClick();
        Activity result = nextStarted(waiting);
        result.findViewById(R.id.unionpayresult_button_back1).performClick();
        assertTrue(shows(StartApp.returnTo(queue, shadowOf(result).getNextStartedActivity()), "今日免费加速"));
    }

    @Test
    public void aPhoneCardRechargeIsCheckedOnceWhileUnpaidAndAddsToTheBalanceOnceMarkedPaid() throws Exception {
        Activity main = main();
        Activity centre = userCentre(main);
        centre.findViewById(R.id.user_center_text_view_recharge).performClick();
        Activity recharge = nextStarted(centre);
        assertEquals(RechargeActivity.class, recharge.getClass());
        assertTrue(shows(recharge, "0"));
        recharge.findViewById(R.id.recharge_phonepay).performClick();
        ShadowActivity.IntentForResult toAmount = started(recharge, 0);
        Activity amount = Robolectric.buildActivity(RechargeInputAmountActivity.class, toAmount.intent).setup().get();
        ((EditText) amount.findViewById(R.id.recharge_et_amount)).setText("50");
        amount.findViewById(R.id.recharge_btn_submit).performClick();
        ShadowActivity.IntentForResult toCard = started(amount, 68);
        Activity card = Robolectric.buildActivity(RechargePhonePayActivity.class, toCard.intent).setup().get();
        ((EditText) card.findViewById(R.id.rechargephonepay_et_card_num)).setText("1234567890123456");
        ((EditText) card.findViewById(R.id.rechargephonepay_et_card_pwd)).setText("654321");
        card.findViewById(R.id.rechargephonepay_btn_recharge).performClick();
        // the card screen places its own order (the amount screen's stays unused)
        assertTrue(StartApp.waitFor(() -> server.store.ordersOf(user).size() == 2, 10000));
        String order = lastOrder().id;
        assertTrue(StartApp.waitFor(() -> server.store.checks(order) == 1, 10000));
        StartApp.waitFor(() -> false, 1500);
        assertEquals(1, server.store.checks(order));
        assertFalse(card.isFinishing());
        assertEquals(0, server.store.balance(user));

        pay(order);
        card.findViewById(R.id.rechargephonepay_btn_recharge).performClick();
        assertTrue(StartApp.waitFor(() -> server.store.checks(order) == 2, 10000));
        assertEquals(50, server.store.balance(user));
        // the success dialog; closing it ends the screen with RESULT_OK
        FragmentManager fragments = ((FragmentActivity) card).getSupportFragmentManager();
        assertTrue(StartApp.waitFor(() -> fragments.getFragments() != null && fragments.getFragments().stream()
                .anyMatch(f -> f instanceof AlertDialogFragment), 10000));
        fragments.getFragments().stream().filter(f -> f instanceof AlertDialogFragment).findFirst()
                .map(f -> (AlertDialogFragment) f).get().dismiss();
        assertTrue(StartApp.waitFor(card::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }

    @Test
    public void aPhoneConsultationBookedUnpaidIsPaidAgainFromItsPhoneOrder() throws Exception {
        Store.User doctor = server.store.user("fuke");
        Activity main = main();
        // the doctor page's phone times: a free slot
        Activity home = doctorHome(main);
        // one price: the page's, the booking's and the order's
        String price = server.store.phonePrice + "元";
        assertTrue(shows(home, "(" + price + ")"));
        home.findViewById(R.id.doctorhome_textview_phoneask).performClick();
        Activity times = StartApp.next(home, 0);
        assertTrue(shows(times, "09:00"));
        assertTrue(shows(times, price + "/15分钟"));
        StartApp.find(times.getWindow().getDecorView(), "09:00").performClick();
        Activity book = StartApp.next(times, 0);
        assertTrue(shown(book, R.id.payment_textview_alipay));
        assertEquals(price + "/15分钟", ((TextView) book.findViewById(R.id.phonepay_textview_price)).getText().toString());
        book.findViewById(R.id.payment_textview_alipay).performClick();
        alipayWap(book, () -> assertEquals(server.store.phonePrice, lastOrder().cost));
        StartApp.waitFor(() -> false, 2500);
        assertFalse(book.isFinishing());
        Store.Problem booked = server.store.problemsOf(user.username).get(0);
        assertEquals(9, booked.status);

        // the unpaid order in the history's phone tab
        Activity history = history((MainActivityReform461) main);
        history.findViewById(R.id.history_tab_phone).performClick();
        clickRow(history, doctor.nick);
        Activity repay = StartApp.next(history, 0);
        assertTrue(shown(repay, R.id.payment_textview_alipay));
        repay.findViewById(R.id.payment_textview_alipay).performClick();
        alipayWap(repay, () -> pay(lastOrder().id));
        assertTrue(StartApp.waitFor(repay::isFinishing, 10000));
        Store.Problem paid = server.store.problemsOf(user.username).get(0);
        assertEquals(1, paid.status);
        assertEquals(doctor, paid.doctor);
        assertEquals(String.valueOf(paid.id), shadowOf(repay).getNextStartedActivity().getStringExtra("f1"));
    }

    /** The huafubao billing pad the host opened (request 5554), gone through to its result. */
    private static void billingPad(Activity host, Runnable onThePad) throws Exception {
        ShadowActivity.IntentForResult started = started(host, 5554);
        BillingPadActivity pad = Robolectric.buildActivity(BillingPadActivity.class, started.intent).setup().get();
        StartApp.waitFor(() -> false, 100);
        ((EditText) pad.findViewById(R.id.et_phone)).setText("13700137000");
        pad.findViewById(R.id.hforderButton).performClick();
        StartApp.waitFor(() -> false, 100);
        onThePad.run();
        pad.findViewById(R.id.queryButton).performClick();
        StartApp.waitFor(() -> false, 100);
        pad.findViewById(R.id.okButton).performClick();
        shadowOf(host).receiveResult(started.intent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }

    @Test
    public void vipByChinaMobileBillGoesThroughTheBillingPadAndOpensOnlyOnceMarkedPaid() throws Exception {
        sim("46000");
        Activity pay = vipPayScreen(main());
        FragmentManager fragments = ((FragmentActivity) pay).getSupportFragmentManager();

        pay.findViewById(R.id.vip_intro_button_create).performClick();
        billingPad(pay, () -> { });
        assertTrue(StartApp.waitFor(() -> fragments.findFragmentByTag("phone_pay_faild") != null, 15000));
        assertEquals("not_vip", user.vipStatus);
        assertFalse(pay.isFinishing());

        pay.findViewById(R.id.vip_intro_button_create).performClick();
        billingPad(pay, () -> pay(lastOrder().id));
        assertTrue(StartApp.waitFor(pay::isFinishing, 15000));
        assertEquals("vip", user.vipStatus);
    }

    @Test
    public void theVipInviteLeadsToTheVipIntroAndTheAskingOfferToPayingOnce() throws Exception {
        answered();
        Activity main = main();
        // rating the answered problem (five stars) from the history, no member yet
        FragmentActivity history = (FragmentActivity) history((MainActivityReform461) main);
        longPressRow(history, "还想再问一下");
        assertTrue(choose(history, "先评价"));
        Activity assess = StartApp.next(history, 0);
        assess.findViewById(R.id.problemcomment_button_submit).performClick();
        assertTrue(StartApp.waitFor(assess::isFinishing, 10000));
        Activity invite = StartApp.next(assess, 0);
        assertEquals(VipInviteActivity.class, invite.getClass());
        invite.findViewById(R.id.vipinvite_more).performClick();
        assertEquals(VipIntroActivity.class, StartApp.next(invite, 0).getClass());

        ActivityRouter.open(main, "garsavio://mediacenter/vip_intro_problem/");
        Activity offer = StartApp.next(main, 0);
        assertTrue(shown(offer, R.id.vip_intro_button_pay_problem));
        offer.findViewById(R.id.vip_intro_button_pay_problem).performClick();
        ShadowActivity.IntentForResult once = started(offer, 0x120);
        assertEquals(ClinicTextAskPayActivity.class.getName(), once.intent.getComponent().getClassName());
    }

    /** A ready SIM of the carrier (46000 China Mobile, 46003 China Telecom, 46001 China Unicom). */
    private static void sim(String operator) {
        ShadowTelephonyManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        phone.setSimOperator(operator);
        phone.setSubscriberId(operator + "0123456789");
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
    }

    @Test
    public void blankProductCodesKeepThePhoneBillOptionOffTheQuestionPayScreens() throws Exception {
        Activity home = doctorHome(main());
        for (String operator : new String[] {"46000", "46003"}) {
            sim(operator);
            Activity pay = textAskPayScreen(home);
            assertTrue(shown(pay, R.id.payment_textview_alipay));
            assertFalse(operator, pay.findViewById(R.id.payment_textview_phonebalancepay).isShown());
        }
    }

    @Test
    public void vipByTelecomOrUnicomBillEndsUnpaidAtOnceWhileTheirCodesAreBlank() throws Exception {
        Activity main = main();
        for (String operator : new String[] {"46003", "46001"}) {
            sim(operator);
            FragmentActivity pay = vipPayScreen(main);
            int orders = server.store.ordersOf(user).size();
            pay.findViewById(R.id.vip_intro_button_create).performClick();
            assertTrue(operator, StartApp.waitFor(() -> pay.getSupportFragmentManager().getFragments() != null
                    && pay.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof PaymentResultDialogFragment), 10000));
            assertEquals(orders + 1, server.store.ordersOf(user).size());
            assertFalse(pay.isFinishing());
            assertEquals("not_vip", user.vipStatus);
        }
    }

    @Test
    public void thePhoneBillOrderFollowsTheSimsCarrierAndAnAmountWithoutACodeIsRefused() throws Exception {
        sim("46001");
        Activity pay = queuedPayScreen();
        Store.Problem queued = server.store.problemsOf(user.username).get(0);
        assertTrue(shown(pay, R.id.payment_textview_alipay));
        // the hidden phone-bill button's handler, as its click would run it
        pay.findViewById(R.id.payment_textview_phonebalancepay).performClick();
        assertTrue(StartApp.waitFor(() -> !server.store.ordersOf(user).isEmpty(), 10000));
        assertEquals("unicom", server.store.channel(lastOrder().id));
        assertTrue(StartApp.waitFor(() -> ShadowToast.showedToast("手机支付暂不支持金额" + server.store.problemPrice + "元"), 10000));
        assertEquals(9, queued.status);
    }

    @Test
    public void vipIsPaidFromABalanceThatCoversTheMonth() throws Exception {
        server.store.addBalance(user, server.store.vipMonthPrice);
        Activity pay = vipPayScreen(main());
        assertTrue(shown(pay, R.id.frag_payment_textview_pay_with_balance));
        pay.findViewById(R.id.frag_payment_textview_pay_with_balance).performClick();
        assertTrue(StartApp.waitFor(pay::isFinishing, 10000));
        assertEquals(0, server.store.balance(user));
        assertEquals("vip", user.vipStatus);
        assertTrue(UserAccount.getUser(pay).isVip());
    }
}

package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.Common.Activities.Account.ActivateActivity40;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Activities.AskDoctor.ConfirmPhotoActivity;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity361;
import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.Common.Debug.DebugMineProblemDetailActivity;
import me.garsavio.Common.favor.FavorProblemManager;
import me.garsavio.Common.DataManager.AutoLoginManager;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemHistoryActivity;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemQueueActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.GarsavioSexReform461.Activities.StartAskActivityReform461;
import me.garsavio.GarsavioSexReform461.Fragments.AskDocHomeTabFragment;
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
import org.robolectric.shadows.ShadowToast;

/** The rest of asking a doctor, each job from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProblemJobsTest {
    private static final String QUESTION = "下腹部隐隐作痛三天了，需要去医院吗";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        StartApp.forgetAccount();
        // the auto-login singleton keeps an earlier test's application (its last-try time)
        Field autoLogin = AutoLoginManager.class.getDeclaredField("sInstance");
        autoLogin.setAccessible(true);
        autoLogin.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartApp.forgetAccount();
    }

    /** The main screen after the launch's auto-login with the stored account of a new patient. */
    private MainActivityReform461 mainAs(String username) throws Exception {
        server.store.addUser(username, "secret6");
        UserAccount user = UserAccount.getUser(RuntimeEnvironment.getApplication());
        user.setUsername(username);
        user.setPassword("secret6");
        Activity welcome = StartApp.launch();
        assertTrue(StartApp.waitFor(user::isLoggedIn, 10000));
        return (MainActivityReform461) StartApp.next(welcome, 3000);
    }

    /** Tab 1, then its footer button: the ask screen. */
    private static StartAskActivityReform461 askScreen(MainActivityReform461 main) throws Exception {
        main.findViewById(R.id.gendor_main_ask_doc_title).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AskDocHomeTabFragment) {
                fragment.getView().findViewById(R.id.gendor_footer_image_button_iv).performClick();
            }
        }
        return (StartAskActivityReform461) StartApp.next(main, 0);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Answers the request the activity started last with RESULT_OK and data. */
    private static ShadowActivity.IntentForResult answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return asked;
    }

    private static File picture() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static boolean shows(Activity activity, String text) throws InterruptedException {
        return StartApp.waitFor(() -> StartApp.visibleTexts(activity.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains(text)), 10000);
    }

    @Test
    public void aNewUserWhoRegistersFromTheAskScreenSubmitsAtTheFirstTap() throws Exception {
        StartAskActivityReform461 ask = askScreen((MainActivityReform461) StartApp.next(StartApp.launch(), 3000));
        type(ask, R.id.gendor_start_ask_content_et, QUESTION);
        ask.getCYSupportActionBar().getImageView1().performClick();
        RegisterActivity40 register = (RegisterActivity40) StartApp.next(ask, 0);
        type(register, R.id.register_edittext_username, "13700137000");
        type(register, R.id.register_edittext_password, "secret6");
        register.findViewById(R.id.register_checkbox_terms).performClick();
        register.findViewById(R.id.register_button_reg).performClick();
        assertTrue(StartApp.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null, 10000));
        Intent toActivate = shadowOf(register).getNextStartedActivityForResult().intent;
        ActivateActivity40 activate = Robolectric.buildActivity(ActivateActivity40.class, toActivate).setup().get();
        assertTrue(StartApp.waitFor(() -> server.store.activationCode("13700137000") != null, 10000));
        type(activate, R.id.activate_textedit_code, server.store.activationCode("13700137000"));
        activate.findViewById(R.id.activate_button_submit).performClick();
        assertTrue(StartApp.waitFor(activate::isFinishing, 10000));
        shadowOf(register).receiveResult(toActivate, shadowOf(activate).getResultCode(), shadowOf(activate).getResultIntent());

        ask.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(StartApp.waitFor(() -> !server.store.problemsOf("13700137000").isEmpty(), 10000));
    }

    @Test
    public void aQuestionWithAPhotoFromTheChooserShowsThePhotoInTheDetail() throws Exception {
        StartAskActivityReform461 ask = askScreen(mainAs("13900139001"));
        ask.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(ShadowToast.showedToast(ask.getString(R.string.gendor_start_ask_no_content)));

        type(ask, R.id.gendor_start_ask_content_et, QUESTION);
        ask.findViewById(R.id.gendor_start_ask_select_pic_iv).performClick();
        ShadowActivity.IntentForResult chooser = answer(ask, new Intent().setData(Uri.fromFile(picture())));
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Intent toConfirm = shadowOf(ask).peekNextStartedActivityForResult().intent;
        ConfirmPhotoActivity confirm = Robolectric.buildActivity(ConfirmPhotoActivity.class, toConfirm).setup().get();
        confirm.findViewById(R.id.confirm).performClick();
        answer(ask, shadowOf(confirm).getResultIntent());
        ask.getCYSupportActionBar().getImageView1().performClick();

        assertTrue(StartApp.waitFor(() -> !server.store.problemsOf("13900139001").isEmpty(), 10000));
        Store.Problem problem = server.store.problemsOf("13900139001").get(0);
        assertTrue(problem.batches.get(0).content, problem.batches.get(0).content.contains("\"image\""));
        assertTrue(StartApp.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null, 10000));
        Intent detail = shadowOf(ask).getNextStartedActivity();
        assertEquals(MineProblemDetailActivity361.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aQuestionPastTheFreeLimitWaitsInTheQueue() throws Exception {
        server.store.dailyFreeProblems = 0;
        StartAskActivityReform461 ask = askScreen(mainAs("13900139002"));
        type(ask, R.id.gendor_start_ask_content_et, QUESTION);
        ask.getCYSupportActionBar().getImageView1().performClick();

        assertTrue(StartApp.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null, 10000));
        Intent queueIntent = shadowOf(ask).getNextStartedActivity();
        assertEquals(ProblemQueueActivity.class.getName(), queueIntent.getComponent().getClassName());
        ActivityController<ProblemQueueActivity> controller = Robolectric.buildActivity(ProblemQueueActivity.class, queueIntent).setup();
        assertTrue(shows(controller.get(), "今天的免费提问次数已用完"));
        Store.Problem queued = server.store.problemsOf("13900139002").get(0);
        assertEquals(9, queued.status);

        // the queue's detail loads when the screen gets a new intent; the day's free acceleration opens the problem
        controller.newIntent(queueIntent);
        View once = controller.get().findViewById(R.id.problemqueue_btn_once);
        assertTrue(StartApp.waitFor(() -> Boolean.TRUE.equals(once.getTag()), 10000));
        once.performClick();
        assertTrue(StartApp.waitFor(() -> controller.get().isFinishing(), 10000));
        assertEquals(1, queued.status);
        assertEquals(String.valueOf(queued.id), shadowOf(controller.get()).getNextStartedActivity().getStringExtra("f1"));
    }

    /** The list row that shows text, long-pressed. */
    private static void longPressRow(Activity activity, String text) throws InterruptedException {
        assertTrue(shows(activity, text));
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
    }

    private static View find(View view, String text) {
        String shown = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : "";
        if (text.startsWith(", ") ? shown.endsWith(text) : shown.equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row with text in the dialog fragment that shows. */
    private static void choose(FragmentActivity activity, String text) throws InterruptedException {
        StartApp.waitFor(() -> false, 100);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View row = find(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                if (row != null) {
                    row.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static Activity history(MainActivityReform461 main) throws Exception {
        main.getCYSupportActionBar().getImageView2().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gendor_group_history_rl).performClick();
        Activity history = StartApp.next(main, 0);
        assertEquals(ProblemHistoryActivity.class, history.getClass());
        return history;
    }

    @Test
    public void aProblemDeletedFromTheHistoryIsGoneFromTheListAndTheServer() throws Exception {
        MainActivityReform461 main = mainAs("13900139003");
        Store.Problem problem = server.store.createProblem(server.store.user("13900139003"), "", 1, "n", Store.textContent(QUESTION));
        FragmentActivity history = (FragmentActivity) history(main);
        longPressRow(history, QUESTION);
        choose(history, "删除");
        assertTrue(StartApp.waitFor(() -> server.store.problem(problem.id) == null, 10000));
        assertTrue(StartApp.waitFor(() -> find(history.getWindow().getDecorView(), QUESTION) == null, 10000));
    }

    @Test
    public void theHistorysPhoneTabListsThePhoneOrders() throws Exception {
        MainActivityReform461 main = mainAs("13900139004");
        Store.User patient = server.store.user("13900139004");
        Store.Problem problem = server.store.createProblem(patient, "", 8, "n", Store.textContent(QUESTION));
        server.store.addPhoneOrder(patient, server.store.user("fuke"), problem, 30, 4);
        Activity history = history(main);
        history.findViewById(R.id.history_tab_phone).performClick();
        // the pager scrolls to the phone tab's list (a frame-driven scroll, so the test reads the page wherever it is)
        assertTrue(StartApp.waitFor(() -> find(history.getWindow().getDecorView(), "王医生") != null, 10000));
        assertTrue(find(history.getWindow().getDecorView(), history.getString(R.string.phoneorder_state_scheduled)) != null);

        // the older orders screen (its route has no caller left) lists the same orders
        ActivityRouter.o(history, "garsavio://problem/orders/");
        Activity orders = StartApp.next(history, 0);
        assertTrue(shows(orders, "王医生"));
    }

    @Test
    public void theRatingOfAnAnsweredProblemReachesTheServer() throws Exception {
        MainActivityReform461 main = mainAs("13900139005");
        Store.Problem problem = server.store.createProblem(server.store.user("13900139005"), "", 1, "n", Store.textContent(QUESTION));
        server.store.reply(problem, server.store.user("fuke"), Store.textContent("建议做个B超"));
        FragmentActivity history = (FragmentActivity) history(main);
        longPressRow(history, QUESTION);
        choose(history, "先评价");
        Activity assess = StartApp.next(history, 0);
        ((RatingBar) assess.findViewById(R.id.problemcomment_ratingbar)).setRating(2);
        assess.findViewById(R.id.problemcomment_button_submit).performClick();
        // a low rating without a remark asks for one, then whether to blacklist the doctor
        choose((FragmentActivity) assess, assess.getString(R.string.problemcomment_alert_button_submit));
        choose((FragmentActivity) assess, assess.getString(R.string.confirm));
        assertTrue(StartApp.waitFor(() -> server.store.assessment(problem) != null, 10000));
        assertEquals(2, server.store.assessment(problem).star);
        assertTrue(server.store.assessment(problem).blacklist);
        assertEquals(3, problem.status);
    }

    /** Clicks the list row that shows text. */
    private static void clickRow(Activity activity, String text) throws InterruptedException {
        assertTrue(StartApp.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null, 10000));
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        ListView list = (ListView) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    private static String lastText(Store.Problem problem) {
        Matcher text = Pattern.compile("\"text\":\"([^\"]*)\"").matcher(problem.batches.get(problem.batches.size() - 1).content);
        assertTrue(text.find());
        return text.group(1);
    }

    @Test
    public void aDoctorTakesTheProblemAndRepliesThroughTheDebugScreenAndThePatientSeesIt() throws Exception {
        MainActivityReform461 main = mainAs("13900139006");
        Store.Problem problem = server.store.createProblem(server.store.user("13900139006"), "", 1, "n", Store.textContent(QUESTION));
        Activity history = history(main);
        clickRow(history, QUESTION);
        Activity detail = StartApp.next(history, 0);
        assertTrue(shows(detail, QUESTION));
        shadowOf(detail).clickMenuItem(R.id.action_test);
        Activity debug = StartApp.next(detail, 0);
        assertEquals(DebugMineProblemDetailActivity.class, debug.getClass());

        ListView actions = (ListView) debug.findViewById(R.id.test_list);
        actions.performItemClick(null, 3, 3);
        assertTrue(StartApp.waitFor(() -> find(debug.getWindow().getDecorView(), ", login success") != null, 10000));
        actions.performItemClick(null, 4, 4);
        assertTrue(StartApp.waitFor(() -> problem.doctor == server.store.user("fuke"), 10000));
        actions.performItemClick(null, 2, 2);
        assertTrue(StartApp.waitFor(() -> problem.status == 4, 10000));

        Activity reopened = Robolectric.buildActivity(MineProblemDetailActivity361.class, detail.getIntent()).setup().get();
        assertTrue(shows(reopened, lastText(problem)));
    }

    @Test
    public void anotherUsersProblemFromTheClinicListIsReadFavouredAndLinksToItsDisease() throws Exception {
        Store.Problem problem = server.store.createProblem(server.store.user("demo"), "", 8, "n", Store.textContent(QUESTION));
        server.store.reply(problem, server.store.user("fuke"),
                Store.textContent("可能是<a href=\"garsavio://knowledge/disease/12\">前列腺炎</a>，建议到医院检查"));
        MainActivityReform461 main = (MainActivityReform461) StartApp.next(StartApp.launch(), 3000);
        main.findViewById(R.id.gendor_main_ask_doc_title).performClick();
        assertTrue(StartApp.waitFor(() -> find(main.getWindow().getDecorView(), QUESTION) != null, 10000));
        View row = find(main.getWindow().getDecorView(), QUESTION);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        OthersProblemDetailActivity361 others = (OthersProblemDetailActivity361) StartApp.next(main, 0);
        assertTrue(shows(others, "建议到医院检查"));

        others.getCYSupportActionBar().getImageView1().performClick();
        assertTrue(StartApp.waitFor(() -> ShadowToast.showedToast(others.getString(R.string.favor_add_ok)), 10000));
        assertTrue(FavorProblemManager.getInstance(others).isFavored(String.valueOf(problem.id)));

        TextView answer = (TextView) find(others.getWindow().getDecorView(), "可能是前列腺炎，建议到医院检查");
        for (ClickableSpan link : ((Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class)) {
            link.onClick(answer);
        }
        Intent disease = shadowOf(others).getNextStartedActivity();
        assertEquals("12", disease.getStringExtra("z0"));
        assertEquals("前列腺炎", disease.getStringExtra("z1"));

        // the satisfaction survey below the answer leads to the feedback screen
        View cell = answer;
        while (!(cell.getParent() instanceof ListView)) {
            cell = (View) cell.getParent();
        }
        ListView list = (ListView) cell.getParent();
        View survey = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(others.getString(R.string.satisfaction_survey), ((TextView) survey.findViewById(R.id.title)).getText().toString());
        survey.performClick();
        assertEquals(49, shadowOf(others).getNextStartedActivityForResult().requestCode);
    }
}

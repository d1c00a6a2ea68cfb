package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.StartApp.askScreen;
import static me.garsavio.GarsavioDoctor.StartApp.choose;
import static me.garsavio.GarsavioDoctor.StartApp.clickRow;
import static me.garsavio.GarsavioDoctor.StartApp.find;
import static me.garsavio.GarsavioDoctor.StartApp.history;
import static me.garsavio.GarsavioDoctor.StartApp.longPressRow;
import static me.garsavio.GarsavioDoctor.StartApp.row;
import static me.garsavio.GarsavioDoctor.StartApp.rowOf;
import static me.garsavio.GarsavioDoctor.StartApp.shows;
import static me.garsavio.GarsavioDoctor.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.garsavio.Common.Activities.Account.ActivateActivity40;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Activities.AskDoctor.ConfirmPhotoActivity;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity361;
import me.garsavio.Common.Activities.AskDoctor.OthersProblemDetailActivity361;
import me.garsavio.Common.Activities.AskDoctor.ProblemAccelerateActivity;
import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.Common.Activities.AskDoctor.StartAskActivity;
import me.garsavio.Common.Activities.AskDoctor.ProblemRelatedInfoActivity;
import me.garsavio.Common.Activities.AskDoctor.SimilarProblemActivity;
import me.garsavio.Common.Activities.Knowledge.CheckupDetailActivity40;
import me.garsavio.Common.Activities.Knowledge.DrugDetailActivity40;
import me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.Common.Activities.Knowledge.SimilarProblemsActivity;
import me.garsavio.Common.Activities.Payment.ClinicAskAppendPayActivity;
import me.garsavio.Common.Activities.UserCenter.ProblemAssessActivity;
import me.garsavio.Common.Activities.UserCenter.Profile.PatientProfileEditActivity40;
import me.garsavio.Common.Debug.DebugMineProblemDetailActivity;
import me.garsavio.Common.favor.FavorProblemManager;
import me.garsavio.Common.Data.ProblemPost;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemQueueActivity;
import me.garsavio.GarsavioDoctor.Activities.Utils.URILauncherActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.GarsavioSexReform461.Activities.StartAskActivityReform461;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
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

    /** Answers the request the activity started last with RESULT_OK and data. */
    private static ShadowActivity.IntentForResult answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return asked;
    }

    /** True when the problem detail lists an image post. */
    private static boolean showsPhoto(Activity detail) {
        ListView posts = (ListView) detail.findViewById(R.id.list_view);
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            Object item = posts.getAdapter().getItem(i);
            if (item instanceof ProblemPost && ((ProblemPost) item).getContentType() == 67) {
                return true;
            }
        }
        return false;
    }

    /** Answers the photo chooser the activity opened with a picture, and confirms it on the confirm screen. */
    private static void pickPhoto(Activity activity) throws Exception {
        ShadowActivity.IntentForResult chooser = answer(activity, new Intent().setData(Uri.fromFile(picture())));
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Intent toConfirm = shadowOf(activity).getNextStartedActivityForResult().intent;
        ConfirmPhotoActivity confirm = Robolectric.buildActivity(ConfirmPhotoActivity.class, toConfirm).setup().get();
        confirm.findViewById(R.id.confirm).performClick();
        shadowOf(activity).receiveResult(toConfirm, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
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

    @Test
    public void aNewUserWhoRegistersFromTheAskScreenSubmitsAtTheFirstTap() throws Exception {
        StartAskActivityReform461 ask = askScreen(StartApp.main());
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
        pickPhoto(ask);
        ask.getCYSupportActionBar().getImageView1().performClick();

        assertTrue(StartApp.waitFor(() -> !server.store.problemsOf("13900139001").isEmpty(), 10000));
        Store.Problem problem = server.store.problemsOf("13900139001").get(0);
        assertTrue(problem.batches.get(0).content, problem.batches.get(0).content.contains("\"image\""));
        Intent toDetail = null;
        for (Intent started; StartApp.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null, 10000) && toDetail == null; ) {
            started = shadowOf(ask).getNextStartedActivity();
            toDetail = started.getComponent() != null
                    && MineProblemDetailActivity361.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        }
        assertTrue(toDetail != null);
        Activity detail = Robolectric.buildActivity(MineProblemDetailActivity361.class, toDetail).setup().get();
        assertTrue(shows(detail, QUESTION));
        assertTrue(showsPhoto(detail));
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

    @Test
    public void aProblemDeletedFromTheHistoryIsGoneFromTheListAndTheServer() throws Exception {
        MainActivityReform461 main = mainAs("13900139003");
        Store.Problem problem = problemOf("13900139003", null);
        FragmentActivity history = (FragmentActivity) history(main);
        longPressRow(history, QUESTION);
        assertTrue(choose(history, "删除"));
        assertTrue(StartApp.waitFor(() -> server.store.problem(problem.id) == null, 10000));
        assertTrue(StartApp.waitFor(() -> find(history.getWindow().getDecorView(), QUESTION) == null, 10000));
    }

    @Test
    public void theHistorysPhoneTabListsThePhoneOrders() throws Exception {
        MainActivityReform461 main = mainAs("13900139004");
        Store.User patient = server.store.user("13900139004");
        server.store.addPhoneOrder(patient, server.store.user("fuke"), true);
        Activity history = history(main);
        history.findViewById(R.id.history_tab_phone).performClick();
        // the pager scrolls to the phone tab's list (a frame-driven scroll, so the test reads the page wherever it is)
        assertTrue(StartApp.waitFor(() -> find(history.getWindow().getDecorView(), "王医生") != null, 10000));
        assertTrue(find(history.getWindow().getDecorView(), history.getString(R.string.phoneorder_state_unconfirmed)) != null);

        // the older orders screen (its route has no caller left) lists the same orders
        ActivityRouter.open(history, "garsavio://problem/orders/");
        Activity orders = StartApp.next(history, 0);
        assertTrue(shows(orders, "王医生"));
    }

    @Test
    public void theRatingOfAnAnsweredProblemReachesTheServer() throws Exception {
        MainActivityReform461 main = mainAs("13900139005");
        Store.Problem problem = problemOf("13900139005", "建议做个B超");
        FragmentActivity history = (FragmentActivity) history(main);
        longPressRow(history, QUESTION);
        assertTrue(choose(history, "先评价"));
        Activity assess = StartApp.next(history, 0);
        ((RatingBar) assess.findViewById(R.id.problemcomment_ratingbar)).setRating(2);
        assess.findViewById(R.id.problemcomment_button_submit).performClick();
        // a low rating without a remark asks for one, then whether to blacklist the doctor
        assertTrue(choose((FragmentActivity) assess, assess.getString(R.string.problemcomment_alert_button_submit)));
        assertTrue(choose((FragmentActivity) assess, assess.getString(R.string.confirm)));
        assertTrue(StartApp.waitFor(() -> server.store.assessment(problem) != null, 10000));
        assertEquals(2, server.store.assessment(problem).star);
        assertTrue(server.store.assessment(problem).blacklist);
        assertEquals(3, problem.status);
    }

    private static String lastText(Store.Problem problem) throws Exception {
        return new JSONArray(lastPost(problem)).getJSONObject(0).getString("text");
    }

    @Test
    public void aDoctorTakesTheProblemAndRepliesThroughTheDebugScreenAndThePatientSeesIt() throws Exception {
        MainActivityReform461 main = mainAs("13900139006");
        Store.Problem problem = problemOf("13900139006", null);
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
    public void anotherUsersProblemFromTheClinicListIsReadFavouredAndLinksToItsKnowledge() throws Exception {
        Store.Problem problem = server.store.createProblem(server.store.user("demo"), "", 8, "n", Store.textContent(QUESTION));
        server.store.reply(problem, server.store.user("fuke"),
                Store.textContent("可能是<a href=\"garsavio://knowledge/disease/12\">前列腺炎</a>，建议到医院检查"
                        + "<a href=\"garsavio://knowledge/checkup/7\">尿常规</a>，可用<a href=\"garsavio://knowledge/drug/3\">左氧氟沙星</a>"
                        + "，<a href=\"http://www.example.com/guide.html\">说明</a>"));
        MainActivityReform461 main = StartApp.main();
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

        TextView answer = (TextView) find(others.getWindow().getDecorView(), "可能是前列腺炎，建议到医院检查尿常规，可用左氧氟沙星，说明");
        Map<String, Intent> opened = new HashMap<>();
        for (ClickableSpan link : ((Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class)) {
            link.onClick(answer);
            if (shadowOf(others).peekNextStartedActivity() == null) {
                // a web link is opened in the browser once confirmed
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
            }
            Intent intent = shadowOf(others).getNextStartedActivity();
            opened.put(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString(), intent);
        }
        Intent disease = opened.get(Level2SearchResultActivity.class.getName());
        assertEquals("12", disease.getStringExtra("z0"));
        assertEquals("前列腺炎", disease.getStringExtra("z1"));
        assertEquals("7", opened.get(CheckupDetailActivity40.class.getName()).getStringExtra("z0"));
        assertEquals("3", opened.get(DrugDetailActivity40.class.getName()).getStringExtra("z0"));
        assertEquals(Intent.ACTION_VIEW, opened.get("http://www.example.com/guide.html").getAction());

        // the satisfaction survey below the answer leads to the feedback screen
        ListView list = (ListView) rowOf(answer).getParent();
        View survey = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(others.getString(R.string.satisfaction_survey), ((TextView) survey.findViewById(R.id.title)).getText().toString());
        survey.performClick();
        assertEquals(49, shadowOf(others).getNextStartedActivityForResult().requestCode);
    }

    /** The problem's detail screen, opened from the history list, once it shows its last post. */
    private MineProblemDetailActivity361 myProblem(MainActivityReform461 main, String lastText) throws Exception {
        Activity history = history(main);
        clickRow(history, QUESTION);
        MineProblemDetailActivity361 detail = (MineProblemDetailActivity361) StartApp.next(history, 0);
        assertTrue(shows(detail, lastText));
        return detail;
    }

    /** A problem of the user in clinic 1 asking QUESTION, answered by the seeded doctor unless answer is null. */
    private Store.Problem problemOf(String username, String answer) {
        Store.Problem problem = server.store.createProblem(server.store.user(username), "", 1, "n", Store.textContent(QUESTION));
        if (answer != null) {
            server.store.reply(problem, server.store.user("fuke"), Store.textContent(answer));
        }
        return problem;
    }

    private static String lastPost(Store.Problem problem) {
        return problem.batches.get(problem.batches.size() - 1).content;
    }

    @Test
    public void photoAndVoicePostsOnMyProblemReachTheServer() throws Exception {
        MainActivityReform461 main = mainAs("13900139007");
        Store.Problem problem = problemOf("13900139007", "请拍张照片看看");
        MineProblemDetailActivity361 detail = myProblem(main, "请拍张照片看看");
        int batches = problem.batches.size();

        detail.findViewById(R.id.myproblem_button_camara).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_button1).performClick();
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        }
        pickPhoto(detail);
        assertTrue(StartApp.waitFor(() -> problem.batches.size() > batches, 10000));
        assertTrue(lastPost(problem), lastPost(problem).contains("\"image\""));

        detail.findViewById(R.id.myproblem_button_microphone).performClick();
        View record = detail.findViewById(R.id.myproblem_button_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 6000, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(StartApp.waitFor(() -> problem.batches.size() > batches + 1, 10000));
        assertTrue(lastPost(problem), lastPost(problem).contains("\"audio\""));

        // tapped, the voice post plays (the host's player takes any file as 6 s of sound) and its horn runs the voice animation
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        ListView list = detail.mCommonListView.getListView();
        for (int i = 1; i < list.getCount(); i++) {
            Object post = list.getItemAtPosition(i - 1);
            if (post instanceof ProblemPost && ((ProblemPost) post).getContentType() == 119) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(StartApp.waitFor(() -> find(detail.getWindow().getDecorView(), v -> v instanceof ImageView
                && ((ImageView) v).getDrawable() instanceof AnimationDrawable
                && ((AnimationDrawable) ((ImageView) v).getDrawable()).isRunning()) != null, 10000));
    }

    @Test
    public void aRefusedFollowUpIsKeptAsADraftAndTheScreenThenOffersToPay() throws Exception {
        MainActivityReform461 main = mainAs("13900139008");
        Store.Problem problem = problemOf("13900139008", "多喝水，注意休息");
        server.store.freeFollowUps = 1;
        MineProblemDetailActivity361 detail = myProblem(main, "多喝水，注意休息");
        // the free follow-up is used meanwhile (from another device), so this one is refused
        server.store.addBatch(problem, "p", Store.textContent("还需要复查吗？"));
        type(detail, R.id.myproblem_edittext_content, "吃了药还是不舒服怎么办");
        detail.findViewById(R.id.myproblem_button_send).performClick();
        assertTrue(StartApp.waitFor(() -> detail.getSharedPreferences("MineProblemDetailActivity361_unpost_problems", 0)
                .getString(String.valueOf(problem.id), "").contains("吃了药还是不舒服怎么办"), 10000));
        detail.finish();

        Activity reopened = Robolectric.buildActivity(MineProblemDetailActivity361.class, detail.getIntent()).setup().get();
        assertTrue(shows(reopened, "吃了药还是不舒服怎么办"));
        View pay = reopened.findViewById(R.id.myproblem_button_ask_to_pay);
        assertTrue(pay.isShown());
        pay.performClick();
        ShadowActivity.IntentForResult toPay = shadowOf(reopened).getNextStartedActivityForResult();
        assertEquals(288, toPay.requestCode);
        assertEquals(ClinicAskAppendPayActivity.class.getName(), toPay.intent.getComponent().getClassName());

        // with follow-ups allowed again (paid elsewhere), the draft's warning resends it and the draft is gone
        server.store.freeFollowUps = 5;
        int posts = problem.batches.size();
        row(reopened, "吃了药还是不舒服怎么办").findViewById(R.id.warning).performClick();
        assertTrue(choose((FragmentActivity) reopened, reopened.getString(R.string.myproblem_resend)));
        assertTrue(StartApp.waitFor(() -> problem.batches.size() > posts, 10000));
        assertEquals("吃了药还是不舒服怎么办", lastText(problem));
        assertTrue(StartApp.waitFor(() -> !reopened.getSharedPreferences("MineProblemDetailActivity361_unpost_problems", 0)
                .getString(String.valueOf(problem.id), "").contains("吃了药"), 10000));
    }

    @Test
    public void aPatientProfileIsAddedFromMyProblemAndSentWithIt() throws Exception {
        MainActivityReform461 main = mainAs("13900139009");
        Store.Problem problem = problemOf("13900139009", null);
        MineProblemDetailActivity361 detail = myProblem(main, QUESTION);
        View profile = detail.findViewById(R.id.myproblem_layout_patient_profile);
        assertTrue(StartApp.waitFor(profile::isShown, 10000));
        int batches = problem.batches.size();
        // no profile yet: the choice adds one
        profile.performClick();
        ShadowActivity.IntentForResult toEdit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(144, toEdit.requestCode);
        PatientProfileEditActivity40 edit = Robolectric.buildActivity(PatientProfileEditActivity40.class, toEdit.intent).setup().get();
        type(edit, R.id.editpatientprofile_edittext_name, "小王");
        edit.findViewById(R.id.editpatientprofile_radio_button_female).performClick();
        edit.findViewById(R.id.editpatientprofile_button_save).performClick();
        // a birthday of today is confirmed first
        choose(edit, edit.getString(R.string.ok));
        assertTrue(StartApp.waitFor(edit::isFinishing, 10000));
        shadowOf(detail).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        detail.findViewById(R.id.myproblem_button_patient_profile_ok).performClick();
        assertTrue(StartApp.waitFor(() -> problem.batches.size() > batches, 10000));
        assertEquals("女,  0", lastText(problem));
    }

    @Test
    public void aMemberRatingMyAnsweredProblemClosesItAndMayShareIt() throws Exception {
        MainActivityReform461 main = mainAs("13900139010");
        // a member, as an earlier login stored it
        UserAccount.getUser(main).setVipStatus("vip");
        Store.Problem problem = problemOf("13900139010", "没有大问题");
        MineProblemDetailActivity361 detail = myProblem(main, "没有大问题");
        ListView list = (ListView) detail.findViewById(R.id.list_view);
        // the footers below the answer: the rating prompt, then the note that the answer is for reference
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        footer.performClick();
        ShadowActivity.IntentForResult toAssess = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(261, toAssess.requestCode);
        Activity assess = Robolectric.buildActivity(ProblemAssessActivity.class, toAssess.intent).setup().get();
        assess.findViewById(R.id.problemcomment_button_submit).performClick();
        assertTrue(StartApp.waitFor(() -> server.store.assessment(problem) != null, 10000));
        assertEquals(5, server.store.assessment(problem).star);
        // five stars from a member: the screen stays, offering to share the doctor and the problem
        assertTrue(StartApp.waitFor(() -> assess.findViewById(R.id.problemcomment_layout_share).isShown(), 10000));
        assess.findViewById(R.id.problemcomment_layout_share_problem).performClick();
        StartApp.waitFor(() -> false, 100);
        assertTrue(((FragmentActivity) assess).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing()));
        shadowOf(detail).receiveResult(toAssess.intent, shadowOf(assess).getResultCode(), null);
        assertTrue(detail.findViewById(R.id.myproblem_textview_problem_closed).isShown());
    }

    @Test
    public void myProblemsRelatedAndSimilarProblemsAreListed() throws Exception {
        MainActivityReform461 main = mainAs("13900139011");
        Store.Problem problem = problemOf("13900139011", "建议做个检查");
        // one of the same clinic that no doctor has answered yet: no list may show it (it has no doctor)
        server.store.createProblem(server.store.user("demo"), "", 1, "n", Store.textContent("白带有点多正常吗"));
        MineProblemDetailActivity361 detail = myProblem(main, "建议做个检查");
        // the action bar's related problems open the related search for this problem, which lists them
        find(detail.getWindow().getDecorView(), "相关问题").performClick();
        Activity related = StartApp.next(detail, 0);
        assertEquals(Level2SearchResultActivity.class, related.getClass());
        assertEquals(String.valueOf(problem.id), related.getIntent().getStringExtra("z0"));
        String similar = "月经推迟一周正常吗？";
        assertTrue(shows(related, similar));

        // the older screens, whose callers are gone: related content, then its similar problems
        ActivityLauncher.open(detail, ProblemRelatedInfoActivity.class, "f1", String.valueOf(problem.id));
        Activity relatedInfo = StartApp.next(detail, 0);
        assertTrue(shows(relatedInfo, similar));
        ListView list = (ListView) relatedInfo.findViewById(R.id.list_view);
        list.setSelection(7);
        assertTrue(shows(relatedInfo, "更多相似问题"));
        list.performItemClick(null, 7, 7);
        Activity similarProblems = StartApp.next(relatedInfo, 0);
        assertEquals(SimilarProblemsActivity.class, similarProblems.getClass());
        assertTrue(shows(similarProblems, similar));

        ActivityRouter.open(detail, "garsavio://problem/related/", "f1", String.valueOf(problem.id));
        Activity similarProblem = StartApp.next(detail, 0);
        assertEquals(SimilarProblemActivity.class, similarProblem.getClass());
        assertTrue(shows(similarProblem, similar));
    }

    @Test
    public void theOlderRemarkScreenRatesAnAnsweredProblem() throws Exception {
        MainActivityReform461 main = mainAs("13900139012");
        Store.Problem problem = problemOf("13900139012", "没有大问题");
        MineProblemDetailActivity361 detail = myProblem(main, "没有大问题");
        // its route has no caller left
        ActivityRouter.open(detail, "garsavio://problem/assess/", "f1", String.valueOf(problem.id));
        Activity remark = StartApp.next(detail, 0);
        ((RatingBar) remark.findViewById(R.id.ask_doc_remark_ratingBar)).setRating(3);
        remark.findViewById(R.id.ask_doc_remark_submit_textView).performClick();
        // a middling rating asks for a reason first
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        type(remark, R.id.ask_doc_remark_view_editText, "回复太慢了");
        remark.findViewById(R.id.ask_doc_remark_submit_textView).performClick();
        assertTrue(StartApp.waitFor(() -> server.store.assessment(problem) != null, 10000));
        assertEquals(3, server.store.assessment(problem).star);
        assertEquals("回复太慢了", server.store.assessment(problem).remark);
    }

    @Test
    public void theClinicAskScreenSendsAQuestionAndOffersAMemberTheProblem() throws Exception {
        MainActivityReform461 main = mainAs("13900139013");
        UserAccount.getUser(main).setVipStatus("vip");
        // a link to the problems of a clinic that has no answered ones yet, then its ask button
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.url_scheme) + "://"
                + main.getString(R.string.url_scheme_host) + "/clinics/2/problems"));
        Activity launcher = Robolectric.buildActivity(URILauncherActivity.class, link).setup().get();
        Activity clinic = StartApp.next(launcher, 0);
        clinic.findViewById(R.id.clinic_problems_button_ask).performClick();
        FragmentActivity ask = (FragmentActivity) StartApp.next(clinic, 0);
        assertEquals(StartAskActivity.class, ask.getClass());

        find(ask.getWindow().getDecorView(), ask.getString(R.string.start_ask_submit)).performClick();
        assertTrue(ShadowToast.showedToast(ask.getString(R.string.problem_init_input_empty_msg)));
        type(ask, R.id.start_ask_edit_content, QUESTION);
        find(ask.getWindow().getDecorView(), ask.getString(R.string.start_ask_submit)).performClick();

        assertTrue(StartApp.waitFor(() -> !server.store.problemsOf("13900139013").isEmpty(), 10000));
        Store.Problem problem = server.store.problemsOf("13900139013").get(0);
        assertEquals(2, problem.clinicNo);
        Activity accelerate = StartApp.nextStarted(ask);
        assertEquals(ProblemAccelerateActivity.class, accelerate.getClass());
        // the history opens with the problem's detail over it
        accelerate.findViewById(R.id.problemaccelerate_view).performClick();
        Activity detail = StartApp.next(accelerate, 0);
        assertEquals(ProblemHistoryTabActivity.class.getName(), shadowOf(accelerate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shows(detail, QUESTION));
    }
}

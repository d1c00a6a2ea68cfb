package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.StartApp.logInFromMenu;
import static me.garsavio.GarsavioDoctor.StartApp.main;
import static me.garsavio.GarsavioDoctor.StartApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import me.garsavio.Common.Activities.Account.ActivateActivity40;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Activities.AskDoctor.MineProblemDetailActivity361;
import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.Common.user.UserAccount;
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
import org.robolectric.shadows.ShadowToast;

/** Asking a doctor from the main screen's tab 1: register and activate, ask, the list, the detail, replies. */
@RunWith(RobolectricTestRunner.class)
public class AskDoctorJobsTest {
    private static final String QUESTION = "最近两周总是失眠，白天没有精神";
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

    /** The ask screen with the question typed: tab 1, then its footer button. */
    private static StartAskActivityReform461 askScreen(MainActivityReform461 main) throws Exception {
        StartAskActivityReform461 ask = StartApp.askScreen(main);
        ((EditText) ask.findViewById(R.id.gendor_start_ask_content_et)).setText(QUESTION);
        return ask;
    }

    @Test
    public void aNewUserAskingRegistersAndActivatesWithTheSmsCode() throws Exception {
        StartAskActivityReform461 ask = askScreen(main());
        ask.getCYSupportActionBar().getImageView1().performClick();
        RegisterActivity40 register = (RegisterActivity40) StartApp.next(ask, 0);
        ((EditText) register.findViewById(R.id.register_edittext_username)).setText("13800138000");
        ((EditText) register.findViewById(R.id.register_edittext_password)).setText("secret6");
        register.findViewById(R.id.register_checkbox_terms).performClick();
        register.findViewById(R.id.register_button_reg).performClick();

        assertTrue(StartApp.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null, 10000));
        Intent toActivate = shadowOf(register).getNextStartedActivityForResult().intent;
        ActivateActivity40 activate = Robolectric.buildActivity(ActivateActivity40.class, toActivate).setup().get();
        assertTrue(StartApp.waitFor(() -> server.store.activationCode("13800138000") != null, 10000));
        ((EditText) activate.findViewById(R.id.activate_textedit_code)).setText("000000".equals(
                server.store.activationCode("13800138000")) ? "111111" : "000000");
        activate.findViewById(R.id.activate_button_submit).performClick();
        assertTrue(StartApp.waitFor(() -> ShadowToast.showedToast("验证码错误"), 10000));
        assertFalse(activate.isFinishing());
        ((EditText) activate.findViewById(R.id.activate_textedit_code)).setText(server.store.activationCode("13800138000"));
        activate.findViewById(R.id.activate_button_submit).performClick();
        assertTrue(StartApp.waitFor(activate::isFinishing, 10000));

        shadowOf(register).receiveResult(toActivate,
                shadowOf(activate).getResultCode(), shadowOf(activate).getResultIntent());
        assertTrue(register.isFinishing());
        assertTrue(UserAccount.getUser(register).isLoggedIn());
    }

    @Test
    public void anAskedQuestionIsListedAndItsDetailShowsTheDoctorsReply() throws Exception {
        Store.User patient = server.store.addUser("13900139000", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, patient.username, "secret6");
        StartAskActivityReform461 ask = askScreen(main);
        ask.getCYSupportActionBar().getImageView1().performClick();

        assertTrue(StartApp.waitFor(() -> !server.store.problemsOf(patient.username).isEmpty(), 10000));
        // the app opens the main screen, the history over it and the new problem's detail on top
        assertTrue(StartApp.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null, 10000));
        Intent detailIntent = shadowOf(ask).getNextStartedActivity();
        assertEquals(MineProblemDetailActivity361.class.getName(), detailIntent.getComponent().getClassName());
        Activity history = StartApp.next(ask, 0);
        assertEquals(ProblemHistoryTabActivity.class, history.getClass());
        assertTrue("not listed", shows(history, QUESTION));

        List<Store.Problem> problems = server.store.problemsOf(patient.username);
        server.store.reply(problems.get(0), server.store.user("fuke"), Store.textContent("规律作息，睡前不要看手机"));
        Activity detail = Robolectric.buildActivity(MineProblemDetailActivity361.class, detailIntent).setup().get();
        assertTrue("no reply", shows(detail, "规律作息，睡前不要看手机"));

        // the patient's follow-up goes to the server: a fresh detail screen shows it
        int batches = problems.get(0).batches.size();
        ((EditText) detail.findViewById(R.id.myproblem_edittext_content)).setText("谢谢医生，需要吃药吗？");
        detail.findViewById(R.id.myproblem_button_send).performClick();
        assertTrue(StartApp.waitFor(() -> problems.get(0).batches.size() > batches, 10000));
        Activity reopened = Robolectric.buildActivity(MineProblemDetailActivity361.class, detailIntent).setup().get();
        assertTrue(shows(reopened, "谢谢医生，需要吃药吗？"));
    }
}

package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import me.garsavio.Common.Activities.Account.RegisterSelectionActivity;
import me.garsavio.Common.Activities.Account.ThirdPartyLoginActivity;
import me.garsavio.Common.Activities.UserCenter.InviteActivity;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the app's start: log in, register, passwords and phone, patients, settings, about. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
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

    private static MainActivityReform461 main() throws Exception {
        return (MainActivityReform461) StartApp.next(StartApp.launch(), 3000);
    }

    /** Clicks an entry of the main screen's overflow menu. */
    private static void menu(MainActivityReform461 main, int entry) {
        main.getCYSupportActionBar().getImageView2().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(entry).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen; true when it finishes. */
    private static boolean logIn(Activity login, String username, String password) throws Exception {
        type(login, R.id.login_edittext_username, username);
        type(login, R.id.login_edittext_password, password);
        login.findViewById(R.id.login_button_login).performClick();
        return StartApp.waitFor(login::isFinishing, 10000);
    }

    /** Presses button (AlertDialog.BUTTON_POSITIVE / _NEGATIVE) of the dialog on screen. */
    private static void press(int button) throws Exception {
        StartApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        StartApp.waitFor(() -> false, 100);
    }

    private static boolean toasted(String text) throws InterruptedException {
        return StartApp.waitFor(() -> ShadowToast.showedToast(text), 10000);
    }

    // ---- 1. log in ----

    @Test
    public void aWrongPasswordIsRefusedTheRightOneLogsInAndTheMenuLogsOut() throws Exception {
        server.store.addUser("13700137000", "secret6");
        MainActivityReform461 main = main();
        menu(main, R.id.gender_group_tv_user);
        Activity login = StartApp.next(main, 0);

        assertFalse(logIn(login, "13700137000", "wrong66"));
        assertTrue(toasted(login.getString(R.string.username_error)));
        assertTrue(logIn(login, "13700137000", "secret6"));
        assertTrue(UserAccount.getUser(main).isLoggedIn());

        menu(main, R.id.gender_group_tv_logout);
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(UserAccount.getUser(main).isLoggedIn());
    }

    @Test
    public void aLoginScreenOpenedWhileLoggedOutReturnsToItAfterTheLogin() throws Exception {
        server.store.addUser("13700137001", "secret6");
        MainActivityReform461 main = main();
        ActivityRouter.o(main, "garsavio://usercenter/invite/");
        Activity invite = StartApp.next(main, 0);
        assertTrue(invite.isFinishing());
        RegisterSelectionActivity select = (RegisterSelectionActivity) StartApp.next(invite, 0);

        select.findViewById(R.id.register_selection_button_login).performClick();
        Activity login = StartApp.next(select, 0);
        assertTrue(logIn(login, "13700137001", "secret6"));

        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void qqAndWeiboSignInsEndOnTheirErrorPaths() throws Exception {
        MainActivityReform461 main = main();
        menu(main, R.id.gender_group_tv_user);
        GarsavioLoginActivity login = (GarsavioLoginActivity) StartApp.next(main, 0);

        login.findViewById(R.id.login_button_qq_login).performClick();
        assertTrue(toasted("登录失败，请重试"));
        assertFalse(login.isFinishing());

        login.findViewById(R.id.login_button_sina_login).performClick();
        assertTrue(login.isFinishing());
        ThirdPartyLoginActivity weibo = (ThirdPartyLoginActivity) StartApp.next(login, 0);
        assertTrue(toasted("验证失败，请稍后重试"));
        assertTrue(weibo.isFinishing());
        assertFalse(UserAccount.getUser(main).isLoggedIn());
    }
}

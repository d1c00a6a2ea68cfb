package me.garsavio.GarsavioDoctor;

import static me.garsavio.GarsavioDoctor.StartApp.logIn;
import static me.garsavio.GarsavioDoctor.StartApp.logInFromMenu;
import static me.garsavio.GarsavioDoctor.StartApp.main;
import static me.garsavio.GarsavioDoctor.StartApp.menu;
import static me.garsavio.GarsavioDoctor.StartApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.Common.Activities.Account.ActivateActivity40;
import me.garsavio.Common.Activities.Account.FindPasswordActivity;
import me.garsavio.Common.Activities.Account.ModifyPasswordActivity;
import me.garsavio.Common.Activities.Account.RegisterActivity40;
import me.garsavio.Common.Activities.Account.RegisterSelectionActivity;
import me.garsavio.Common.Activities.Account.ThirdPartyLoginActivity;
import me.garsavio.Common.Activities.Account.InputInviteCodeActivity;
import me.garsavio.Common.Activities.UserCenter.CheckPinActivity;
import me.garsavio.Common.Activities.UserCenter.InviteActivity;
import me.garsavio.Common.Activities.UserCenter.PinCodeActivity;
import me.garsavio.Common.Activities.About.FeedbackActivity;
import me.garsavio.Common.Activities.About.SatisfactionActivity;
import me.garsavio.Common.Activities.About.SoftwaresActivity;
import me.garsavio.Common.Activities.UserCenter.TelecomPromotionActivity;
import me.garsavio.Common.Data40.HomeMessage;
import me.garsavio.Common.DataManager.PinCodeManager;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.Common.Activities.UserCenter.Profile.PatientProfileEditActivity40;
import me.garsavio.Common.Activities.UserCenter.Profile.PatientProfileInfoActivity40;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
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
        PinCodeManager.setPinCode(RuntimeEnvironment.getApplication(), null);
        // the session cookies live in the process-wide cookie store: the next test class starts without them
        UserAccount.getUser(RuntimeEnvironment.getApplication()).logout();
        server.stop();
        StartApp.forgetAccount();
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

    /** The register selection screen, as a login-only screen opened while logged out sends there. */
    private static RegisterSelectionActivity registerSelection(MainActivityReform461 main) throws Exception {
        ActivityRouter.open(main, "garsavio://usercenter/invite/");
        return (RegisterSelectionActivity) StartApp.next(StartApp.next(main, 0), 0);
    }

    /** The user center of the old home (garsavio://main/, the route the app's "go home" paths take). */
    private static Activity userCenter(MainActivityReform461 main) throws Exception {
        ActivityRouter.open(main, "garsavio://main/");
        Activity home = StartApp.next(main, 0);
        home.findViewById(R.id.sex_relativelayout_user_center).performClick();
        return StartApp.next(home, 0);
    }

    /** The six digits of the last SMS the server sent to phone. */
    private String smsCode(String phone) throws InterruptedException {
        assertTrue(StartApp.waitFor(() -> server.store.lastSmsTo(phone) != null, 10000));
        Matcher digits = Pattern.compile("\\d{6}").matcher(server.store.lastSmsTo(phone));
        assertTrue(digits.find());
        return digits.group();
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
    public void theLoginButtonTurnsOffAgainWhenAFieldIsCleared() throws Exception {
        MainActivityReform461 main = main();
        menu(main, R.id.gender_group_tv_user);
        Activity login = StartApp.next(main, 0);

        type(login, R.id.login_edittext_username, "13700137002");
        type(login, R.id.login_edittext_password, "secret6");
        assertTrue(login.findViewById(R.id.login_button_login).isEnabled());
        type(login, R.id.login_edittext_password, "");
        assertFalse(login.findViewById(R.id.login_button_login).isEnabled());
    }

    @Test
    public void aLoginScreenOpenedWhileLoggedOutReturnsToItAfterTheLogin() throws Exception {
        server.store.addUser("13700137001", "secret6");
        MainActivityReform461 main = main();
        ActivityRouter.open(main, "garsavio://usercenter/invite/");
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

    // ---- 2. register ----

    @Test
    public void theSmsOneTapRegistersThePhoneAndLogsItIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        RegisterSelectionActivity select = registerSelection(main());

        select.findViewById(R.id.register_selection_button_sms).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(select.getString(R.string.sms_register_receiver), sms.getDestinationAddress());
        server.store.receiveSms("13600136000", sms.getText());
        String ok = select.getString(R.string.register_selection_sms_ok);
        assertTrue(StartApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ok.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 20000));
        press(AlertDialog.BUTTON_POSITIVE);

        Activity login = StartApp.next(select, 0);
        assertTrue(StartApp.waitFor(login::isFinishing, 10000));
        assertTrue(UserAccount.getUser(login).isLoggedIn());
        assertEquals("13600136000", UserAccount.getUser(login).getUsername());
    }

    @Test
    public void theSmsOneTapOfAPhoneRegisteredBeforeOffersTheLogin() throws Exception {
        server.store.addUser("13600136001", "secret6");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        RegisterSelectionActivity select = registerSelection(main());

        select.findViewById(R.id.register_selection_button_sms).performClick();
        server.store.receiveSms("13600136001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        String duplicated = select.getString(R.string.register_selection_sms_duplicated);
        assertTrue(StartApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && duplicated.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 20000));
        press(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(GarsavioLoginActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserAccount.getUser(select).isLoggedIn());
    }

    @Test
    public void theSmsOneTapKeepsCheckingUntilTheSmsArrives() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        RegisterSelectionActivity select = registerSelection(main());

        select.findViewById(R.id.register_selection_button_sms).performClick();
        // the first check, 5 s after the tap, finds no SMS yet
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        StartApp.waitFor(() -> false, 2000);
        server.store.receiveSms("13600136002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        String ok = select.getString(R.string.register_selection_sms_ok);
        assertTrue(StartApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ok.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 20000));
    }

    @Test
    public void theRegisterScreenRefusesAUserNameOrPasswordTheValidatorRefuses() throws Exception {
        RegisterSelectionActivity select = registerSelection(main());
        select.findViewById(R.id.register_selection_button_normal).performClick();
        RegisterActivity40 register = (RegisterActivity40) StartApp.next(select, 0);
        register.findViewById(R.id.register_checkbox_terms).performClick();

        type(register, R.id.register_edittext_username, "2380013800");
        type(register, R.id.register_edittext_password, "secret6");
        register.findViewById(R.id.register_button_reg).performClick();
        assertTrue(toasted(register.getString(R.string.register_username_err)));
        type(register, R.id.register_edittext_username, "13800138001");
        type(register, R.id.register_edittext_password, "se cret");
        register.findViewById(R.id.register_button_reg).performClick();
        assertTrue(toasted(register.getString(R.string.register_password_err)));
        StartApp.waitFor(() -> false, 500);
        assertEquals(null, server.store.user("13800138001"));
    }

    @Test
    public void aRegisterOpenedFromALoginScreenEndsOnThePageThatAskedForTheLogin() throws Exception {
        RegisterSelectionActivity select = registerSelection(main());
        select.findViewById(R.id.register_selection_button_login).performClick();
        Activity login = StartApp.next(select, 0);
        login.findViewById(R.id.action_bar_button_navi).performClick();
        RegisterActivity40 register = (RegisterActivity40) StartApp.next(login, 0);

        register.findViewById(R.id.register_checkbox_terms).performClick();
        type(register, R.id.register_edittext_username, "13800138002");
        type(register, R.id.register_edittext_password, "secret6");
        register.findViewById(R.id.register_button_reg).performClick();
        assertTrue(StartApp.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null, 10000));
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(InviteActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 3. passwords and phone ----

    @Test
    public void aFoundPasswordComesBySmsAndLogsIn() throws Exception {
        server.store.addUser("13500135000", "forgot1");
        MainActivityReform461 main = main();
        menu(main, R.id.gender_group_tv_user);
        Activity login = StartApp.next(main, 0);
        login.findViewById(R.id.login_textview_findpass).performClick();
        FindPasswordActivity find = (FindPasswordActivity) StartApp.next(login, 0);

        type(find, R.id.findpass_edittext_phone, "13500135000");
        find.findViewById(R.id.findpass_button_submit).performClick();
        assertTrue(StartApp.waitFor(find::isFinishing, 10000));

        assertFalse(logIn(login, "13500135000", "forgot1"));
        assertTrue(logIn(login, "13500135000", smsCode("13500135000")));
    }

    @Test
    public void aModifiedPasswordIsTheOneTheNextLoginUses() throws Exception {
        server.store.addUser("13500135001", "oldpass1");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13500135001", "oldpass1");
        menu(main, R.id.gender_group_tv_settings);
        Activity settings = StartApp.next(main, 0);
        settings.findViewById(R.id.settings_tv_password).performClick();
        ModifyPasswordActivity modify = (ModifyPasswordActivity) StartApp.next(settings, 0);

        type(modify, R.id.modifypassword_edittext_psw, "oldpass1");
        type(modify, R.id.modifypassword_edittext_new_psw, "newpass2");
        type(modify, R.id.modifypassword_edittext_confirm_psw, "newpass2");
        modify.findViewById(R.id.modifypassword_button_save).performClick();
        assertTrue(StartApp.waitFor(modify::isFinishing, 10000));

        menu(main, R.id.gender_group_tv_logout);
        press(AlertDialog.BUTTON_POSITIVE);
        menu(main, R.id.gender_group_tv_user);
        Activity login = StartApp.next(main, 0);
        assertFalse(logIn(login, "13500135001", "oldpass1"));
        assertTrue(logIn(login, "13500135001", "newpass2"));
    }

    @Test
    public void aWrongCurrentPasswordNeverReachesTheServer() throws Exception {
        server.store.addUser("13500135004", "oldpass1");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13500135004", "oldpass1");
        ActivityRouter.open(main, "garsavio://usercenter/modify_psw/");
        ModifyPasswordActivity modify = (ModifyPasswordActivity) StartApp.next(main, 0);

        type(modify, R.id.modifypassword_edittext_psw, "notmine1");
        type(modify, R.id.modifypassword_edittext_new_psw, "newpass2");
        type(modify, R.id.modifypassword_edittext_confirm_psw, "newpass2");
        modify.findViewById(R.id.modifypassword_button_save).performClick();
        StartApp.waitFor(() -> false, 1000);

        assertFalse(modify.isFinishing());
        menu(main, R.id.gender_group_tv_logout);
        press(AlertDialog.BUTTON_POSITIVE);
        menu(main, R.id.gender_group_tv_user);
        assertTrue(logIn(StartApp.next(main, 0), "13500135004", "oldpass1"));
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() throws Exception {
        server.store.addUser("13500135002", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13500135002", "secret6");
        ActivityRouter.open(main, "garsavio://register/bindphone/");
        Activity bind = StartApp.next(main, 0);

        type(bind, R.id.bindphone_textedit_phone, "13400134000");
        bind.findViewById(R.id.bindphone_button_submit).performClick();
        assertTrue(StartApp.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null, 10000));
        Intent toActivate = shadowOf(bind).getNextStartedActivityForResult().intent;
        ActivateActivity40 activate = (ActivateActivity40) Robolectric
                .buildActivity(ActivateActivity40.class, toActivate).setup().get();
        String code = smsCode("13400134000");
        type(activate, R.id.activate_textedit_code, "000000".equals(code) ? "111111" : "000000");
        activate.findViewById(R.id.activate_button_submit).performClick();
        assertTrue(toasted("验证码错误"));
        assertFalse(activate.isFinishing());
        type(activate, R.id.activate_textedit_code, code);
        activate.findViewById(R.id.activate_button_submit).performClick();
        assertTrue(StartApp.waitFor(activate::isFinishing, 10000));

        assertEquals("13400134000", server.store.boundPhones.get("13500135002"));
        assertEquals("13400134000", UserAccount.getUser(main).getBindPhone());
    }

    // ---- 4. patient profiles ----

    private static String[] names(PatientProfileInfoActivity40 list) {
        ViewGroup cells = (ViewGroup) list.findViewById(R.id.patientprofile_linearlayout_content);
        String[] names = new String[cells.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) cells.getChildAt(i).findViewById(R.id.patientprofile_textview_name)).getText().toString();
        }
        return names;
    }

    @Test
    public void patientProfilesAreAddedEditedAndDeletedOnTheServer() throws Exception {
        server.store.addUser("13500135003", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13500135003", "secret6");
        Activity center = userCenter(main);
        center.findViewById(R.id.user_center_text_view_personal_info).performClick();
        PatientProfileInfoActivity40 list = (PatientProfileInfoActivity40) StartApp.next(center, 0);

        list.findViewById(R.id.patientprofile_textview_add).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        PatientProfileEditActivity40 edit = (PatientProfileEditActivity40) Robolectric
                .buildActivity(PatientProfileEditActivity40.class, toEdit).setup().get();
        type(edit, R.id.editpatientprofile_edittext_name, "张三");
        edit.findViewById(R.id.editpatientprofile_button_save).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(StartApp.waitFor(edit::isFinishing, 10000));
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(StartApp.waitFor(() -> names(list).length == 1 && names(list)[0].equals("张三"), 10000));

        ViewGroup cells = (ViewGroup) list.findViewById(R.id.patientprofile_linearlayout_content);
        cells.getChildAt(0).performClick();
        toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        edit = (PatientProfileEditActivity40) Robolectric
                .buildActivity(PatientProfileEditActivity40.class, toEdit).setup().get();
        type(edit, R.id.editpatientprofile_edittext_name, "张三丰");
        edit.findViewById(R.id.editpatientprofile_button_save).performClick();
        PatientProfileEditActivity40 edited = edit;
        assertTrue(StartApp.waitFor(edited::isFinishing, 10000));
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(StartApp.waitFor(() -> names(list).length == 1 && names(list)[0].equals("张三丰"), 10000));

        cells.getChildAt(0).performLongClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(StartApp.waitFor(() -> names(list).length == 0, 10000));
        PatientProfileInfoActivity40 reopened = (PatientProfileInfoActivity40) Robolectric
                .buildActivity(PatientProfileInfoActivity40.class).setup().get();
        StartApp.waitFor(() -> false, 1000);
        assertEquals(0, names(reopened).length);
    }

    // ---- 5. settings ----

    private static boolean checked(Activity activity, int id) {
        return ((CheckedTextView) activity.findViewById(id)).isChecked();
    }

    @Test
    public void settingsSwitchPushesOffOnTheServerAndCheckForUpdates() throws Exception {
        Store.User user = server.store.addUser("13300133000", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13300133000", "secret6");
        menu(main, R.id.gender_group_tv_settings);
        Activity settings = StartApp.next(main, 0);

        assertTrue(checked(settings, R.id.settings_checked_text_view_tip_push));
        settings.findViewById(R.id.settings_checked_text_view_tip_push).performClick();
        assertTrue(StartApp.waitFor(() -> !checked(settings, R.id.settings_checked_text_view_tip_push), 10000));
        assertFalse(user.forumReplyPush);

        assertTrue(checked(settings, R.id.settings_checked_text_view_doctor_push));
        settings.findViewById(R.id.settings_checked_text_view_doctor_push).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(StartApp.waitFor(() -> !checked(settings, R.id.settings_checked_text_view_doctor_push), 10000));

        settings.findViewById(R.id.settings_tv_upgrade).performClick();
        assertTrue(toasted("当前已是最新版本"));

        // help, disclaimer and team: each page the web view loads holds text of its own
        int[][] pages = {{R.id.settings_tv_help, R.string.help}, {R.id.settings_tv_declaration, R.string.declaration},
                {R.id.settings_tv_about, R.string.our_team}};
        for (int[] page : pages) {
            settings.findViewById(page[0]).performClick();
            String url = loadedUrl(StartApp.next(settings, 0), R.id.web_view);
            try (InputStream body = new java.net.URL(url).openStream()) {
                String text = new String(body.readAllBytes(), "UTF-8");
                assertTrue(text, text.contains(settings.getString(page[1])) && text.contains("<p>"));
            }
        }
    }

    @Test
    public void theReplyPushSwitchedOffIsStillOffWhenTheSettingsOpenAgain() throws Exception {
        server.store.addUser("13300133000", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13300133000", "secret6");
        menu(main, R.id.gender_group_tv_settings);
        Activity settings = StartApp.next(main, 0);
        settings.findViewById(R.id.settings_checked_text_view_tip_push).performClick();
        assertTrue(StartApp.waitFor(() -> !checked(settings, R.id.settings_checked_text_view_tip_push), 10000));

        menu(main, R.id.gender_group_tv_settings);
        Activity again = StartApp.next(main, 0);
        assertFalse(checked(again, R.id.settings_checked_text_view_tip_push));
        // switched on again, as the next start finds it
        again.findViewById(R.id.settings_checked_text_view_tip_push).performClick();
        assertTrue(StartApp.waitFor(() -> checked(again, R.id.settings_checked_text_view_tip_push), 10000));
    }

    private static void typePin(Activity activity, String pin) {
        int[] ids = {R.id.pincode_input_1, R.id.pincode_input_2, R.id.pincode_input_3, R.id.pincode_input_4};
        for (int i = 0; i < 4; i++) {
            type(activity, ids[i], pin.substring(i, i + 1));
        }
    }

    /**
     * The app starts again (a new process asks for the PIN at once: PinCodeManager's starting
     * state) and shows its main screen, which asks for the PIN.
     */
    private static CheckPinActivity relaunchAskingForThePin() throws Exception {
        PinCodeManager.enableForceCheckPin();
        return (CheckPinActivity) StartApp.next(main(), 0);
    }

    @Test
    public void aPinSetInTheUserCenterIsAskedForOnReturnAndAWrongOneIsRefused() throws Exception {
        server.store.addUser("13300133001", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13300133001", "secret6");
        Activity center = userCenter(main);
        center.findViewById(R.id.user_center_text_view_password).performClick();
        PinCodeActivity set = (PinCodeActivity) StartApp.next(center, 0);
        StartApp.waitFor(() -> false, 300);
        typePin(set, "1357");
        typePin(set, "1357");
        assertTrue(set.isFinishing());
        assertTrue(toasted("创建密码成功"));

        CheckPinActivity check = relaunchAskingForThePin();
        typePin(check, "2468");
        assertFalse(check.isFinishing());
        assertEquals(check.getString(R.string.pin_code_err),
                ((TextView) check.findViewById(R.id.pincode_tips)).getText().toString());
        typePin(check, "1357");
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void aForgottenPinIsClearedByLoggingInAgain() throws Exception {
        server.store.addUser("13300133002", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13300133002", "secret6");
        PinCodeManager.setPinCode(main, "1357");
        CheckPinActivity check = relaunchAskingForThePin();

        check.findViewById(R.id.forget_pin).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent toLogin = shadowOf(check).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(GarsavioLoginActivity.class, toLogin).setup().get();
        assertTrue(logIn(login, "13300133002", "secret6"));
        shadowOf(check).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        assertTrue(check.isFinishing());
        assertFalse(PinCodeManager.isPinCodeEnabled(check));
    }

    @Test
    public void theCommentNicknameIsChangedOnTheServer() throws Exception {
        Store.User user = server.store.addUser("13300133003", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13300133003", "secret6");
        ActivityRouter.open(main, "garsavio://user_center/mod_nickname");
        Activity nickname = StartApp.next(main, 0);

        type(nickname, R.id.modnick_edittext_nick, "小明");
        nickname.findViewById(R.id.modnick_button_save).performClick();
        assertTrue(StartApp.waitFor(nickname::isFinishing, 10000));
        assertEquals("小明", user.nick);
    }

    @Test
    public void anInviteShowsTheUsersCodeAndAnotherDeviceTakesIt() throws Exception {
        server.store.addUser("13300133004", "secret6");
        MainActivityReform461 main = main();
        logInFromMenu(main, "13300133004", "secret6");
        ActivityRouter.open(main, "garsavio://usercenter/invite/");
        Activity invite = StartApp.next(main, 0);
        TextView code = (TextView) invite.findViewById(R.id.invite_code);
        assertTrue(StartApp.waitFor(() -> code.getText().toString().startsWith("Y"), 10000));
        // the Weibo invite hands on the message with the invite picture
        invite.findViewById(R.id.invite_button_weibo).performClick();
        Intent weibo = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", weibo.getType());
        assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).contains(code.getText().toString()));

        ActivityLauncher.open(main, InputInviteCodeActivity.class);
        Activity input = StartApp.next(main, 0);
        type(input, R.id.invite_code, code.getText().toString());
        input.findViewById(R.id.submit).performClick();
        assertTrue(StartApp.waitFor(input::isFinishing, 10000));
        assertTrue(server.store.invitedDevices.containsValue(code.getText().toString()));
    }

    @Test
    public void theTelecomPromotionMessageOpensItsPageOnceSeen() throws Exception {
        MainActivityReform461 main = main();
        HomeMessage promo = (HomeMessage) new HomeMessage().fromJSONString("{\"type\": \"TELECOM_PROMOTION\", "
                + "\"content\": {\"id\": \"7\", \"msg\": \"电信用户专享\", \"url\": \"/webapp/telecom/\"}}");
        assertTrue(promo.isValid(main));

        TelecomPromotionActivity page = Robolectric.buildActivity(TelecomPromotionActivity.class,
                promo.getIntent(main)).setup().get();
        assertEquals("http://localhost:" + StubServer.DEFAULT_PORT + "/webapp/telecom/",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(promo.isValid(main));
    }

    @Test
    public void theUpdateNoticeStaysForANewerTwoDigitVersion() throws Exception {
        HomeMessage update = (HomeMessage) new HomeMessage().fromJSONString("{\"type\": \"VERSION_UPDATE\", "
                + "\"content\": {\"id\": \"8\", \"new_version\": \"5.10.0\"}}");
        assertTrue(update.isValid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theFeedbackReplyNoticeIsKeptAndOpensTheFeedback() throws Exception {
        HomeMessage reply = (HomeMessage) new HomeMessage().fromJSONString("{\"type\": \"FEEDBACK_REPLY\", "
                + "\"content\": {\"id\": \"9\", \"msg\": \"您的反馈有了回复\"}}");
        assertTrue(reply.isValid(RuntimeEnvironment.getApplication()));
        assertEquals(FeedbackActivity.class.getName(),
                reply.getIntent(RuntimeEnvironment.getApplication()).getComponent().getClassName());
    }

    // ---- 6. about pages and feedback ----

    private static String loadedUrl(Activity page, int webView) {
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void theAboutPagesLoadTheirPages() throws Exception {
        MainActivityReform461 main = main();
        String host = "http://localhost:" + StubServer.DEFAULT_PORT;

        ActivityRouter.open(main, "garsavio://usercenter/common_problems/");
        assertEquals(host + "/static/faq.html", loadedUrl(StartApp.next(main, 0), R.id.webview));
        ActivityRouter.open(main, "garsavio://usercenter/about_us/");
        assertTrue(loadedUrl(StartApp.next(main, 0), R.id.web_view).contains("/aboutus"));
        for (String terms : new String[] {"garsavio://usercenter/declare/", "garsavio://clinic/terms/"}) {
            ActivityRouter.open(main, terms);
            assertEquals("file:///android_asset/clinic_law.html", loadedUrl(StartApp.next(main, 0), R.id.web_view));
        }
        try (InputStream page = main.getAssets().open("clinic_law.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains(main.getString(R.string.declaration)));
        }
    }

    @Test
    public void theRecommendedAppsListTheServersAppsAndOpenOne() throws Exception {
        server.store.recommendedApps.add(Map.of("title", "健康计步", "text", "每天走一万步", "info", "免费",
                "url", "http://apps.example/pedometer", "image", ""));
        MainActivityReform461 main = main();
        ActivityRouter.open(main, "garsavio://main/");
        Activity home = StartApp.next(main, 0);
        home.findViewById(R.id.sex_button_recommend).performClick();
        SoftwaresActivity apps = (SoftwaresActivity) StartApp.next(home, 0);

        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(apps.getWindow().getDecorView()).contains("健康计步"), 10000));
        ListView list = findList(apps.getWindow().getDecorView());
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        assertEquals("http://apps.example/pedometer", shadowOf(apps).getNextStartedActivity().getDataString());
    }

    private static ListView findList(android.view.View view) {
        return (ListView) StartApp.find(view, v -> v instanceof ListView);
    }

    @Test
    public void aScoredSuggestionOpensTheFeedbackThreadWhereAMessageReachesTheServer() throws Exception {
        MainActivityReform461 main = main();
        String device = DeviceInfo.getInstance(main).getDeviceId();
        menu(main, R.id.gender_group_tv_feedback);
        Activity suggestion = StartApp.next(main, 0);
        suggestion.findViewById(R.id.suggestion_layout_satisfaction).performClick();
        Intent toScore = shadowOf(suggestion).getNextStartedActivityForResult().intent;
        SatisfactionActivity score = Robolectric.buildActivity(SatisfactionActivity.class, toScore).setup().get();
        score.findViewById(R.id.satisfaction_layout_8).performClick();
        shadowOf(suggestion).receiveResult(toScore, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
        type(suggestion, R.id.suggestion_edittext_content, "希望增加夜间模式");
        suggestion.findViewById(R.id.suggestion_button_submit).performClick();

        assertTrue(StartApp.waitFor(suggestion::isFinishing, 10000));
        assertEquals(1, server.store.feedbackOf(device).size());
        FeedbackActivity thread = (FeedbackActivity) StartApp.next(suggestion, 0);
        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(thread.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("希望增加夜间模式")), 10000));

        type(thread, R.id.myproblem_edittext_content, "还有字体调大");
        thread.findViewById(R.id.myproblem_button_send).performClick();
        assertTrue(StartApp.waitFor(() -> server.store.feedbackOf(device).size() == 2, 10000));
        // scored once: the menu's feedback entry now opens the thread at once
        menu(main, R.id.gender_group_tv_feedback);
        Activity again = StartApp.next(main, 0);
        assertTrue(again.isFinishing());
        FeedbackActivity reopened = (FeedbackActivity) StartApp.next(again, 0);
        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(reopened.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("还有字体调大")), 10000));
    }
}

package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.Common.BroadcastReceiver.AlarmReceiver;
import me.garsavio.Common.DataManager.AppRatingManager;
import me.garsavio.Common.DataManager.AppUpdater;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.DataManager.LaunchRequestManager;
import me.garsavio.Common.DataManager.NewReplyTracker;
import me.garsavio.Common.PushNotification.PushNotificationService;
import me.garsavio.Common.Service.LocalTipPushServiceImpl;
import me.garsavio.Common.Service.PushNotifServiceImpl;
import me.garsavio.Common.Service.RepliesPullService;
import me.garsavio.Common.Service.RepliesPullServiceImpl;
import me.garsavio.Common.Utility.FileUtils;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Activities.MainActivityReform461;
import me.garsavio.GarsavioSexReform461.BroadcastReceiver.GetuiPushReceiver;
import me.garsavio.GarsavioSexReform461.Informations.NewsDetailActivity;
import me.garsavio.stubserver.Store;
import me.garsavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's background work: reply polling, push messages, start on boot, the work done at launch. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        StartApp.forgetAccount();
        app = RuntimeEnvironment.getApplication();
        // singletons that outlive a test, holding the last test's context and stores
        for (Class<?> type : new Class<?>[] {NewReplyTracker.class, AppUpdater.class, LaunchRequestManager.class}) {
            for (java.lang.reflect.Field f : type.getDeclaredFields()) {
                if (f.getType() == type) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        StartApp.forgetAccount();
    }

    /** The services the app asked the host to start, in order, by class name. */
    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i);
        }
        return started;
    }

    private static Intent find(List<Intent> intents, Class<?> type) {
        for (Intent i : intents) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    private Store.Problem answeredProblemOfALoggedInUser() throws Exception {
        return answeredProblemOfALoggedInUser("13700137000");
    }

    /** A user whom an earlier run left logged in, with a doctor's reply on the server. */
    private Store.Problem answeredProblemOfALoggedInUser(String username) throws Exception {
        Store.User patient = server.store.addUser(username, "secret6");
        Store.Problem p = server.store.createProblem(patient, "", 1, "", Store.textContent("头痛两天"));
        server.store.reply(p, server.store.user("fuke"), Store.textContent("多休息"));
        UserAccount user = UserAccount.getUser(app);
        user.setUsername(patient.username);
        user.setPassword("secret6");
        user.setIsLoggedIn(true);
        StartApp.forgetAccount();
        startedServices();
        return p;
    }

    private Notification notification(int id) throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StartApp.waitFor(() -> shadowOf(nm).getNotification(id) != null, 10000);
        return shadowOf(nm).getNotification(id);
    }

    private Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void aDoctorsReplyOnTheServerBecomesANotificationThatOpensTheHistory() throws Exception {
        answeredProblemOfALoggedInUser();

        StartApp.launch();
        Intent start = find(startedServices(), RepliesPullServiceImpl.class);
        assertNotNull("reply polling not started", start);
        Robolectric.buildService(RepliesPullServiceImpl.class, start).create().startCommand(0, 1);

        Notification n = notification(RepliesPullService.REPLY_NOTIFICATION_ID);
        assertNotNull(n);
        Activity history = Robolectric.buildActivity(ProblemHistoryTabActivity.class, opens(n)).setup().get();
        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(history.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("头痛两天")), 10000));
        assertTrue(StartApp.waitFor(() -> server.store.pushStat("reply/pull") == 1, 10000));

        // the next poll: an alarm (60 s in a test build) to AlarmReceiver, which starts the service again
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        long in = next.triggerAtTime - System.currentTimeMillis();
        assertTrue(in + " ms", in > 55000 && in <= 65000);
        Intent fired = shadowOf(next.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        new AlarmReceiver().onReceive(app, fired);
        assertNotNull(find(startedServices(), RepliesPullServiceImpl.class));
    }

    @Test
    public void aPollRunsOnlyOnceItsAlarmIsDueAndBacksOffAfterThreeFailures() throws Exception {
        answeredProblemOfALoggedInUser();
        server.stop();
        SharedPreferences pref = app.getSharedPreferences(RepliesPullServiceImpl.class.getName(), Context.MODE_PRIVATE);
        RepliesPullServiceImpl service = Robolectric.buildService(RepliesPullServiceImpl.class).create().get();

        int[] expected = {1, 2, 3, 0, 1};
        for (int failed : expected) {
            service.onStartCommand(null, 0, 1);
            assertTrue(StartApp.waitFor(() -> pref.getInt("failed", -1) == failed, 10000));
            // a start before the alarm is due sends nothing
            service.onStartCommand(null, 0, 2);
            StartApp.waitFor(() -> false, 300);
            assertEquals(failed, pref.getInt("failed", -1));
            // the alarm comes due (the clock here is the real one)
            pref.edit().putLong("t", System.currentTimeMillis()).commit();
        }
    }

    @Test
    public void bootStartsTheTipServiceAndForALoggedInUserTheReplyPolling() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        List<Intent> started = startedServices();
        assertNotNull(find(started, LocalTipPushServiceImpl.class));
        assertNull(find(started, RepliesPullServiceImpl.class));

        answeredProblemOfALoggedInUser();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        started = startedServices();
        Robolectric.buildService(LocalTipPushServiceImpl.class, find(started, LocalTipPushServiceImpl.class)).create().startCommand(0, 1);
        Robolectric.buildService(RepliesPullServiceImpl.class, find(started, RepliesPullServiceImpl.class)).create().startCommand(0, 1);
        assertNotNull(notification(RepliesPullService.REPLY_NOTIFICATION_ID));
    }

    @Test
    public void aPushedReplyBecomesANotificationThatOpensTheHistory() throws Exception {
        Store.Problem p = answeredProblemOfALoggedInUser();
        StartApp.launch();
        Intent start = find(startedServices(), PushNotifServiceImpl.class);
        assertNotNull("reply push not started", start);
        Robolectric.buildService(PushNotifServiceImpl.class, start).create().startCommand(0, 1);

        Notification n = notification(RepliesPullService.REPLY_NOTIFICATION_ID);
        assertNotNull(n);
        assertEquals(ProblemHistoryTabActivity.class.getName(), opens(n).getComponent().getClassName());
        // the tracker has it: the same reply never notifies again
        assertFalse(NewReplyTracker.getInstance(app).shouldNotify(p.id, p.batches.get(1).id));
    }

    @Test
    public void theOldPushServiceTakesAPushedReplyIntoTheTrackerWithoutANotification() throws Exception {
        // a user of its own: the service's push thread outlives the test and keeps asking for this user
        Store.Problem p = answeredProblemOfALoggedInUser("13500135000");
        UserAccount.getUser(app).appendProblem();
        startedServices();
        PushNotificationService.startServiceInstance(app);
        Intent start = find(startedServices(), PushNotificationService.class);
        assertNotNull(start);
        Robolectric.buildService(PushNotificationService.class, start).create().startCommand(0, 1);

        // the watchdog starts the push thread 5 s on; the reply arrives 5 s later
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        SharedPreferences tracked = app.getSharedPreferences("new_replies", Context.MODE_PRIVATE);
        assertTrue(StartApp.waitFor(() -> tracked.getString("reply", "").contains("\"p\":" + p.id + ","), 10000));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void aGetuiMessageBecomesANotificationThatOpensWhatItNames() throws Exception {
        StartApp.main();
        PushManager.getInstance().deliver("{\"msgType\":8,\"newsId\":42,\"title\":\"新文章\",\"digest\":\"春季养生\"}".getBytes("utf-8"));
        ShadowLooper.idleMainLooper();

        Notification n = notification(GetuiPushReceiver.PUSH_NOTIFICATION_NUM);
        assertEquals("新文章", n.tickerText.toString());
        Intent opens = opens(n);
        assertEquals(NewsDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(42, opens.getIntExtra("z0", 0));
    }

    @Test
    public void theLaunchFetchesTheLaunchAndDailyDataAndCountsLaunchesForTheRatingPrompt() throws Exception {
        StartApp.main();
        assertTrue(StartApp.waitFor(() -> DailyDataManager.getInstance().getLocalData().getRefreshedDate() > 0, 10000));
        assertTrue(StartApp.waitFor(() -> app.getFileStreamPath(LaunchRequestManager.INDEX_IMAGE_LIST_FILE).exists(), 10000));
        // the first launch of a version starts the count at 0; later launches add one each
        assertEquals(0, (int) PreferenceUtil.get(app, "p3", -1));
        long saved = FileUtils.getDataFile("DailyRequestManager").lastModified();
        StartApp.main();
        assertEquals(1, (int) PreferenceUtil.get(app, "p3", -1));
        // the daily data is fetched once a day
        StartApp.waitFor(() -> false, 1500);
        assertEquals(saved, FileUtils.getDataFile("DailyRequestManager").lastModified());
        AppRatingManager.cancel(app);
        assertEquals(3, (int) PreferenceUtil.get(app, "p3", -1));
    }

    @Test
    public void aLoginFromTheMenuReportsItsUsage() throws Exception {
        Store.User patient = server.store.addUser("13600136000", "secret6");
        MainActivityReform461 main = StartApp.main();
        StartApp.menu(main, R.id.gender_group_tv_user);
        Activity login = StartApp.next(main, 0);
        ((EditText) login.findViewById(R.id.login_edittext_username)).setText(patient.username);
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText("secret6");
        login.findViewById(R.id.login_button_login).performClick();

        assertTrue(StartApp.waitFor(() -> server.store.usage("loginOK") == 1, 10000));
    }

    @Test
    public void anUpdateTheServerOffersIsPrompted() throws Exception {
        server.store.newVersion = "9.0.0";
        MainActivityReform461 main = StartApp.main();
        assertTrue(StartApp.waitFor(() -> "9.0.0".equals(DailyDataManager.getInstance().getNewVersion()), 10000));
        StartApp.menu(main, R.id.gender_group_tv_settings);
        Activity settings = StartApp.next(main, 0);
        settings.findViewById(R.id.settings_tv_upgrade).performClick();

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本 9.0.0", shadowOf(prompt).getTitle().toString());
    }
}

package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertEquals;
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
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.Common.Activities.MediaCenter.HealthProgramBabyWeightActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramDescActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramListActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramSubscribeActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipListActivity;
import me.garsavio.Common.BroadcastReceiver.BootBroadcastReceiver;
import me.garsavio.Common.BroadcastReceiver.LocalTipAlarmReceiver;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightSubscribeActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;
import me.garsavio.Common.Dialog.NumberPickerDialog;
import me.garsavio.Common.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.Common.Service.LocalTipPushServiceImpl;
import me.garsavio.Common.favor.HealthPlanManager;
import me.garsavio.GarsavioSexDoctor.R;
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

/** Health programs from a news page's recommended-program link: description, subscribe, the daily tip, the tip list. */
@RunWith(RobolectricTestRunner.class)
public class HealthProgramJobsTest {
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

    /** The screen a news page's "subscribe this program" link leads to. */
    private Activity programFromNews(int programId) throws Exception {
        return programFromNews(server, programId);
    }

    static Activity programFromNews(StubServer server, int programId) throws Exception {
        NewsDetailActivity page = NewsJobsTest.newsFromReceivedComments(server.store.news().get(0).id);
        assertTrue(NewsJobsTest.tapLink((WebView) page.findViewById(R.id.common_webview), "/webapp/recmd_program/" + programId + "/sub/"));
        return StartApp.nextStarted(page);
    }

    static Activity startedForResult(Activity from) throws ClassNotFoundException {
        return StartApp.open(shadowOf(from).getNextStartedActivityForResult().intent);
    }

    @Test
    public void aBabyProgramIsSubscribedWithTheBirthdayPickedAndOpensTheDaysTip() throws Exception {
        Store.Program program = server.store.program(1);
        HealthProgramDescActivity desc = (HealthProgramDescActivity) programFromNews(program.id);
        desc.findViewById(R.id.action_bar_button_navi).performClick();
        HealthProgramSubscribeActivity subscribe = (HealthProgramSubscribeActivity) startedForResult(desc);

        subscribe.findViewById(R.id.subscribe_relative_layout_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) subscribe.findViewById(R.id.subscribe_edit_text_nickname)).setText("小豆");
        subscribe.findViewById(R.id.subscribe_radio_button_boy).performClick();
        subscribe.findViewById(R.id.subscribe_radio_button_girl).performClick();
        subscribe.findViewById(R.id.subscribe_button_subscribe).performClick();

        assertTrue(StartApp.waitFor(() -> program.subscriptions.size() == 1, 10000));
        Store.Subscription sub = program.subscriptions.values().iterator().next();
        assertEquals("2026-01-05", sub.info.get("birthday"));
        assertEquals("小豆", sub.info.get("nickname"));
        assertEquals("f", sub.info.get("sex"));
        assertTrue(StartApp.waitFor(subscribe::isFinishing, 10000));
        HealthProgramTipActivity tip = (HealthProgramTipActivity) StartApp.next(subscribe, 0);
        assertTrue(shadowOf((WebView) tip.findViewById(R.id.web_view)).getLastLoadedUrl()
                .contains("/webapp/health_program/1/tip/" + program.tipId(1) + "/"));
    }

    /** A baby born today: the subscription asks to confirm the birthday first (BirthdayConfirmListener). */
    @Test
    public void todayAsTheBirthdayIsSubscribedOnlyAfterConfirming() throws Exception {
        Store.Program program = server.store.program(1);
        HealthProgramDescActivity desc = (HealthProgramDescActivity) programFromNews(program.id);
        desc.findViewById(R.id.action_bar_button_navi).performClick();
        HealthProgramSubscribeActivity subscribe = (HealthProgramSubscribeActivity) startedForResult(desc);
        ((EditText) subscribe.findViewById(R.id.subscribe_edit_text_nickname)).setText("小豆");

        subscribe.findViewById(R.id.subscribe_button_subscribe).performClick();
        StartApp.waitFor(() -> false, 100);
        assertTrue(program.subscriptions.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.waitFor(() -> program.subscriptions.size() == 1, 10000));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                program.subscriptions.values().iterator().next().info.get("birthday"));
    }

    @Test
    public void theDaysTipFromTheTipListTakesACommentIsSharedAndItsMenuUnsubscribes() throws Exception {
        Store.Program program = server.store.program(1);
        server.store.subscribe(program, "u:demo", "nickname", "小豆", "birthday", "2026-01-05", "sex", "m");
        HealthProgramTipListActivity tips = (HealthProgramTipListActivity) programFromNews(program.id);
        assertTrue(NewsJobsTest.tapLink(page(tips), "/webapp/health_program/1/tip/" + program.tipId(1) + "/"));
        HealthProgramTipActivity tip = (HealthProgramTipActivity) StartApp.next(tips, 0);

        ((EditText) tip.findViewById(R.id.tip_edit_text_comment)).setText("宝宝睡得很好");
        tip.findViewById(R.id.tip_button_send).performClick();
        assertTrue(StartApp.waitFor(() -> program.comments.size() == 1, 10000));
        assertEquals("宝宝睡得很好", program.comments.get(0).content);
        assertTrue(StartApp.waitFor(() -> shadowOf(page(tip)).getLastLoadedUrl().contains("insert_health_program_comment_body"), 10000));

        assertTrue(NewsJobsTest.tapLink(page(tip), "/webapp/health_program/1/share_program/"));
        assertTrue(StartApp.waitFor(() -> shown(tip, SNSDialogFragment.class) != null, 10000));
        ((SNSDialogFragment) shown(tip, SNSDialogFragment.class)).dismiss();

        StartApp.waitFor(() -> false, 100);
        tip.findViewById(R.id.action_bar_button_navi).performClick();
        StartApp.waitFor(() -> false, 100);
        ViewGroup choices = (ViewGroup) shown(tip, ChoiceDialogFragment.class).getView().findViewById(R.id.choice_dialog_buttons);
        choices.getChildAt(2).performClick();
        StartApp.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.waitFor(() -> program.subscriptions.isEmpty(), 10000));
        assertTrue(StartApp.waitFor(tip::isFinishing, 10000));
        HealthProgramListActivity list = (HealthProgramListActivity) StartApp.next(tip, 0);
        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(list.getWindow().getDecorView()).contains(program.title), 10000));
    }

    @Test
    public void theTipListUnsubscribesAfterConfirmingAndTheProgramListOffersThePrograms() throws Exception {
        Store.Program program = server.store.program(1);
        server.store.subscribe(program, "u:demo", "nickname", "小豆", "birthday", "2026-01-05", "sex", "f");
        HealthProgramTipListActivity tips = (HealthProgramTipListActivity) programFromNews(program.id);

        tips.findViewById(R.id.action_bar_button_navi).performClick();
        StartApp.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.waitFor(() -> program.subscriptions.isEmpty(), 10000));
        assertTrue(StartApp.waitFor(tips::isFinishing, 10000));
        HealthProgramListActivity list = (HealthProgramListActivity) StartApp.next(tips, 0);

        // the list offers both programs again; the weight-loss one's button opens its subscription
        assertTrue(StartApp.waitFor(() -> subscribeButton(list.getWindow().getDecorView(), 2) != null, 10000));
        subscribeButton(list.getWindow().getDecorView(), 2).performClick();
        assertEquals(LoseWeightSubscribeActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The subscribe button of the program's row in the program list. */
    private static View subscribeButton(View view, int programId) {
        return StartApp.find(view, v -> v.getId() == R.id.cell_recommend_button_subscribe && ((HealthProgram) v.getTag()).getId() == programId);
    }

    @Test
    public void theTipsRecordLinkRecordsTheBabysWeightPickedAndShowsItOnTheTip() throws Exception {
        Store.Program program = server.store.program(1);
        Store.Subscription sub = server.store.subscribe(program, "u:demo", "nickname", "小豆", "birthday", "2026-01-05", "sex", "m");
        HealthProgramTipListActivity tips = (HealthProgramTipListActivity) programFromNews(program.id);
        assertTrue(NewsJobsTest.tapLink(page(tips), "/webapp/health_program/1/tip/" + program.tipId(1) + "/"));
        HealthProgramTipActivity tip = (HealthProgramTipActivity) StartApp.next(tips, 0);
        assertTrue(NewsJobsTest.tapLink(page(tip), "/webapp/health_program/1/tip/" + program.tipId(1) + "/record/"));
        Intent toRecord = shadowOf(tip).peekNextStartedActivityForResult().intent;
        HealthProgramBabyWeightActivity record = (HealthProgramBabyWeightActivity) startedForResult(tip);

        record.findViewById(R.id.baby_weight_relative_layout_weight).performClick();
        NumberPickerDialog picker = (NumberPickerDialog) ShadowDialog.getLatestDialog();
        ViewGroup digits = (ViewGroup) digit(picker.getWindow().getDecorView()).getParent();
        ((NumberPicker) digits.getChildAt(1)).setValue(6);
        ((NumberPicker) digits.getChildAt(3)).setValue(2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6.2 公斤", ((TextView) record.findViewById(R.id.baby_weight_text_view_weight)).getText().toString());

        assertTrue(StartApp.waitFor(() -> sub.weights.containsValue(6.2), 10000));
        assertTrue(StartApp.waitFor(record::isFinishing, 10000));
        shadowOf(tip).receiveResult(toRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertTrue(shadowOf(page(tip)).getLastLoadedUrl().contains("refresh_health_program_today_record"));
    }

    /**
     * The local tip reminder as the code schedules it: a start (boot) fetches the subscribed
     * programs' tips, the next start sets an alarm for the first tip due (the subscription day at
     * 08:00 plus its offset), and the alarm shows the tip's notification.
     */
    @Test
    public void theLocalTipReminderSetsAnAlarmForTheNextTipAndTheAlarmShowsIt() throws Exception {
        Store.Program program = server.store.program(1);
        server.store.subscribe(program, "device", "nickname", "小豆", "birthday", "2026-01-05", "sex", "m");
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm = tipAlarmAfterTwoStarts(program.tipId(1));
        assertNotNull(alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        int tipId = fired.getIntExtra("id", 0);
        int day = tipId - program.tipId(0);
        Calendar due = Calendar.getInstance();
        due.set(Calendar.HOUR_OF_DAY, 8);
        due.set(Calendar.MINUTE, 0);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        due.add(Calendar.DATE, day - 1);
        // a tip overdue (by less than 12 hours) is shown 5 s from now
        assertTrue(Math.abs(Math.max(due.getTimeInMillis(), System.currentTimeMillis() + 5000) - alarm.triggerAtTime) < 10000);
        assertEquals(program.id, fired.getIntExtra("pid", 0));

        new LocalTipAlarmReceiver().onReceive(app, fired);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(program.tips[day - 1], shadowOf(shown).getContentText().toString());
    }

    /** Two starts (boots) of the local tip reminder: the first fetches the tips (firstTip among them), the second sets the alarm. */
    static ShadowAlarmManager.ScheduledAlarm tipAlarmAfterTwoStarts(int firstTip) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int start = 1; start <= 2; start++) {
            new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            Robolectric.buildService(LocalTipPushServiceImpl.class, shadowOf(app).getNextStartedService()).create().startCommand(0, start);
            assertTrue(StartApp.waitFor(() -> HealthPlanManager.getInstance().getPlanTip(firstTip) != null, 10000));
        }
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /** The first number picker in view. */
    static NumberPicker digit(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = digit(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static WebView page(Activity activity) {
        return (WebView) activity.findViewById(R.id.web_view);
    }

    /** The fragment of exactly that class the activity holds, or null. */
    static Fragment shown(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getClass() == type) return fragment;
        }
        return null;
    }
}

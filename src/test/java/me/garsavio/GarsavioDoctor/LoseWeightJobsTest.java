package me.garsavio.GarsavioDoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import me.garsavio.Common.Activities.MediaCenter.HealthProgramDescActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipListActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightPushRankingActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightRankingActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightRecordActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightSubscribeActivity;
import me.garsavio.Common.BroadcastReceiver.LocalTipAlarmReceiver;
import me.garsavio.Common.Dialog.ChoiceDialogFragment;
import me.garsavio.Common.Dialog.NumberPickerDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The weight-loss programme from a news page's program link: subscribe with the start weight, record a weight, the ranking. */
@RunWith(RobolectricTestRunner.class)
public class LoseWeightJobsTest {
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

    /** Picks a weight with the weight picker the view's click opens: digits of "000.0" to "299.9". */
    static void pickWeight(android.view.View weightView, int hundreds, int tens, int ones, int tenths) {
        weightView.performClick();
        NumberPickerDialog picker = (NumberPickerDialog) ShadowDialog.getLatestDialog();
        ViewGroup digits = (ViewGroup) HealthProgramJobsTest.digit(picker.getWindow().getDecorView()).getParent();
        ((NumberPicker) digits.getChildAt(0)).setValue(hundreds);
        ((NumberPicker) digits.getChildAt(1)).setValue(tens);
        ((NumberPicker) digits.getChildAt(2)).setValue(ones);
        ((NumberPicker) digits.getChildAt(4)).setValue(tenths);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theProgrammeIsSubscribedWithTheStartWeightPickedOnceWeightAndNicknameAreGiven() throws Exception {
        Store.Program program = server.store.program(2);
        HealthProgramDescActivity desc = (HealthProgramDescActivity) HealthProgramJobsTest.programFromNews(server, program.id);
        desc.findViewById(R.id.action_bar_button_navi).performClick();
        LoseWeightSubscribeActivity subscribe = (LoseWeightSubscribeActivity) HealthProgramJobsTest.startedForResult(desc);
        android.view.View save = subscribe.findViewById(R.id.loseweightsubscribe_btn_save);

        save.performClick();
        assertEquals(subscribe.getString(R.string.loseweight_subscribe_need_weight), ShadowToast.getTextOfLatestToast());
        pickWeight(subscribe.findViewById(R.id.loseweightsubscribe_tv_weight), 0, 7, 2, 5);
        save.performClick();
        assertEquals(subscribe.getString(R.string.loseweight_subscribe_need_nickname), ShadowToast.getTextOfLatestToast());
        ((EditText) subscribe.findViewById(R.id.loseweightsubscribe_et_nickname)).setText("小胖");
        save.performClick();
        StartApp.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(StartApp.waitFor(() -> program.subscriptions.size() == 1, 10000));
        Store.Subscription sub = program.subscriptions.values().iterator().next();
        assertEquals("72.5", sub.info.get("init_weight"));
        assertEquals("小胖", sub.info.get("nickname"));
        assertTrue(StartApp.waitFor(subscribe::isFinishing, 10000));
        assertEquals(HealthProgramTipActivity.class.getName(), shadowOf(subscribe).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWeightRecordedFromTheTipShowsOnTheTipAndOpensTheRankingAndTheTipMenuUnsubscribes() throws Exception {
        Store.Program program = server.store.program(2);
        Store.Subscription sub = server.store.subscribe(program, "u:demo", "nickname", "小胖", "init_weight", "72.5");
        server.store.subscribe(program, "u:other", "nickname", "阿瘦", "init_weight", "60").weights.put(program.tipId(1), 59.0);
        HealthProgramTipListActivity tips = (HealthProgramTipListActivity) HealthProgramJobsTest.programFromNews(server, program.id);
        assertTrue(NewsJobsTest.tapLink(HealthProgramJobsTest.page(tips), "/webapp/health_program/2/tip/" + program.tipId(1) + "/"));
        HealthProgramTipActivity tip = (HealthProgramTipActivity) StartApp.next(tips, 0);
        assertTrue(NewsJobsTest.tapLink(HealthProgramJobsTest.page(tip), "/webapp/health_program/2/tip/" + program.tipId(1) + "/record/"));
        Intent toRecord = shadowOf(tip).peekNextStartedActivityForResult().intent;
        LoseWeightRecordActivity record = (LoseWeightRecordActivity) HealthProgramJobsTest.startedForResult(tip);

        pickWeight(record.findViewById(R.id.loseweightrecord_tv_weight), 0, 7, 0, 5);
        assertTrue(StartApp.waitFor(() -> sub.weights.containsValue(70.5), 10000));
        assertTrue(StartApp.waitFor(record::isFinishing, 10000));
        shadowOf(tip).receiveResult(toRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertTrue(shadowOf(HealthProgramJobsTest.page(tip)).getLastLoadedUrl().contains("refresh_health_program_weight_record"));

        LoseWeightRankingActivity ranking = (LoseWeightRankingActivity) StartApp.next(record, 0);
        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(ranking.getWindow().getDecorView()).contains("小胖"), 10000));
        assertTrue(StartApp.visibleTexts(ranking.getWindow().getDecorView()).contains("阿瘦"));
        // the ranking's share offers the channels; Weibo gets the ranking's picture
        ranking.findViewById(R.id.loseweightranking_btn_share).performClick();
        assertTrue(StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "分享到".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()), 10000));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent weibo = shadowOf(ranking).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", weibo.getType());

        // the programme's tip menu unsubscribes after confirming
        tip.findViewById(R.id.action_bar_button_navi).performClick();
        StartApp.waitFor(() -> false, 100);
        ViewGroup choices = (ViewGroup) HealthProgramJobsTest.shown(tip, ChoiceDialogFragment.class).getView()
                .findViewById(R.id.choice_dialog_buttons);
        choices.getChildAt(1).performClick();
        StartApp.waitFor(() -> false, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.waitFor(() -> !program.subscriptions.containsKey("u:demo"), 10000));
    }

    /** The local tip reminder of the programme opens the push ranking, whose "record" records a weight and opens the day's tip. */
    @Test
    public void theProgrammesTipReminderOpensThePushRankingWhereAWeightIsRecorded() throws Exception {
        Store.Program program = server.store.program(2);
        Store.Subscription sub = server.store.subscribe(program, "device", "nickname", "小胖", "init_weight", "72.5");
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = shadowOf(HealthProgramJobsTest.tipAlarmAfterTwoStarts(program.tipId(1)).operation).getSavedIntent();
        new LocalTipAlarmReceiver().onReceive(app, alarm);
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent opened = shadowOf(reminder.contentIntent).getSavedIntent();
        LoseWeightPushRankingActivity ranking = Robolectric.buildActivity(LoseWeightPushRankingActivity.class, opened).setup().get();
        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(ranking.getWindow().getDecorView()).contains("小胖"), 10000));

        ranking.findViewById(R.id.loseweightranking_btn_record).performClick();
        Intent toRecord = shadowOf(ranking).peekNextStartedActivityForResult().intent;
        LoseWeightRecordActivity record = (LoseWeightRecordActivity) HealthProgramJobsTest.startedForResult(ranking);
        pickWeight(record.findViewById(R.id.loseweightrecord_tv_weight), 0, 7, 1, 0);
        assertTrue(StartApp.waitFor(() -> sub.weights.containsValue(71.0), 10000));
        assertTrue(StartApp.waitFor(record::isFinishing, 10000));
        shadowOf(ranking).receiveResult(toRecord, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertTrue(ranking.isFinishing());
        Intent tip = shadowOf(ranking).getNextStartedActivity();
        assertEquals(HealthProgramTipActivity.class.getName(), tip.getComponent().getClassName());
        assertTrue(tip.getStringExtra("z5").endsWith("/webapp/health_program/2/tip/" + alarm.getIntExtra("id", 0) + "/"));
    }

    /** A ranking in which the caller has no place yet (rank 0) still lists the others. */
    @Test
    public void aRankingWithoutTheCallersPlaceListsTheOthers() throws Exception {
        Store.Program program = server.store.program(2);
        server.store.subscribe(program, "u:other", "nickname", "阿瘦", "init_weight", "60").weights.put(program.tipId(1), 59.0);
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), LoseWeightRankingActivity.class)
                .putExtra("hp5", program.id).putExtra("hp6", program.tipId(1));
        LoseWeightRankingActivity ranking = Robolectric.buildActivity(LoseWeightRankingActivity.class, opened).setup().get();
        assertTrue(StartApp.waitFor(() -> StartApp.visibleTexts(ranking.getWindow().getDecorView()).contains("阿瘦"), 10000));
    }
}

/*
 * Shows local health-plan tip notifications and schedules the next one with an alarm. doMyJob runs
 * on every start and picks the tip that follows the last stored tip id. It sets an AlarmManager
 * broadcast to the subclass's receiver, carrying the tip and plan ids, records that tip id and
 * refreshes plan data from the server. sendPush turns a plan id into a notification, with an
 * activity intent chosen by the plan type.
 */
package me.garsavio.Common.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import java.util.Date;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.Common.Activities.MediaCenter.LoseWeight.LoseWeightPushRankingActivity;
import me.garsavio.Common.Data40.MediaCenter.HealthProgram;
import me.garsavio.Common.Data40.MediaCenter.HealthProgramTip;
import me.garsavio.Common.Data40.MediaCenter.LocalHealthProgram;
import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Utility.ActivityUiUtils;
import me.garsavio.Common.favor.HealthPlanManager;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Module.ModuleAnnotation;

/**
 * Service that schedules local health plan tip pushes with alarms.
 *
 */
@ModuleAnnotation(id = "local_tip")
public abstract class LocalTipPushService extends Service {
    /**
     * A single fixed id, so a new tip notification replaces the previous one instead of stacking.
     */
    protected static final int LOCAL_TIP_NOTIFICATION_ID = 4539752;
    public static final String ACTION_HEALTH_PLAN_PUSH = "me.garsavio.GarsavioDoctor.LOCAL_HEALTH_PLAN_PUSH";

    private static final String KEY_LAST_TIP_ID = "last_tip";

    /**
     * Nothing is shown when no tip or no program is found for pid.
     */
    public static void sendPush(Context context, int pid, int planId) {
        LocalHealthProgram.HealthPlanTip tip = HealthPlanManager.getInstance().getPlanTip(pid);
        if (tip != null) {
            LocalHealthProgram progress = HealthPlanManager.getInstance().getProgram(pid);
            if (progress != null) {
                Intent intent = null;
                // Only the jianfei and yuer plan types build an intent; any other type leaves it
                // null, and no notification is shown.
                if (progress.getPlanType().equals("jianfei")) {
                    intent = ActivityLauncher.buildIntent(context.getApplicationContext(), LoseWeightPushRankingActivity.class, "hp5", planId, "hp6", pid);
                }
                else if (progress.getPlanType().equals("yuer")) {
                	HealthProgram program = new HealthProgram();
                	program.setId(progress.getPlanId());
                	program.setType("yuer");
                	program.setTitle(progress.getTitle());
                	HealthProgramTip progressTip = new HealthProgramTip();
                	progressTip.setId(pid);
                	program.setTip(progressTip);
                	
                    // The page address is the online host followed by the path; for program id 12
                    // and pid 34 it ends in /webapp/health_program/12/tip/34/.
                    intent = ActivityLauncher.buildIntent(context.getApplicationContext(), HealthProgramTipActivity.class, "hp7", program, "z6", program.getTitle(), "z5", String.format("%s/webapp/health_program/%d/tip/%d/", HostManager.getInstance(context).onlineHost(), program.getId(), pid));
                }
                
                if (intent != null) {
                    intent.setAction("me.garsavio.GarsavioApp.ActionFromPull");

                    ActivityUiUtils.displayNotification(context, LocalTipPushService.LOCAL_TIP_NOTIFICATION_ID, intent, context.getString(R.string.app_name), tip.getPushMessage());
                }
            }
        }
    }

    protected void doMyJob(Intent intent) {
        if (AppSettingsManager.getDeviceSetting(this.getApplicationContext()).getIsRevShortNewsPush()) {
            // -1 is returned when no tip has been recorded yet, so the lookup starts before any
            // stored tip.
            int lastTipId = PreferenceUtil.get(this.getApplicationContext(), KEY_LAST_TIP_ID, -1);
            Pair<LocalHealthProgram.HealthPlanTip, ?> pair = HealthPlanManager.getInstance().getNextHealthTipById(lastTipId);

            if (pair.first != null && pair.second != null) {
                LocalHealthProgram program = HealthPlanManager.getInstance().getProgram(pair.first.getTipId());
                Intent pushIntent = new Intent(this, getAlarmReceiverClass());
                pushIntent.setAction(ACTION_HEALTH_PLAN_PUSH);
                pushIntent.putExtra("id", pair.first.getTipId());
                pushIntent.putExtra("pid", program.getPlanId());
                // FLAG_NO_CREATE only looks up a matching broadcast. PendingIntent matching
                // ignores extras, so any pending alarm with this action, receiver and request code
                // blocks a new one.
                PendingIntent existedIntent = PendingIntent.getBroadcast(this, this.getRequestCode(), pushIntent, PendingIntent.FLAG_NO_CREATE);
                if (existedIntent == null) {
                    // FLAG_UPDATE_CURRENT writes this call's tip and plan ids into the broadcast's
                    // extras.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, this.getRequestCode(), pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Date nextPushDate = pair.first.getPushDate(program.getSubscribedDate());
                    // A null push date sets no alarm, yet the tip id below is still recorded, so
                    // that tip is passed over.
                    if (nextPushDate != null) {
                        Date now = new Date();
                        if (nextPushDate.after(now)) {
                            alarm.set(AlarmManager.RTC_WAKEUP, nextPushDate.getTime(), pendingIntent);
                        }
                        else {
                            // A push date already in the past fires 5 seconds from now instead of
                            // being skipped.
                            alarm.set(AlarmManager.RTC_WAKEUP, new Date().getTime()+ 5 * 1000, pendingIntent);
                        }
                    }

                    PreferenceUtil.set(this.getApplicationContext(), KEY_LAST_TIP_ID, pair.first.getTipId());
                }
            }

            // The remote refresh runs whenever the setting is on, even when no tip was scheduled.
            HealthPlanManager.getInstance().getRemoteData(this, null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // Every start request reruns doMyJob; the NO_CREATE check keeps repeated starts from
        // stacking alarms.
        this.doMyJob(intent);
    }

    protected abstract Class<?> getAlarmReceiverClass();
    protected abstract int getRequestCode();
}

/*
 * Keeps subscribed health programs as a locally persisted list, stored as a JSON array, and works
 * out when each program's tips fall due. A tip is due at the program's subscribed date, parsed as
 * yyyy-MM-dd HH:mm:ss, plus the tip's offset in days. The lookups scan programs and their tips in
 * list order. Refreshing from the server happens only while the "phpc" preference is true:
 * HealthPlanSyncCallback stores the result and resets the flag, and setHasChange sets it again.
 */
package me.garsavio.Common.favor;

import android.content.Context;
import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.garsavio.Common.Data40.MediaCenter.LocalHealthProgram;
import me.garsavio.Common.Data40.MediaCenter.LocalHealthProgram.HealthPlanTip;
import me.garsavio.Common.DataManager.LocalDataManager;
import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperations40.HealthProgramPushMessagesOperation;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

import org.json.JSONArray;

public final class HealthPlanManager extends
		LocalDataManager<ArrayList<LocalHealthProgram>> {

	private static HealthPlanManager sInstance = null;

	public static HealthPlanManager getInstance() {
		if (sInstance == null)
			sInstance = new HealthPlanManager();
		return sInstance;
	}

	public static void setHasChange(Context context) {
		setHasChange(context, true);
	}

	public static void setHasChange(Context context, boolean hasChanged) {
		PreferenceUtil.set(context, "phpc", hasChanged);
	}

	@Override
	protected final String getDataFileName() {
		return "HealthPlanLocalPushManager";
	}

	/**
	 * 获取本地最近的一个待提醒的提示及其提醒时间
	 */
	public final Pair<HealthPlanTip, Date> getNextHealthTip() {
		// With currTime 0, only the twelve-hour cutoff in getNextHealthTipByTime limits the
		// result.
		long currTime = 0;
    	return getNextHealthTipByTime(currTime);
    }
    
	/**
	 * Finds the due time of tip tipId and returns the first tip due after it. An unknown id, or no
	 * parsable subscribed date in a program holding it, falls back to the search from time 0.
	 */
	public final Pair<HealthPlanTip, Date> getNextHealthTipById(
			int tipId) {
		HealthPlanTip currHealthPlanTip = getPlanTip(tipId);
		if(currHealthPlanTip == null)
			return getNextHealthTipByTime(0);
		long currTipTime = 0;
		ArrayList<LocalHealthProgram> progList = getLocalData();
		final SimpleDateFormat df = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm:ss");
		for (LocalHealthProgram prog : progList) {
			if(prog.getTipsList()==null){
				continue;
			}
			for (HealthPlanTip planTip : prog.getTipsList()) {
				if(planTip.getTipId()==tipId){
					Date startTimeDate = null;
					try {
						startTimeDate = df.parse(prog.getSubscribedDate());
					} catch (ParseException e) {
						continue;
					}
					new StringBuilder("date").append(startTimeDate == null ? " is null" : " is not null");
					if(startTimeDate!=null){
						Calendar startCal = Calendar.getInstance();
						startCal.setTime(startTimeDate);
						// Uses the offset of the tip found by getPlanTip, which is the first match
						// for tipId across all programs.
						startCal.add(Calendar.DATE, currHealthPlanTip.getOffsetDays());
						currTipTime = startCal.getTime().getTime();		
						return getNextHealthTipByTime(currTipTime);
					}
				}
			}
		}
		return getNextHealthTipByTime(0);
	}
	
	/**
	 * Returns the earliest tip due strictly after currTime and at most twelve hours in the past. A
	 * null list gives two nulls; no match gives a null tip with Date(0).
	 */
	public final Pair<HealthPlanTip, Date> getNextHealthTipByTime(long currTime) {
		ArrayList<LocalHealthProgram> progList = getLocalData();
		final SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long nextTipTime = 0;
		HealthPlanTip nextTip = null;
		if(progList==null)
			return new Pair<HealthPlanTip,Date>(null, null);
		for (LocalHealthProgram prog : progList) {
			if(prog.getTipsList()==null){
				continue;
			}

			for (HealthPlanTip planTip : prog.getTipsList()) {
				new StringBuilder("prog tip").append(planTip == null ? " is null" : " is not null");
				Date startTimeDate = null;
				try {
					// A date that fails to parse skips only this tip, but every tip of the same
					// program hits the same failure.
					startTimeDate = df.parse(prog.getSubscribedDate());
				} catch (ParseException e) {
					continue;
				}
				new StringBuilder("date").append(startTimeDate == null ? " is null" : " is not null");
				if(startTimeDate!=null){
					Calendar startCal = Calendar.getInstance();
					startCal.setTime(startTimeDate);
					startCal.add(Calendar.DATE, planTip.getOffsetDays());
					long tipTime = startCal.getTime().getTime();
					// 排除已经提醒过的
					if (tipTime <= currTime)
						continue;
					// 排除过期内容
					if (tipTime <= new Date().getTime() - 12 * 3600 * 1000L)
						continue;
					// The first candidate is taken because nextTipTime starts at 0. After that
					// only a strictly earlier time replaces it, so on a tie the tip seen first is
					// kept.
					if ((nextTipTime <= 0 || tipTime < nextTipTime)
							|| nextTipTime == 0) {
						nextTip = planTip;
						nextTipTime = tipTime;
					}
				}
				
			}
		}
		return new Pair<HealthPlanTip, Date>(nextTip, new Date(nextTipTime));
	}

	/**
	 * getPlanTip, getProgram and getProgramId answer for the first tip carrying tipId in list
	 * order; getProgramId returns -1 when none does.
	 */
	public final HealthPlanTip getPlanTip(int tipId) {
		ArrayList<LocalHealthProgram> progList = getLocalData();
		for (LocalHealthProgram prog : progList) {
			if(prog.getTipsList()==null){
				continue;
			}
			for (HealthPlanTip planTip : prog.getTipsList()) {
				if(planTip.getTipId()==tipId){
					return planTip;
				}
			}
		}
		return null;
	}
	
	public final LocalHealthProgram getProgram(int tipId) {
		ArrayList<LocalHealthProgram> progList = getLocalData();
		for (LocalHealthProgram prog : progList) {
			if(prog.getTipsList()==null){
				continue;
			}
			for (HealthPlanTip planTip : prog.getTipsList()) {
				if(planTip.getTipId()==tipId){
					return prog;
				}
			}
		}
		return null;
	}
	
	public final int getProgramId(int tipId) {
		ArrayList<LocalHealthProgram> progList = getLocalData();
		for (LocalHealthProgram prog : progList) {
			if(prog.getTipsList()==null){
				continue;
			}
			for (HealthPlanTip planTip : prog.getTipsList()) {
				if(planTip.getTipId()==tipId){
					return prog.getPlanId();
				}
			}
		}
		return -1;
	}

	@Override
	public final void getRemoteData(Context context,
			LocalDataManager.RemoteDataCallback responder) {
		
		// An absent preference counts as true, so the fetch runs until a success clears the flag;
		// the responder argument is not used here.
		if(PreferenceUtil.get(context, "phpc", true)){
			OperationSender scheduler = new OperationSender(context);
			HealthProgramPushMessagesOperation op = new HealthProgramPushMessagesOperation(
					new HealthPlanSyncCallback(this, context));
			scheduler.sendOperation(op);
		}
	}

	@Override
	protected final ArrayList<LocalHealthProgram> localDataFromString(
			String content) {
		ArrayList<LocalHealthProgram> fold = new ArrayList<LocalHealthProgram>();
		try {
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); ++i) {
				LocalHealthProgram lp = (LocalHealthProgram) new LocalHealthProgram().fromJSONObject(array.getJSONObject(i));
				fold.add(lp);
			}
		} catch (Exception e) {
			// Any error discards entries already parsed, so a damaged file loads as an empty list
			// rather than a partial one.
			fold = new ArrayList<LocalHealthProgram>();
		}
		return fold;
	}

	@Override
	protected final String localDataToString(ArrayList<LocalHealthProgram> data) {
		JSONArray array = new JSONArray();
		for (LocalHealthProgram hp : data)
			array.put(hp.toJSONObject());
		String c = array.toString();
		return c;
	}
}

/*
 * Serves the daily configuration (clinic list, prices, hints, news tabs, survey and version text)
 * from a JSON file kept by LocalDataManager, and refreshes it at most once per calendar day.
 * getRemoteData checks shouldUpdate and then sends a DailyRequestOperation. Its DailyDataCallback
 * either saves the result or calls scheduleRetry, which runs getRemoteData again after five
 * minutes. Every getter reads the file again through getLocalData, and the clinic and news-tab
 * getters fall back to DefaultDataSource when the saved list is null or empty.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.Common.Data.ClinicInfo;
import me.garsavio.Common.Data.ClinicSupportPrices;
import me.garsavio.Common.Data.ConditionChannel;
import me.garsavio.Common.Data.DailyRequestData;
import me.garsavio.Common.Data.DefaultDataSource;
import me.garsavio.Common.Data.ImageInfo;
import me.garsavio.Common.Data.NewsTab;
import me.garsavio.Common.Data.Survey;
import me.garsavio.Common.Network.WebOperations.DailyRequestOperation;
import me.garsavio.Common.Utility.IntDateUtils;

import org.json.JSONObject;

public final class DailyDataManager extends LocalDataManager<DailyRequestData> {
	private static DailyDataManager sManager = null;
	
	public static DailyDataManager getInstance() {
		if (sManager == null) {
			sManager = new DailyDataManager();
		}
		return sManager;
	}
	
	/**
	 * Decides whether a network fetch is needed. For example, data refreshed yesterday with a
	 * count of 3 gives true, data refreshed today gives false whatever the count, and data
	 * refreshed yesterday with a count of 5 gives false. The context argument is not read.
	 */
	private boolean shouldUpdate(Context context) {
		boolean shouldUpdate = false;
		DailyRequestData data = getLocalData();
		if (data == null) {
			shouldUpdate = true;
		} else if (data.getRefreshedDate() >= IntDateUtils.getDateToday()) {
			shouldUpdate = false;
		} else if (data.getRefreshTimes() < 5) {
			shouldUpdate = true;
		}
		return shouldUpdate;
	}
	
	public final String getAskWelcomeInfo() {
		return getLocalData().getAskWelcomeInfo();
	}
	
	public final String getClinicDisclaimerInfo() {
		return getLocalData().getClinicDisclaimerInfo();
	}
	
	/**
	 * Searches getClinicList one entry at a time, so the default clinics are searched when no list
	 * is saved. Returns null when no id matches.
	 */
	public final ClinicInfo getClinicInfo(int clinicId) {
		ArrayList<ClinicInfo> clinicInfoList = getClinicList();
		if (clinicInfoList != null) {
			for (ClinicInfo info : clinicInfoList) {
				if (info.getClinicId() == clinicId) {
					return info;
				}
			}
		}
		return null;
	}
	
	public final ArrayList<ClinicInfo> getClinicList() {
		ArrayList<ClinicInfo> list = getLocalData().getClinicList();
		if (list == null || list.size() == 0) {
			list = DefaultDataSource.getDefaultClinic();
		}
		return list;
	}
	
	public final ClinicSupportPrices getClinicSupportPrices() {
		return getLocalData().getClinicSupportPrices();
	}
	
	public final ArrayList<ConditionChannel> getConditionChannelList() {
		return getLocalData().getConditionChannelList();
	}
	
	public final String getContactNumber() {
		return getLocalData().getContactNumber();
	}

	@Override
	protected final String getDataFileName() {
		return "DailyRequestManager";
	}

	public final String getHealthInfoNoDiseaseInfo() {
		return getLocalData().getHealthInfoNoDiseaseInfo();
	}
	
	/**
	 * Falls back to a fixed text when the saved price string is null or empty.
	 */
	public final String getIdeaPrice() {
		String price = getLocalData().getIdeaPrice();
		if (TextUtils.isEmpty(price)) {
			price = "82.5%用户选择";
		}
		return price;
	}

	public final ImageInfo getIndexImage() {
		return getLocalData().getIndexImage();
	}
	
	public final String getLoadingImage() {
		return getLocalData().getLoadingImage();
	}
	
	public final String getNewUpdates() {
		return getLocalData().getNewUpdates();
	}
	
	public final String getNewVersion() {
		return getLocalData().getNewVersion();
	}
	
	public final ArrayList<NewsTab> getNewsTabList() {
		ArrayList<NewsTab> list = getLocalData().getNewsTabList();
		if (list == null || list.size() == 0) {
			list = DefaultDataSource.getDefaultNewsTabList();
		}
		return list;
	}
	
	public final int getProblemPrice() {
		return getLocalData().getProblemPrice();
	}
	
	public final String getRefundHint() {
		return getLocalData().getRefundHint();
	}
	
	/**
	 * Does nothing when shouldUpdate is false. The result goes to DailyDataCallback, which writes
	 * it with setLocalData, and the callback argument is not used here.
	 */
	@Override
	public final void getRemoteData(Context context, RemoteDataCallback callback) {
		if (shouldUpdate(context)) {
			DailyRequestOperation operation;
			operation = new DailyRequestOperation(new DailyDataCallback(this, context));
			getScheduler(context).sendOperation(operation);
		}
	}
	
	/**
	 * The new thread only posts to the main looper through DailyRetryTask, so the retry itself
	 * runs on the main thread after the delay.
	 */
	final void scheduleRetry(Context context) {
		DailyRetryTask retryThread = new DailyRetryTask(this, context);
		Thread thread = new Thread(retryThread);
		thread.start();
	}
	
	public final String getSimilarProblemHint() {
		return getLocalData().getSimilarProblemHint();
	}
	
	public final Survey getSurvey() {
		return getLocalData().getSurvey();
	}
	
	public final String getSymptomDescInfo() {
		return getLocalData().getSymptomDescInfo();
	}

	/**
	 * Any exception while parsing yields an empty DailyRequestData, so the getters above get an
	 * object instead of null when the file content is bad or absent.
	 */
	@Override
	protected final DailyRequestData localDataFromString(String json) {
		DailyRequestData data;
		try {
			JSONObject obj = new JSONObject(json);
			data = new DailyRequestData().fromJSONObject(obj);
		} catch (Exception e) {
			data = new DailyRequestData();
		}
		return data;
	}

	/**
	 * The file holds whatever toString returns, and localDataFromString reads it back as a
	 * JSONObject.
	 */
	@Override
	protected final String localDataToString(DailyRequestData data) {
		return data.toString();
	}

}

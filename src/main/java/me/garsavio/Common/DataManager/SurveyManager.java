/*
 * Singleton that remembers which detail surveys were taken and holds the current daily survey, all
 * saved in the "survey_pref" SharedPreferences. Marking a survey as taken stores the app's short
 * API version at that moment. The matching is...Taken check compares that version with the current
 * one, so the survey counts as taken until the app version rises above it. The daily survey is set
 * from the daily request data and stored as its string form.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.content.SharedPreferences;

import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.Common.Data.Survey;

public final class SurveyManager {

    public static final int DAILY_SURVEY = 1;

    public static final int GENERAL_SURVEY = 2;

    private static final String DISEASE_SURVEY_KEY = "disease";

    private static final String PREF_NAME = "survey_pref";

    private static final String NEWS_SURVEY_KEY = "news";

    private static final String PROBLEM_SURVEY_KEY = "prob";

    private static final String DAILY_SURVEY_CONTENT_KEY = "survey_content";

    /**
     * Each field starts as the stored version or "0.0.0" when the survey was never marked taken.
     */
    private String problemSurveyTaken;
    private String newsSurveyTaken;
    private String diseaseSurveyTaken;

    private Survey dailySurvey;
    private SharedPreferences pref;

    private static SurveyManager manager = null;

    private SurveyManager(Context context) {

    	dailySurvey = new Survey();
    	pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        problemSurveyTaken = pref.getString(PROBLEM_SURVEY_KEY, "0.0.0");
        newsSurveyTaken = pref.getString(NEWS_SURVEY_KEY, "0.0.0");
        diseaseSurveyTaken = pref.getString(DISEASE_SURVEY_KEY, "0.0.0");

        // "{}" is the stored form when no daily survey is saved, and dailySurveyTaken writes it
        // back.
        String surveyContent = pref.getString(DAILY_SURVEY_CONTENT_KEY, "{}");
        dailySurvey.fromString(surveyContent);
    }

    public static SurveyManager getInstance(Context context) {
        if (manager == null)
            manager = new SurveyManager(context);
        return manager;
    }

    /**
     * Resets both the field and the stored copy to the same empty form used at startup when
     * nothing was saved.
     */
    public final void dailySurveyTaken() {
    	dailySurvey = new Survey();

    	pref.edit().putString(DAILY_SURVEY_CONTENT_KEY, "{}").commit();
    }

    /**
     * Stores the current version, so isDiseaseDetailSurveyTaken stays true until the version rises
     * above it.
     */
    public final void diseaseDetailSurveyTaken() {
        diseaseSurveyTaken = VersionInfo.getShortApiVersion();
    	pref.edit().putString(DISEASE_SURVEY_KEY, diseaseSurveyTaken).commit();
    }

    /**
     * Returns null instead of an empty Survey, so callers only need a null check.
     */
    public final Survey getDailySurvey() {
        return (dailySurvey == null || dailySurvey.isEmpty()) ? null : dailySurvey;
    }

    public final boolean isDiseaseDetailSurveyTaken() {
    	// Versions compare part by part as numbers, so 5.10 is above 5.9.
    	return AppUpdater.compareVersions(diseaseSurveyTaken, VersionInfo.getShortApiVersion()) >= 0;
    }

    public final boolean isNewsDetailSurveyTaken() {
    	return AppUpdater.compareVersions(newsSurveyTaken, VersionInfo.getShortApiVersion()) >= 0;
    }

    public final boolean isProblemDetailSurveyTaken() {
    	return AppUpdater.compareVersions(problemSurveyTaken, VersionInfo.getShortApiVersion()) >= 0;
    }

    public final void newsDetailSurveyTaken() {
    	newsSurveyTaken = VersionInfo.getShortApiVersion();
    	pref.edit().putString(NEWS_SURVEY_KEY, newsSurveyTaken).commit();
    }

    public final void problemDetailSurveyTaken() {
    	problemSurveyTaken = VersionInfo.getShortApiVersion();
    	pref.edit().putString(PROBLEM_SURVEY_KEY, problemSurveyTaken).commit();
    }

    /**
     * Called by DailyRequestCallback with each new daily response, and commit writes it at once so
     * it is available after a restart.
     */
    public final void setDailySurvey(Survey dailySurvey) {
    	this.dailySurvey = dailySurvey;
    	pref.edit().putString(DAILY_SURVEY_CONTENT_KEY, this.dailySurvey.toString()).commit();
    }

}

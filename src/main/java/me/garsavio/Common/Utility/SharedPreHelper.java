package me.garsavio.Common.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device settings kept in preferences: the loading and index images and whether each is
 * downloaded, and the count of failed daily requests.
 */
public class SharedPreHelper {

    private static final String PREF_NAME = "shared_pre_helper";
    private static final String LOADING_IMAGE_URL = "loading_image_url";
    private static final String INDEX_IMAGE_URL = "index_image_url";
    private static final String IS_IMAGE_DOWNLOADED = "is_image_downloaded";
    private static final String IS_INDEX_IMAGE_DOWNLOADED = "is_index_image_downloaded";
    private static final String REQUEST_DAILY_DATA_COUNT = "request_daily_data_count";

    private static SharedPreHelper sInstance;

    private final SharedPreferences mPref;

    private SharedPreHelper(Context context) {
        this.mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreHelper getSharedPre(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreHelper(context);
        }
        return sInstance;
    }

    public String getLoadingImageUrl() {
        return this.mPref.getString(LOADING_IMAGE_URL, "");
    }

    public void setLoadingImageUrl(String url) {
        this.mPref.edit().putString(LOADING_IMAGE_URL, url).commit();
    }

    public String getIndexImageUrl() {
        return this.mPref.getString(INDEX_IMAGE_URL, "");
    }

    public void setIndexImageUrl(String url) {
        this.mPref.edit().putString(INDEX_IMAGE_URL, url).commit();
    }

    public boolean getIsImageDownloaded() {
        return this.mPref.getBoolean(IS_IMAGE_DOWNLOADED, false);
    }

    public void setIsImageDownloaded(boolean downloaded) {
        this.mPref.edit().putBoolean(IS_IMAGE_DOWNLOADED, downloaded).commit();
    }

    public boolean getIsIndexImageDownloaded() {
        return this.mPref.getBoolean(IS_INDEX_IMAGE_DOWNLOADED, false);
    }

    public void setIsIndexImageDownload(boolean downloaded) {
        this.mPref.edit().putBoolean(IS_INDEX_IMAGE_DOWNLOADED, downloaded).commit();
    }

    public int getRequestDailyDataCount() {
        return this.mPref.getInt(REQUEST_DAILY_DATA_COUNT, 0);
    }

    public void setRequestDailyDataCount(int count) {
        this.mPref.edit().putInt(REQUEST_DAILY_DATA_COUNT, count).commit();
    }
}

/*
 * Deprecated, preference-backed path for fetching the daily request data once per day. The
 * constructor stores the Context and SharedPreferences in static fields that DailyRequestCallback
 * and the retry classes in this package read directly. getNewDailyRequest sends a
 * DailyRequestOperation unless the call is not forced and the saved refresh date equals today. Its
 * callback saves the JSON and retries failures after five minutes. The string constants name keys
 * of that saved JSON.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URLDecoder;

import me.garsavio.Common.Network.OperationSender;
import me.garsavio.Common.Network.WebOperations.DailyRequestOperation;
import me.garsavio.Common.Utility.DateFormatUtils;
import me.garsavio.Common.Utility.SharedPreHelper;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@Deprecated
public final class DailyRequestManager {
    /**
     * Key names of the daily request JSON and its nested objects. Of these, only DAILY_REQUEST and
     * REFRESHED_DATE are read in this file.
     */
    public static final String ASK_WELCOME_INFO = "ask_welcome_info";
    public static final String CHOOSE_PAY_PRICE_INFO = "after_24_hours_refund_hint";

    public static final String CLINIC_DISCLAIMER_INFO = "clinic_disclaimer_info";

    public static final String CLINIC_FREE_QUOTA_INFO = "clinic_free_quota_info";

    public static final String CLINIC_ICON = "clinic_icon";
    public static final String CLINIC_LIST = "clinic_list";
    public static final String CLINIC_NAME = "clinic_name";
    public static final String CLINIC_NO = "clinic_no";
    public static final String CLINIC_SUPPORT_PRICES = "clinic_support_prices";
    public static final String CONDITION_CHANNEL_LIST = "condition_channel_list";
    public static final String CONDITION_ID = "condition_id";

    public static final String CONTACT_NUMBER = "contact_number";
    public static final String DAILY_REQUEST = "daily_request";
    public static final String DOCTOR_RECOMMENDS = "doctor_recommends";

    public static final String HEALTH_INFO_NO_DISEASE_INFO = "health_info_no_disease_info";
    public static final String IDEA_PIRCE_STRING = "idea_pirce_string";
    public static final String IDEA_PRICE = "idea_price";
    public static final String IDEA_PRICE_RATE = "idea_price_rate";

    public static final String INDEX_IMAGE = "index_image";
    public static final String INDEX_IMAGE_ID = "id";
    public static final String INDEX_IMAGE_TYPE = "type";
    public static final String INDEX_IMAGE_URL = "image_url";


    public static final String INFO_CHANNEL = "info_channel";
    public static final String INFO_CHANNEL_DIGEST = "info_channel_digest";
    public static final String INFO_CHANNEL_ID = "info_channel_id";
    public static final String INFO_CHANNEL_IMAGE = "info_channel_image";
    public static final String INFO_CHANNEL_NAME = "info_channel_name";
    public static final String INFO_CHANNEL_SUB_TYPE = "info_channel_sub_type";
    public static final String INFO_CHANNEL_TYPE = "info_channel_type";
    public static final String IOS_PAYMENT_id = "ios_payment_id";

    public static final String KEYWORDS = "keywords";
    public static final String LOADING_IMAGE_URL = "loading_image_url";

    public static final String NEWS_NAME = "name";
    public static final String NEWS_TABS = "news_tabs";
    public static final String NEWS_TYPES = "news_types";
    public static final String NEW_UPDATES = "new_updates";
    public static final String NEW_VERSION = "new_version";

    /**
     * Same text as the SharedPreferences file name the constructor opens, though the constructor
     * passes the literal.
     */
    public static final String PREFERENCE = "daily_request_manager";
    public static final String PRICE = "price";
    public static final String PRICE_LIST = "price_list";

    public static final String REFRESHED_DATE = "refreshed_data";
    public static final String REPLY_RATE = "reply_rate";


    public static final String SELECT_PRICE_INFO = "select_price_info";
    public static final String SIMILAR_PROBLEM_HINT = "similar_problem_hint";
    public static final String SURVEY = "survey";
    public static final String SURVEY_ID = "id";
    public static final String SURVEY_TITLE = "title";
    public static final String SURVEY_URL = "url";
    public static final String SYMPTOM_DESC_INFO = "symptom_desc_info";
    public static final String TAG = "tag";
    public static final String TAG_KEYWORDS = "tag_keywords";
    public static final String WAIT_TIME = "wait_time";
    /**
     * Static so that package classes can reach it without the instance. Each constructor call
     * overwrites it, but getInstance constructs only once, so it keeps the first caller's Context.
     */
    static Context context;

    static SharedPreferences preference;
    /**
     * Created lazily by getScheduler and set back to null by DailyRequestCallback after
     * operationExecutedSuccess, so the next request builds a fresh sender.
     */
    static OperationSender scheduler;
    private static DailyRequestManager manager = null;

    public DailyRequestManager(Context context) {
        DailyRequestManager.context = context;
        preference = context.getSharedPreferences("daily_request_manager",
                Context.MODE_PRIVATE);
    }

    public static DailyRequestManager getInstance(Context context) {
        if (manager == null) {
            manager = new DailyRequestManager(context);
        }
        return manager;
    }

    private OperationSender getScheduler() {
        if (scheduler == null) {
            scheduler = new OperationSender(context);
        }
        return scheduler;
    }

    /**
     * Non-forced form, used by the delayed retry, so a retry is skipped if an earlier request that
     * day already saved today's date.
     */
    public final void getNewDailyRequest() {
        getNewDailyRequest(false);
    }

    @Deprecated
    public final void getNewDailyRequest(boolean force) {
        // Read before the date check so that the count written by DailyRequestRetryRunnable
        // travels with the new callback.
        int retryCount = SharedPreHelper.getSharedPre(context)
                .getRequestDailyDataCount();

        if (!force) {
            try {
                JSONObject localDailyRequest = getSavedDailyRequest();
                String decodeDate = URLDecoder.decode(localDailyRequest
                        .getString(REFRESHED_DATE));
                String currentDate = DateFormatUtils.getDateToday();

                // If the saved date equals today's formatted date, the method returns here. A
                // missing REFRESHED_DATE or no saved data throws JSONException, which is ignored,
                // so the request is sent.
                if (decodeDate.equals(currentDate)) {
                    return;
                }
            } catch (JSONException e) {
            }
        }
        getScheduler().sendOperation(
                new DailyRequestOperation(new DailyRequestCallback(this,
                        retryCount)));
    }

    /**
     * Returns an empty JSONObject when nothing is saved, because parsing the default "" throws
     * JSONException, so callers always get a non-null object.
     */
    public final JSONObject getSavedDailyRequest() {
        JSONObject result = new JSONObject();
        try {
            String savedString = preference.getString(DAILY_REQUEST, "");
            result = new JSONObject(savedString);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Gives true only when a saved date exists and differs from today. With no saved data,
     * getString throws and the result stays false, whereas getNewDailyRequest sends a request in
     * that case.
     */
    public final boolean isNewDay() {
        boolean isNewDay = false;

        try {
            JSONObject localDailyRequest = getSavedDailyRequest();
            String decodeDate = URLDecoder.decode(localDailyRequest
                    .getString(REFRESHED_DATE));
            String currentDate = DateFormatUtils.getDateToday();
            if (!decodeDate.equals(currentDate)) {
                isNewDay = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isNewDay;
    }

}

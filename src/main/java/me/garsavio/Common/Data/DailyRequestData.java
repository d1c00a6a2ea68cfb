package me.garsavio.Common.Data;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The daily configuration from /api/daily_request/, in the keys of DailyRequestManager's
 * constants. toString gives the JSON that fromJSONObject reads back, with the refresh date the
 * app adds.
 */
public class DailyRequestData extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "ask_welcome_info")
    private String mAskWelcomeInfo = "";
    @JsonField(key = "clinic_disclaimer_info")
    private String mClinicDisclaimerInfo = "";
    @JsonField(key = "clinic_support_prices")
    private ClinicSupportPrices mClinicSupportPrices;
    @JsonField(key = "condition_channel_list")
    private ArrayList<ConditionChannel> mConditionChannelList = new ArrayList<ConditionChannel>();
    @JsonField(key = "contact_number")
    private String mContactNumber = "";
    @JsonField(key = "health_info_no_disease_info")
    private String mHealthInfoNoDiseaseInfo = "";
    @JsonField(key = "idea_pirce_string")
    private String mIdeaPrice = "";
    @JsonField(key = "loading_image_url")
    private String mLoadingImage = "";
    @JsonField(key = "new_updates")
    private String mNewUpdates = "";
    @JsonField(key = "new_version")
    private String mNewVersion = "";
    @JsonField(key = "price")
    private int mProblemPrice;
    @JsonField(key = "after_24_hours_refund_hint")
    private String mRefundHint = "";
    @JsonField(key = "similar_problem_hint")
    private String mSimilarProblemHint = "";
    @JsonField(key = "survey")
    private Survey mSurvey = new Survey();
    @JsonField(key = "symptom_desc_info")
    private String mSymptomDescInfo = "";
    @JsonField(key = "refreshed_data")
    private int mRefreshedDate;
    @JsonField(key = "refresh_times")
    private int mRefreshTimes;
    private ArrayList<ClinicInfo> mClinicList = new ArrayList<ClinicInfo>();
    private ImageInfo mIndexImage = new ImageInfo();
    private ArrayList<NewsTab> mNewsTabList = new ArrayList<NewsTab>();

    @Override
    public DailyRequestData fromJSONObject(JSONObject json) {
        super.fromJSONObject(json);
        JSONArray clinics = json.optJSONArray("clinic_list");
        for (int i = 0; clinics != null && i < clinics.length(); i++) {
            this.mClinicList.add(new ClinicInfo().fromJSONObject(clinics.optJSONObject(i)));
        }
        this.mIndexImage = new ImageInfo().fromJSONObject(json.optJSONObject("index_image"));
        JSONArray tabs = json.optJSONArray("news_tabs");
        for (int i = 0; tabs != null && i < tabs.length(); i++) {
            this.mNewsTabList.add(new NewsTab().fromJSONObject(tabs.optJSONObject(i)));
        }
        return this;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        try {
            JSONArray clinics = new JSONArray();
            for (ClinicInfo clinic : this.mClinicList) {
                clinics.put(clinic.getJSONObject());
            }
            json.put("clinic_list", clinics);
            json.put("index_image", this.mIndexImage.toJSONObject());
            JSONArray tabs = new JSONArray();
            for (NewsTab tab : this.mNewsTabList) {
                tabs.put(tab.toJSONObject());
            }
            json.put("news_tabs", tabs);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    public String getAskWelcomeInfo() {
        return this.mAskWelcomeInfo;
    }

    public String getClinicDisclaimerInfo() {
        return this.mClinicDisclaimerInfo;
    }

    public ArrayList<ClinicInfo> getClinicList() {
        return this.mClinicList;
    }

    public ClinicSupportPrices getClinicSupportPrices() {
        return this.mClinicSupportPrices;
    }

    public ArrayList<ConditionChannel> getConditionChannelList() {
        return this.mConditionChannelList;
    }

    public String getContactNumber() {
        return this.mContactNumber;
    }

    public String getHealthInfoNoDiseaseInfo() {
        return this.mHealthInfoNoDiseaseInfo;
    }

    public String getIdeaPrice() {
        return this.mIdeaPrice;
    }

    public ImageInfo getIndexImage() {
        return this.mIndexImage;
    }

    public String getLoadingImage() {
        return this.mLoadingImage;
    }

    public String getNewUpdates() {
        return this.mNewUpdates;
    }

    public String getNewVersion() {
        return this.mNewVersion;
    }

    public ArrayList<NewsTab> getNewsTabList() {
        return this.mNewsTabList;
    }

    public int getProblemPrice() {
        return this.mProblemPrice;
    }

    public String getRefundHint() {
        return this.mRefundHint;
    }

    public String getSimilarProblemHint() {
        return this.mSimilarProblemHint;
    }

    public Survey getSurvey() {
        return this.mSurvey;
    }

    public String getSymptomDescInfo() {
        return this.mSymptomDescInfo;
    }

    public int getRefreshedDate() {
        return this.mRefreshedDate;
    }

    public void setRefreshedDate(int date) {
        this.mRefreshedDate = date;
    }

    public int getRefreshTimes() {
        return this.mRefreshTimes;
    }
}

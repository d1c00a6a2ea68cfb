/*
 * Carries a clinic's number, name, welcome and quota texts, icon, tag keyword groups and
 * recommended-doctor strings, and converts them to and from JSON with the same key names.
 * fromJSONObject fills the fields and derives hasDocRecommends from whether any recommendations
 * were read; getJSONObject writes them back, and toString prints that JSON. The class is
 * Serializable, so its field set and serialVersionUID govern reading stored copies.
 */
package me.garsavio.Common.Data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicInfo implements Serializable {
    private static final String ASK_WELCOME_INFO = "ask_welcome_info";
    private static final String CLINIC_FREE_QUOTA_INFO = "clinic_free_quota_info";
    private static final String CLINIC_ICON = "clinic_icon";
    private static final String CLINIC_NAME = "clinic_name";
    private static final String CLINIC_NO = "clinic_no";
    private static final String DOCTOR_RECOMMENDS = "doctor_recommends";
    private static final String SYMPTOM_DESC_INFO = "symptom_desc_info";
    private static final String TAG_KEYWORDS = "tag_keywords";
    /**
     * Must change whenever the field layout changes incompatibly, or previously serialised
     * instances will fail to load.
     */
    private static final long serialVersionUID = 1;
    private String mAskWelcomeInfo;
    private int mClinicId;
    private String mClinicName;
    private String mClinicFreeQuotaInfo;
    private String mClinicIcon;
    private boolean mHasDocRecommends;
    private ArrayList<String> mDocRecommendsList;
    private String mSymptonDescInfo;
    private ArrayList<TagKeywords> mTagKeywordsList;

    /**
     * Empty strings, clinic id -1 and empty lists mean a fresh instance holds no null fields.
     */
    public ClinicInfo() {
        this.mClinicId = -1;
        this.mClinicName = "";
        this.mClinicFreeQuotaInfo = "";
        this.mAskWelcomeInfo = "";
        this.mSymptonDescInfo = "";
        this.mClinicIcon = "";
        this.mTagKeywordsList = new ArrayList();
        this.mHasDocRecommends = false;
        this.mDocRecommendsList = new ArrayList();
    }

    /**
     * Resets every field to its default first, then overwrites with the arguments; only
     * tagKeywordsList is null-checked, so a null string argument stays null, and the
     * recommendation list always starts empty with hasDocRecommends false.
     */
    public ClinicInfo(int clinicId, String clinicName, String clinicFreeQuotaInfo, String askWelcomeInfo, String symptonDescInfo, String clinicIcon, ArrayList<TagKeywords> tagKeywordsList) {
        this.mClinicId = -1;
        this.mClinicName = "";
        this.mClinicFreeQuotaInfo = "";
        this.mAskWelcomeInfo = "";
        this.mSymptonDescInfo = "";
        this.mClinicIcon = "";
        this.mTagKeywordsList = new ArrayList();
        this.mHasDocRecommends = false;
        this.mDocRecommendsList = new ArrayList();
        this.mClinicId = clinicId;
        this.mClinicName = clinicName;
        this.mClinicFreeQuotaInfo = clinicFreeQuotaInfo;
        this.mAskWelcomeInfo = askWelcomeInfo;
        this.mSymptonDescInfo = symptonDescInfo;
        if (tagKeywordsList != null) {
            this.mTagKeywordsList = tagKeywordsList;
        }
        this.mClinicIcon = clinicIcon;
    }

    public ClinicInfo fromJSONObject(JSONObject json) {
        // Stays false unless the recommendation array is read through to the end.
        boolean z = false;
        try {
            // Plain optX calls without defaults: a missing clinic_no gives 0, not the -1 of the
            // constructors, and missing strings give the empty string.
            this.mClinicId = json.optInt("clinic_no");
            this.mClinicName = json.optString("clinic_name");
            this.mClinicFreeQuotaInfo = json.optString("clinic_free_quota_info");
            this.mAskWelcomeInfo = json.optString("ask_welcome_info");
            this.mSymptonDescInfo = json.optString("symptom_desc_info");
            this.mClinicIcon = json.optString("clinic_icon");
            // The tag list is rebuilt from scratch; array entries that are not JSON objects are
            // skipped rather than parsed.
            JSONArray tagKeywordsJson = json.optJSONArray("tag_keywords");
            this.mTagKeywordsList = new ArrayList();
            for (int i = 0; tagKeywordsJson != null && i < tagKeywordsJson.length(); i++) {
                JSONObject tagJson = tagKeywordsJson.optJSONObject(i);
                if (tagJson != null) {
                    this.mTagKeywordsList.add(new TagKeywords().fromJSONObject(tagJson));
                }
            }
            // getJSONArray throws when "doctor_recommends" is missing or not an array; the catch
            // below then leaves the recommendation list and flag as they were, while the fields
            // above are already updated.
            JSONArray docRecommendsJson = json.getJSONArray("doctor_recommends");
            this.mDocRecommendsList = new ArrayList();
            for (int i2 = 0; i2 < docRecommendsJson.length(); i2++) {
                this.mDocRecommendsList.add(docRecommendsJson.getString(i2));
            }
            // For example ["a","b"] gives size 2 and a true flag; an empty array gives false.
            if (this.mDocRecommendsList.size() > 0) {
                z = true;
            }
            this.mHasDocRecommends = z;
        } catch (JSONException e) {
            // The exception is logged and the partly filled instance is still returned.
            e.printStackTrace();
        }
        return this;
    }

    public String getAskWelcomeInfo() {
        return this.mAskWelcomeInfo;
    }

    public String getClinicFreeQuotaInfo() {
        return this.mClinicFreeQuotaInfo;
    }

    public String getClinicIcon() {
        return this.mClinicIcon;
    }

    public int getClinicId() {
        return this.mClinicId;
    }

    public String getClinicName() {
        return this.mClinicName;
    }

    public ArrayList<String> getDocRecommendsList() {
        return this.mDocRecommendsList;
    }

    /**
     * Serialises with the same keys fromJSONObject reads, so the output can be parsed back;
     * hasDocRecommends is not written and is recomputed on parse from the list size. A
     * JSONException skips the remaining puts and is swallowed.
     */
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("clinic_no", this.mClinicId);
            json.put("clinic_name", this.mClinicName);
            json.put("clinic_free_quota_info", this.mClinicFreeQuotaInfo);
            json.put("ask_welcome_info", this.mAskWelcomeInfo);
            json.put("symptom_desc_info", this.mSymptonDescInfo);
            json.put("clinic_icon", this.mClinicIcon);
            JSONArray jsonArr = new JSONArray();
            for (int i = 0; i < this.mTagKeywordsList.size(); i++) {
                // Each tag group serialises itself through its own getJSONObject.
                jsonArr.put(this.mTagKeywordsList.get(i).getJSONObject());
            }
            json.put("tag_keywords", jsonArr);
            JSONArray docRecommendsJsonArr = new JSONArray();
            for (int i2 = 0; i2 < this.mDocRecommendsList.size(); i2++) {
                docRecommendsJsonArr.put(this.mDocRecommendsList.get(i2));
            }
            json.put("doctor_recommends", docRecommendsJsonArr);
        } catch (JSONException e) {
        }
        return json;
    }

    public String getSymptonDescInfo() {
        return this.mSymptonDescInfo;
    }

    public ArrayList<TagKeywords> getTagKeywordsList() {
        return this.mTagKeywordsList;
    }

    public boolean hasDocRecommends() {
        return this.mHasDocRecommends;
    }

    @Override
    public String toString() {
        return getJSONObject().toString();
    }
}

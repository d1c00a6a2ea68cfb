/*
 * Parses the full profile of a clinic doctor by hand in fromJSONObject, reading scalar fields with
 * optX defaults and building four lists: phone schedules, classic problems, star ratings and user
 * remarks. Getters then expose the parsed values, with the list getters returning the internal
 * lists themselves. The nested StarRating type parses and re-serialises one star/count pair. The
 * constructor must run before parsing, since it creates the lists that fromJSONObject appends to.
 */
package me.garsavio.Common.Data;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicDoctorDetail extends JSONableObject {

    private int mAssessNum;
    private ArrayList<DoctorClassicProblem> mClassisProblems;
    private ArrayList<PhoneSchedule> mClinicHours;
    private int mClinicId;
    private String mCost;
    private String mCostText;
    private String mDepartment;
    private String mDoctorName;
    private String mDuration;
    private int mFavorNum;
    private String mGoodAt;
    private String mHospital;
    private String mImageUrl;
    private boolean mIsGood;
    private boolean mIsQuick;
    /**
     * Public and annotated, yet fromJSONObject sets it explicitly from "level_title" with an
     * empty-string default like the other text fields.
     */
    @JsonField(key = "level_title")
    public String mLevelTitle;
    /**
     * Upper bound on classic problems and remarks kept per parse; the loops in fromJSONObject use
     * the same value 30 as a literal.
     */
    private static final int MAX_LIST_SIZE = 30;
    private int mProPrice;
    private ArrayList<UserRemark> mRemarkList;
    private int mReplyNum;
    private ArrayList<StarRating> mStarList;
    private double mStars;
    private int mTelPrice;
    private String mTitle;

    /**
     * Starts both flags false and creates the four lists empty, so the list getters return empty
     * lists rather than null even if fromJSONObject is never called.
     */
    public ClinicDoctorDetail() {
        this.mIsGood = false;
        this.mIsQuick = false;
        this.mClinicHours = new ArrayList();
        this.mClassisProblems = new ArrayList();
        this.mStarList = new ArrayList();
        this.mRemarkList = new ArrayList();
    }

    @Override
    public ClinicDoctorDetail fromJSONObject(JSONObject json) {
        // Index for the remark loop further down.
        int i = 0;
        this.mDoctorName = json.optString("name", "");
        // Missing numbers fall back: star to 4.5, clinic_no, tel_price and pro_price to -1, a
        // value distinct from a real zero, and assess_num to 0; favor_num and reply_num use
        // optInt's own default of 0.
        this.mStars = json.optDouble("star", 4.5d);
        this.mFavorNum = json.optInt("favor_num");
        this.mReplyNum = json.optInt("reply_num");
        this.mImageUrl = json.optString("image", "");
        this.mTitle = json.optString("title", "");
        this.mClinicId = json.optInt("clinic_no", -1);
        this.mHospital = json.optString("hospital", "");
        this.mDepartment = json.optString("department", "");
        this.mGoodAt = json.optString("good_at", "");
        this.mCost = json.optString("cost", "");
        this.mDuration = json.optString("duration", "");
        this.mCostText = json.optString("cost_text", "");
        this.mAssessNum = json.optInt("assess_num", 0);
        this.mTelPrice = json.optInt("tel_price", -1);
        this.mProPrice = json.optInt("pro_price", -1);
        this.mIsGood = json.optBoolean("is_good", false);
        this.mLevelTitle = json.optString("level_title", "");
        this.mIsQuick = json.optBoolean("is_quick", false);
        JSONArray clinicHoursJson = json.optJSONArray("inquiry_hour");
        // Each loop appends to the list already present, so parsing twice into one instance adds
        // the second set after the first instead of replacing it; a missing array leaves its list
        // unchanged.
        for (int i2 = 0; clinicHoursJson != null && i2 < clinicHoursJson.length(); i2++) {
            this.mClinicHours.add(new PhoneSchedule().fromJSONObject(clinicHoursJson.optJSONObject(i2)));
        }
        JSONArray classicProblemsJson = json.optJSONArray("classic_pro");
        // Capped at 30: an array of 45 classic problems keeps only indices 0 to 29.
        for (int i3 = 0; classicProblemsJson != null && i3 < classicProblemsJson.length() && i3 < 30; i3++) {
            this.mClassisProblems.add((DoctorClassicProblem) new DoctorClassicProblem().fromJSONObject(classicProblemsJson.optJSONObject(i3)));
        }
        JSONArray starListJson = json.optJSONArray("star_list");
        // Star entries have no cap, unlike problems and remarks.
        for (int i4 = 0; starListJson != null && i4 < starListJson.length(); i4++) {
            this.mStarList.add(new StarRating().fromJSONObject(starListJson.optJSONObject(i4)));
        }
        JSONArray remarkListJson = json.optJSONArray("remark_list");
        // Same 30-entry cap as classic problems, written as a while loop over the counter i
        // declared at the top.
        while (remarkListJson != null && i < remarkListJson.length() && i < 30) {
            this.mRemarkList.add(new UserRemark().fromJSONObject(remarkListJson.optJSONObject(i)));
            i++;
        }
        // Returns this instance so parsing can be chained after construction.
        return this;
    }

    public int getAssessNum() {
        return this.mAssessNum;
    }

    /**
     * Returns the live list, not a copy; callers that modify it change this object's data.
     */
    public ArrayList<DoctorClassicProblem> getClassicProblems() {
        return this.mClassisProblems;
    }

    public ArrayList<PhoneSchedule> getClinicHours() {
        return this.mClinicHours;
    }

    public int getClinicId() {
        return this.mClinicId;
    }

    public String getCost() {
        return this.mCost;
    }

    public String getCostText() {
        return this.mCostText;
    }

    public String getDepartment() {
        return this.mDepartment;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getDuration() {
        return this.mDuration;
    }

    public int getFavorNum() {
        return this.mFavorNum;
    }

    public String getGoodAt() {
        return this.mGoodAt;
    }

    public String getHospital() {
        return this.mHospital;
    }

    public String getPortraitImageUrl() {
        return this.mImageUrl;
    }

    public int getProPrice() {
        return this.mProPrice;
    }

    public int getReplyNum() {
        return this.mReplyNum;
    }

    public ArrayList<StarRating> getStarRatings() {
        return this.mStarList;
    }

    public double getStars() {
        return this.mStars;
    }

    public int getTelPrice() {
        return this.mTelPrice;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public ArrayList<UserRemark> getUserRemarks() {
        return this.mRemarkList;
    }

    public boolean isGood() {
        return this.mIsGood;
    }

    public boolean isQuick() {
        return this.mIsQuick;
    }

    /**
     * Pairs a star value with a count, parsed from one entry of the "star_list" array.
     */
    public static final class StarRating {
        private int mNumber;
        private int mStar;

        /**
         * Missing keys default to star 4 and number 0; the instance is returned for chaining.
         */
        public final StarRating fromJSONObject(JSONObject json) {
            this.mStar = json.optInt("star", 4);
            this.mNumber = json.optInt("number", 0);
            return this;
        }

        public final int getNumber() {
            return this.mNumber;
        }

        public final int getStar() {
            return this.mStar;
        }

        /**
         * Writes the same two keys fromJSONObject reads, so a pair with star 5 and number 12
         * becomes {"star":5,"number":12}; a JSONException is swallowed and the possibly partial
         * object returned.
         */
        public final JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("star", this.mStar);
                json.put("number", this.mNumber);
            } catch (JSONException e) {
            }
            return json;
        }

        @Override
        public final String toString() {
            // Renders the JSON form built by toJSONObject as text.
            return toJSONObject().toString();
        }
    }
}

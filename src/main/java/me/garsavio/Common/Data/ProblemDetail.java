package me.garsavio.Common.Data;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A problem with its conversation:
 * {problem_id,title,status,clinic_no,is_mine,doctor{id,name,title,image},share_link,
 * exceed_limit_string,interactive_count,interactive_string,has_patient_meta,
 * summary{desc,type,result[]}?,content:[batch...]}.
 */
public class ProblemDetail extends JSONableObject {

    private String mProblemId = "";
    private String mProblemTitle = "";
    private int mProblemStatus;
    private int mClinicId;
    private boolean mIsMine;
    private String mDoctorId = "";
    private String mDoctorName = "";
    private String mDoctorTitle = "";
    private String mDoctorImageUrl = "";
    private String mShareLink = "";
    private String mExceedLimitStr = "";
    private int mInteractiveCount;
    private String mInteractiveString = "";
    private boolean mHasPatientMeta;
    private ProblemSummary mSummary;
    private List<ProblemBatch> mPostList = new ArrayList<ProblemBatch>();

    @Override
    public ProblemDetail fromJSONObject(JSONObject json) {
        this.mProblemId = json.optString("problem_id");
        this.mProblemTitle = json.optString("title");
        this.mProblemStatus = json.optInt("status");
        this.mClinicId = json.optInt("clinic_no");
        this.mIsMine = json.optBoolean("is_mine");
        JSONObject doctor = json.optJSONObject("doctor");
        if (doctor != null) {
            this.mDoctorId = doctor.optString("id");
            this.mDoctorName = doctor.optString("name");
            this.mDoctorTitle = doctor.optString("title");
            this.mDoctorImageUrl = doctor.optString("image");
        }
        this.mShareLink = json.optString("share_link");
        this.mExceedLimitStr = json.optString("exceed_limit_string");
        this.mInteractiveCount = json.optInt("interactive_count");
        this.mInteractiveString = json.optString("interactive_string");
        this.mHasPatientMeta = json.optBoolean("has_patient_meta");
        JSONObject summary = json.optJSONObject("summary");
        this.mSummary = summary == null ? null : new ProblemSummary().fromJSONObject(summary);
        this.mPostList = new ArrayList<ProblemBatch>();
        JSONArray content = json.optJSONArray("content");
        for (int i = 0; content != null && i < content.length(); i++) {
            ProblemBatch batch = new ProblemBatch().fromJSON(content.optJSONObject(i));
            if (batch != null) {
                this.mPostList.add(batch);
            }
        }
        return this;
    }

    public String getProblemId() {
        return this.mProblemId;
    }

    public String getProblemTitle() {
        return this.mProblemTitle;
    }

    public int getProblemStatus() {
        return this.mProblemStatus;
    }

    public int getClinicId() {
        return this.mClinicId;
    }

    public boolean isMine() {
        return this.mIsMine;
    }

    public String getDoctorId() {
        return this.mDoctorId;
    }

    public String getDoctorName() {
        return this.mDoctorName;
    }

    public String getDoctorTitle() {
        return this.mDoctorTitle;
    }

    public String getDoctorImageUrl() {
        return this.mDoctorImageUrl;
    }

    public String getShareLink() {
        return this.mShareLink;
    }

    public String getExceedLimitStr() {
        return this.mExceedLimitStr;
    }

    public int getInteractiveCount() {
        return this.mInteractiveCount;
    }

    public String getInteractiveString() {
        return this.mInteractiveString;
    }

    public boolean hasPatientMeta() {
        return this.mHasPatientMeta;
    }

    public ProblemSummary getSummary() {
        return this.mSummary;
    }

    public List<ProblemBatch> getPostList() {
        return this.mPostList;
    }

    /**
     * The summary the doctor side attaches: a description and a list of entries of one type
     * ("disease", "normal", "other", "checkup" or "pedia"); the list's array type is that type's.
     */
    public static class ProblemSummary extends JSONableObject {
        private String mDesc = "";
        private Class<? extends JSONableObject> mTypeClass = NormalSummary.class;
        private JSONableObject[] mResult = new NormalSummary[0];

        static Class<? extends JSONableObject> typeClass(String type) {
            if (type.equals("disease")) {
                return DiseaseSummary.class;
            } else if (type.equals("other")) {
                return OtherSummary.class;
            } else if (type.equals("checkup")) {
                return CheckupSummary.class;
            } else if (type.equals("pedia")) {
                return PediaSummary.class;
            }
            return NormalSummary.class;
        }

        @Override
        public ProblemSummary fromJSONObject(JSONObject json) {
            this.mDesc = json.optString("desc");
            this.mTypeClass = typeClass(json.optString("type"));
            JSONArray result = json.optJSONArray("result");
            int n = result == null ? 0 : result.length();
            this.mResult = (JSONableObject[]) Array.newInstance(this.mTypeClass, n);
            for (int i = 0; i < n; i++) {
                try {
                    JSONableObject item = this.mTypeClass.newInstance();
                    item.fromJSONObject(result.optJSONObject(i));
                    this.mResult[i] = item;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return this;
        }

        public String getDesc() {
            return this.mDesc;
        }

        public JSONableObject[] getResult() {
            return this.mResult;
        }

        public Class<? extends JSONableObject> getTypeClass() {
            return this.mTypeClass;
        }
    }

    /** An entry that itself holds entries of one type: {type, result[]}. */
    public static class OtherSummary extends ProblemSummary {
    }

    public static class NormalSummary extends JSONableObject {
        @JsonField(key = "desc")
        private String mDesc;

        public String getDesc() {
            return this.mDesc;
        }
    }

    public static class PediaSummary extends JSONableObject {
        @JsonField(key = "id")
        private String mId;
        @JsonField(key = "title")
        private String mTitle;
        @JsonField(key = "url")
        private String mUrl;

        public String getId() {
            return this.mId;
        }

        public String getTitle() {
            return this.mTitle;
        }

        public String getUrl() {
            return this.mUrl;
        }
    }

    /** A disease entry, shown and opened as a pedia entry. */
    public static class DiseaseSummary extends PediaSummary {
    }

    public static class CheckupSummary extends JSONableObject {
        @JsonField(key = "id")
        private String mId;
        @JsonField(key = "name")
        private String mName;
        @JsonField(key = "info")
        private String mInfo;

        public String getId() {
            return this.mId;
        }

        public String getName() {
            return this.mName;
        }

        public String getInfo() {
            return this.mInfo;
        }
    }
}

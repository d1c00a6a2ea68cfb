/*
 * Fills a disease record from one JSON object and exposes it through plain getters and setters.
 * fromJSONObject reads the fields in two passes. A first set of keys always sets each field; a
 * second set of alternative keys then overwrites a field only when its trimmed value is non-empty,
 * so either response shape fills the same field. Departments become a trimmed list, and channel
 * data comes only from a nested object. The id is kept as text only when it parses as a positive
 * integer.
 */
package me.garsavio.Common.Data;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONable;

import org.json.JSONObject;

public final class DiseaseInfo implements JSONable {

    public static final int DISEASE_UNIT_CHANNEL = 5;
    public static final int DISEASE_UNIT_EXPANDABLE = 0;
    public static final int DISEASE_UNIT_IMAGE = 6;
    public static final int DISEASE_UNIT_LEVEL2 = 4;
    public static final int DISEASE_UNIT_SEARCH = 7;
    private String mAlias;
    private String mAttention;
    /**
     * Stays -1 from the constructor unless channel info is parsed. Inside channel info, a missing
     * info_channel_id gives 0, not -1.
     */
    private int mChannelInfoId;
    private String mChannelInfoName;
    private String mChannelInfoType;
    private ArrayList<String> mDepartmentsList;
    private String mDescription;
    private String mDifferent;
    /**
     * Stays null until a positive numeric id is parsed.
     */
    private String mDiseaseId;
    private String mDiseaseName;
    private String mDrugsList;
    private String mEtiology;
    private String mExamination;
    private String mFood;
    /**
     * True only after fromJSONObject found info_channel as a JSON object. The channel id, name and
     * type carry parsed values only in that case.
     */
    private boolean mHasChannelInfo;
    private String mLevel2DiseaseList;
    private String mPreventation;
    private String mSymptomDescription;
    private String mSyndrome;
    private String mTreatment;

    public DiseaseInfo() {
        mChannelInfoId = -1;
    }

    /**
     * Returns this. The text fields and the department list are overwritten on every call. The
     * channel fields and the id are written only when their keys qualify, so reusing an object can
     * keep those from an earlier parse.
     */
    @Override
    public final Object fromJSONObject(JSONObject jsonObject) {
        // First pass: each field gets its trimmed value, or "" when the key is missing.
        this.setDescription(jsonObject.optString("description", "").trim());
        this.setSymptomDescription(jsonObject.optString("symptom_description", "").trim());
        this.setFood(jsonObject.optString("food", "").trim());
        this.setAttention(jsonObject.optString("attention", "").trim());
        String departments = jsonObject.optString("specialty", "").trim();
        if (!android.text.TextUtils.isEmpty(departments)) {
            String[] departmentArray = departments.split("\\|");
            // Departments are split on '|', and when that yields a single piece the text is split
            // on spaces instead. For example, "A|B" and "A B" both give [A, B], and "A" stays [A].
            // With runs of spaces, split(" ") keeps empty strings between the separators, so "A
            // B" gives [A, , B].
            if (departmentArray.length == 1) {
                departmentArray = departments.split(" ");
            }
            ArrayList<String> departmentList = new ArrayList<String>();
            for (String department : departmentArray) {
                departmentList.add(department.trim());
            }
            this.setDepartmentsList(departmentList);
        } else {
            // An empty or missing specialty still gives an empty list, never null.
            this.setDepartmentsList(new ArrayList<String>());
        }
        this.setTreatment(jsonObject.optString("cure", "").trim());
        this.setName(jsonObject.optString("name", "").trim());
        // Without a default, optString still yields "" for a missing key, so trim cannot see null
        // here.
        this.setEtiology(jsonObject.optString("etiology").trim());
        this.setExamination(jsonObject.optString("test", "").trim());
        this.setPreventation(jsonObject.optString("prevention", "").trim());
        this.setLevel2DiseaseList(jsonObject.optString("levelIIs", "").trim());
        this.setDrugsList(jsonObject.optString("medications", "").trim());
        // If the key is present but its value is not an object, for example null or a string,
        // every channel field and mHasChannelInfo stay unchanged.
        if (jsonObject.has("info_channel")) {
            JSONObject channelInfo = jsonObject.optJSONObject("info_channel");
            if (channelInfo != null) {
                this.setChannelInfoId(channelInfo.optInt("info_channel_id"));
                this.setChanelInfoName(channelInfo.optString("info_channel_name", "").trim());
                this.setChannelInfoType(channelInfo.optString("info_channel_type", "").trim());
                this.setHasChannelInfo(true);
            }
        }
        // optInt also parses numeric strings. Both 12 and "12" pass the check, and the id is
        // stored as the text "12". An id of 0, a negative id or non-numeric text leaves the id
        // unset.
        int diseaseId = jsonObject.optInt("id", -1);
        if (diseaseId > 0) {
            this.setDiseaseId(jsonObject.optString("id", ""));
        }
        // Second pass: each alternative key replaces the first-pass value only when it is
        // non-empty, so a response with both "description" and "introduct" ends with "introduct".
        // Re-reading "name" just repeats the first-pass value.
        String diseaseName = jsonObject.optString("name", "").trim();
        if (!TextUtils.isEmpty(diseaseName)) {
            this.setName(diseaseName);
        }
        String description = jsonObject.optString("introduct", "").trim();
        if (!TextUtils.isEmpty(description)) {
            this.setDescription(description);
        }
        String etiology = jsonObject.optString("cause_detail", "").trim();
        if (!TextUtils.isEmpty(etiology)) {
            this.setEtiology(etiology);
        }
        String symptomDesc = jsonObject.optString("symptom_desc", "").trim();
        if (!TextUtils.isEmpty(symptomDesc)) {
            this.setSymptomDescription(symptomDesc);
        }
        String foodDesc = jsonObject.optString("food_desc", "").trim();
        if (!TextUtils.isEmpty(foodDesc)) {
            this.setFood(foodDesc);
        }
        String preventation = jsonObject.optString("prevent", "").trim();
        if (!TextUtils.isEmpty(preventation)) {
            this.setPreventation(preventation);
        }
        String treatment = jsonObject.optString("drug_desc", "").trim();
        if (!TextUtils.isEmpty(treatment)) {
            this.setTreatment(treatment);
        }
        String examination = jsonObject.optString("checkup_desc", "").trim();
        if (!TextUtils.isEmpty(examination)) {
            this.setExamination(examination);
        }
        // Unlike the second pass, these three always overwrite and become "" when absent.
        this.setAlias(jsonObject.optString("alias", "").trim());
        this.setSyndrome(jsonObject.optString("syn_desc", "").trim());
        this.setDifferent(jsonObject.optString("diff_desc", "").trim());
        return this;
    }

    public final String getAlias() {
        return this.mAlias;
    }

    public final String getAttention() {
        return this.mAttention;
    }

    public final int getChannelInfoId() {
        return this.mChannelInfoId;
    }

    public final String getChannelInfoName() {
        return this.mChannelInfoName;
    }

    public final String getChannelInfoType() {
        return this.mChannelInfoType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this record.
     */
    public final ArrayList<String> getDepartmentsList() {
        return this.mDepartmentsList;
    }

    public final String getDescription() {
        return this.mDescription;
    }

    public final String getDifferent() {
        return this.mDifferent;
    }

    public final String getDiseaseId() {
        return this.mDiseaseId;
    }

    public final String getDrugsList() {
        return this.mDrugsList;
    }

    public final String getEtiology() {
        return this.mEtiology;
    }

    public final String getExamination() {
        return this.mExamination;
    }

    public final String getFood() {
        return this.mFood;
    }

    public final boolean getHasChannelInfo() {
        return this.mHasChannelInfo;
    }

    public final String getLevel2DiseaseList() {
        return this.mLevel2DiseaseList;
    }

    public final String getName() {
        return this.mDiseaseName;
    }

    public final String getPreventation() {
        return this.mPreventation;
    }

    public final String getSymptomDescription() {
        return this.mSymptomDescription;
    }

    public final String getSyndrome() {
        return this.mSyndrome;
    }

    public final String getTreatment() {
        return this.mTreatment;
    }

    public final void setAlias(String alias) {
        this.mAlias = alias;
    }

    public final void setAttention(String attention) {
        this.mAttention = attention;
    }

    public final void setChanelInfoName(String channelInfoName) {
        this.mChannelInfoName = channelInfoName;
    }

    public final void setChannelInfoId(int channelInfoId) {
        this.mChannelInfoId = channelInfoId;
    }

    public final void setChannelInfoType(String channelInfoType) {
        this.mChannelInfoType = channelInfoType;
    }

    public final void setDepartmentsList(ArrayList<String> departmentsList) {
        this.mDepartmentsList = departmentsList;
    }

    public final void setDescription(String description) {
        this.mDescription = description;
    }

    public final void setDifferent(String different) {
        this.mDifferent = different;
    }

    public final void setDiseaseId(String diseaseId) {
        this.mDiseaseId = diseaseId;
    }

    public final void setDrugsList(String drugsList) {
        this.mDrugsList = drugsList;
    }

    public final void setEtiology(String etiology) {
        this.mEtiology = etiology;
    }

    public final void setExamination(String examination) {
        this.mExamination = examination;
    }

    public final void setFood(String food) {
        this.mFood = food;
    }

    public final void setHasChannelInfo(boolean hasChannelInfo) {
        this.mHasChannelInfo = hasChannelInfo;
    }

    public final void setLevel2DiseaseList(String level2DiseaseList) {
        this.mLevel2DiseaseList = level2DiseaseList;
    }

    public final void setName(String name) {
        this.mDiseaseName = name;
    }

    public final void setPreventation(String preventation) {
        this.mPreventation = preventation;
    }

    public final void setSymptomDescription(String symptomDescription) {
        this.mSymptomDescription = symptomDescription;
    }

    public final void setSyndrome(String syndrome) {
        this.mSyndrome = syndrome;
    }

    public final void setTreatment(String treatment) {
        this.mTreatment = treatment;
    }

    @Override
    public final JSONObject toJSONObject() {
        return null;
    }

}

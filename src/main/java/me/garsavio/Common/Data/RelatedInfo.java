package me.garsavio.Common.Data;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What relates to a problem: {disease{id,name,digest}?, recommends[doctor news],
 * similar_problems[SimilarProblem], info_channel{ChannelInfo}?}.
 */
public class RelatedInfo extends JSONableObject {
    private static final long serialVersionUID = 1L;

    private RelatedDisease mRelatedDisease;
    private ArrayList<DoctorNewsItem> mRecommendsList = new ArrayList<DoctorNewsItem>();
    private ArrayList<SimilarProblem> mSimilarProblemList = new ArrayList<SimilarProblem>();
    private ChannelInfo mChannelInfo;

    @Override
    public RelatedInfo fromJSONObject(JSONObject json) {
        JSONObject disease = json.optJSONObject("disease");
        this.mRelatedDisease = disease == null ? null : new RelatedDisease().fromJSONObject(disease);
        this.mRecommendsList = new ArrayList<DoctorNewsItem>();
        JSONArray recommends = json.optJSONArray("recommends");
        for (int i = 0; recommends != null && i < recommends.length(); i++) {
            this.mRecommendsList.add(new DoctorNewsItem().fromJSONObject(recommends.optJSONObject(i)));
        }
        this.mSimilarProblemList = new ArrayList<SimilarProblem>();
        JSONArray similars = json.optJSONArray("similar_problems");
        for (int i = 0; similars != null && i < similars.length(); i++) {
            this.mSimilarProblemList.add(new SimilarProblem().fromJSONObject(similars.optJSONObject(i)));
        }
        JSONObject channel = json.optJSONObject("info_channel");
        this.mChannelInfo = channel == null ? null : (ChannelInfo) new ChannelInfo().fromJSONObject(channel);
        return this;
    }

    public RelatedDisease getRelatedDisease() {
        return this.mRelatedDisease;
    }

    public ArrayList<DoctorNewsItem> getRecommendsList() {
        return this.mRecommendsList;
    }

    public ArrayList<SimilarProblem> getSimilarProblemList() {
        return this.mSimilarProblemList;
    }

    public ChannelInfo getChannelInfo() {
        return this.mChannelInfo;
    }

    public static class RelatedDisease {
        private int mDiseaseId = -1;
        private String mName = "";
        private String mDigest = "";

        public RelatedDisease fromJSONObject(JSONObject json) {
            this.mDiseaseId = json.optInt("id", -1);
            this.mName = json.optString("name");
            this.mDigest = json.optString("digest");
            return this;
        }

        public int getDiseaseId() {
            return this.mDiseaseId;
        }

        public String getName() {
            return this.mName;
        }

        public String getDigest() {
            return this.mDigest;
        }
    }
}

/*
 * Holds one recommended item from search, pairing a news id and title with the recommending
 * doctor's id, name, title, hospital, image and platform flag. The doctor values come from keys
 * prefixed "doc_", except "hospital" and "is_garsavio_doctor".
 */
package me.garsavio.Common.Data.SearchResult;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchRecommend extends SearchResult{

	/**
	 * The article id is read from "news_id" here, while SearchNews reads it from "id".
	 */
	@JsonField(key="news_id")
	private int mNewsId;
	@JsonField(key="title")
	private String mTitle;
	@JsonField(key="doc_id")
	private String mDoctorId;
	@JsonField(key="doc_name")
	private String mDoctorName;
	@JsonField(key="doc_title")
	private String mDoctorTitle;
	@JsonField(key="hospital")
	private String mHospital;
	@JsonField(key="doc_image")
	private String mDoctorImageUrl;
	@JsonField(key="is_garsavio_doctor")
	private boolean mIsGarsavioDoctor;

	@Override
	public SearchRecommend cloneFromJSONObject(JSONObject jsonObject) {
		return (SearchRecommend) new SearchRecommend().fromJSONObject(jsonObject);
	}

	public String getDoctorId() {
		return mDoctorId;
	}

	public String getDoctorImageUrl() {
		return mDoctorImageUrl;
	}

	public String getDoctorName() {
		return mDoctorName;
	}

	public String getDoctorTitle() {
		return mDoctorTitle;
	}

	public String getHospital() {
		return mHospital;
	}

	public int getNewsId() {
		return mNewsId;
	}

	public String getTitle() {
		return mTitle;
	}

	public boolean isGarsavioDoctor() {
		return mIsGarsavioDoctor;
	}

}

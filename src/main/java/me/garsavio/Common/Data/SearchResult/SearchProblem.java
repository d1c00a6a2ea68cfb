/*
 * Represents a question-and-answer record returned by search, with the question, the answer, the
 * answering doctor and hospital, a time, a favor count and an audio-answer flag. Fields are read
 * from keys such as "problem_id", "ask" and "answer". cloneFromJSONObject fills a new instance.
 */
package me.garsavio.Common.Data.SearchResult;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchProblem extends SearchResult {

	@JsonField(key="problem_id")
	private String mProblemId;
	/**
	 * getTitle returns the value stored under "clinic_title", not under a "title" key.
	 */
	@JsonField(key="clinic_title")
	private String mTitle;
	@JsonField(key="image")
	private String mImageUrl;
	/**
	 * Unlike SearchNews, favor_num is held as an int here, and no fallback for empty text is
	 * applied.
	 */
	@JsonField(key="favor_num")
	private int mFavorNum;
	@JsonField(key="ask")
	private String mQuestion;
	@JsonField(key="answer")
	private String mAnswer;
	@JsonField(key="doc_id")
	private String mDoctorId;
	@JsonField(key="doc_name")
	private String mDoctorName;
	@JsonField(key="hospital_name")
	private String mHospital;
	@JsonField(key="time")
	private String mTime;
	@JsonField(key="is_answer_audio")
	private boolean mIsAudio;

	@Override
	public SearchProblem cloneFromJSONObject(JSONObject jsonObject) {
		return (SearchProblem) new SearchProblem().fromJSONObject(jsonObject);
	}

	public String getAnswer() {
		return mAnswer;
	}

	public String getDoctorId() {
		return mDoctorId;
	}

	public String getDoctorName() {
		return mDoctorName;
	}

	public int getFavorNum() {
		return mFavorNum;
	}

	public String getHospital() {
		return mHospital;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getProblemId() {
		return mProblemId;
	}

	public String getQuestion() {
		return mQuestion;
	}

	public String getTime() {
		return mTime;
	}

	public String getTitle() {
		return mTitle;
	}

	public boolean isAudio() {
		return mIsAudio;
	}

}

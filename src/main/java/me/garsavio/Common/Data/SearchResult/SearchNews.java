/*
 * Holds one news article from search results, with fields for id, title, body, date, digest, two
 * image URLs, favor and comment counters and a type label, all read from JSON keys. Two getters
 * replace empty text: the favor count with "0" and the news type with an empty string.
 */
package me.garsavio.Common.Data.SearchResult;

import android.text.TextUtils;

import me.garsavio.G7Annotation.Annotations.JsonField;

import org.json.JSONObject;

public class SearchNews extends SearchResult {

	private static final long serialVersionUID = 3349872311009009462L;

	@JsonField(key="id")
	private int mNewsId;
	@JsonField(key="title")
	private String mTitle;
	@JsonField(key="content")
	private String mContent;
	@JsonField(key="date")
	private String mDate;
	@JsonField(key="digest")
	private String mDigest;
	@JsonField(key="image")
	private String mImageUrl;
	@JsonField(key="mini_img")
	private String mMiniImgUrl;
	@JsonField(key="favor_num")
	private String mFavorNum;
	@JsonField(key="comment_num")
	private String mCommentNum;
	@JsonField(key="news_type_txt")
	private String mNewsType;
	
	/**
	 * Not bound to any JSON key, so only callers that assign it directly give it a value.
	 */
	public int position;
	
	@Override
	public SearchNews cloneFromJSONObject(JSONObject json) {
		return (SearchNews) new SearchNews().fromJSONObject(json);
	}

	public String getCommentNum() {
		return mCommentNum;
	}
	
	public String getContent() {
		return mContent;
	}

	public String getDate() {
		return mDate;
	}
	
	public String getDigest() {
		return mDigest;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so null gives "0" and "12" gives "12"; the count
	 * stays text and is not parsed.
	 */
	public String getFavorNum() {
		return TextUtils.isEmpty(mFavorNum) ? "0" : mFavorNum;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getMiniImgUrl() {
		return mMiniImgUrl;
	}

	public int getNewsId() {
		return mNewsId;
	}
	
	/**
	 * Never returns null: null or empty text becomes "".
	 */
	public String getNewsType() {
		return TextUtils.isEmpty(mNewsType) ? "" : mNewsType;
	}

	public String getTitle() {
		return mTitle;
	}

}

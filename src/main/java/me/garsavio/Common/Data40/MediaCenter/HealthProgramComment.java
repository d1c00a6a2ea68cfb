/*
 * Represents one comment on a health program or on one of its tips. It holds the content, a time
 * string, the commentator, a doctor flag and an avatar URL for doctors. Each field has a
 * @JsonField key and only a getter.
 */
package me.garsavio.Common.Data40.MediaCenter;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class HealthProgramComment extends JSONableObject {

	private static final long serialVersionUID = 5182633555238016565L;

	@JsonField(key = "program_id")
	private int mProgramId;

	/**
	 * Starts at 0, the value an int field gets by default anyway. comment_id and new_comment_id
	 * are kept as two separate keys.
	 */
	@JsonField(key = "comment_id")
	private int mCommentId = 0;

	@JsonField(key = "new_comment_id")
	private int mNewCommentId;

	@JsonField(key = "content")
	private String mContent;

	@JsonField(key = "time_str")
	private String mTimeStr;

	@JsonField(key = "commentator")
	private String mCommentator;

	@JsonField(key = "is_doc")
	private boolean mIsDoc;

	@JsonField(key = "doc_avatar_url")
	private String mDocAvatarUrl;

	@JsonField(key = "tip_id")
	private int mTipId;

	public int getCommentId() {
		return mCommentId;
	}

	public String getCommentator() {
		return mCommentator;
	}

	public String getContent() {
		return mContent;
	}

	public String getDocAvatarUrl() {
		return mDocAvatarUrl;
	}

	public boolean getIsDoc() {
		return mIsDoc;
	}

	public int getNewCommentId() {
		return mNewCommentId;
	}

	public int getProgramId() {
		return mProgramId;
	}

	public String getTimeStr() {
		return mTimeStr;
	}

	public int getTipId() {
		return mTipId;
	}

}

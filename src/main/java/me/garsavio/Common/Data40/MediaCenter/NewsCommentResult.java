/*
 * Carries the data of a posted news comment: the news id, a masked IP text, the content, and both
 * a comment_id and a new_comment_id value. Each is read only through its getter.
 */
package me.garsavio.Common.Data40.MediaCenter;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class NewsCommentResult extends JSONableObject {

	private static final long serialVersionUID = -6173813700301840217L;

	@JsonField(key = "news_id")
	private int mNewsId;

	@JsonField(key = "mask_ip")
	private String mMaskIp;

	@JsonField(key = "new_comment_id")
	private int mNewCommentId;

	@JsonField(key = "content")
	private String mContent;

	@JsonField(key = "comment_id")
	private int mCommentId;

	public int getCommentId() {
		return mCommentId;
	}

	public String getContent() {
		return mContent;
	}

	public String getMaskIp() {
		return mMaskIp;
	}

	public int getNewCommentId() {
		return mNewCommentId;
	}

	public int getNewsId() {
		return mNewsId;
	}

}

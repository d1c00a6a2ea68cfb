/*
 * Holds unread counts for replies, inquiries, the info channel and alert news. The counts can be
 * read from JSON or set through the setters, and all four start at 0.
 */
package me.garsavio.Common.Data40;

import java.io.Serializable;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

@SuppressWarnings("serial")
public class BadgeData extends JSONableObject implements Serializable {
	@JsonField(key = "reply_num")
	private int mReplyNum = 0;

	@JsonField(key = "inquiry_num")
	private int mInquiryNum = 0;

	@JsonField(key = "info_channel_num")
	private int mInfoChannelNum = 0;

	@JsonField(key = "alert_news_num")
	private int mAlertNewsNum = 0;

	public BadgeData() {
		super();
	}

	public int getAlertNewsNum() {
		return mAlertNewsNum;
	}

	public int getInfoChannelNum() {
		return mInfoChannelNum;
	}

	public int getInquiryNum() {
		return mInquiryNum;
	}

	public int getReplyNum() {
		return mReplyNum;
	}

	/**
	 * Sums only the reply and inquiry counts, so a reply count of 0 and an inquiry count of 3 give
	 * true. The info channel and alert news counts never affect the result.
	 */
	public boolean hasBadges() {
		return (mReplyNum + mInquiryNum > 0);
	}

	public void setAlertNewsNum(int alertNewsNum) {
		mAlertNewsNum = alertNewsNum;
	}

	public void setInfoChannelNum(int infoChannelNum) {
		mInfoChannelNum = infoChannelNum;
	}

	public void setInquiryNum(int inquiryNum) {
		mInquiryNum = inquiryNum;
	}

	public void setReplyNum(int replyNum) {
		mReplyNum = replyNum;
	}
}

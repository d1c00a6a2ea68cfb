/*
 * Models one tip of a health program: its id, title, content, day text and page URL. generateUrl
 * builds the URL from the online host, the program id passed in and this tip's id.
 */
package me.garsavio.Common.Data40.MediaCenter;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.Common.Network.HostManager;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class HealthProgramTip extends JSONableObject {

	private static final long serialVersionUID = -7247874232103926652L;

	@JsonField(key = "id")
	private int mId;

	@JsonField(key = "title")
	private String mTitle;

	@JsonField(key = "content")
	private String mContent;

	@JsonField(key = "day_info")
	private String mDayInfo;

	@JsonField(key = "url")
	private String mUrl;

	public HealthProgramTip() {

	}

	public HealthProgramTip(int id) {
		this.mId = id;
	}

	/**
	 * Leaves a non-empty mUrl untouched. For programId 9 and mId 42 it appends
	 * "/webapp/health_program/9/tip/42/" to the online host, so mId must hold the right id before
	 * the call.
	 */
	public void generateUrl(Context context, int programId) {
		if (TextUtils.isEmpty(mUrl)) {
			mUrl = HostManager.getInstance(context).onlineHost()
					+ String.format("/webapp/health_program/%d/tip/%d/", programId, mId);
		}
	}

	public String getContent() {
		return mContent;
	}

	public String getDayInfo() {
		return mDayInfo;
	}

	public int getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setId(int mId) {
		this.mId = mId;
	}
}

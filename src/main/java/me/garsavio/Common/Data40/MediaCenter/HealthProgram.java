/*
 * Models a health program with its title, description, current tip, doctor and subscription text,
 * each under a @JsonField key. The three-argument constructor derives a type string from the id,
 * and isJianFei and isYuer test that string. generateDescUrl and generateTipListUrl build page
 * URLs from the online host and mId, so mId must be set before either is called.
 */
package me.garsavio.Common.Data40.MediaCenter;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.Common.Data40.Doctor40;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class HealthProgram extends JSONableObject {

	private static final long serialVersionUID = -1969444018605511303L;

	@JsonField(key = "id")
	private int mId;

	@JsonField(key = "title")
	private String mTitle;

	@JsonField(key = "desc")
	private String mDesc;

	@JsonField(key = "desc_url")
	private String mDescUrl;

	@JsonField(key = "tip")
	private HealthProgramTip mTip;

	@JsonField(key = "tip_list_url")
	private String mTipListUrl;

	@JsonField(key = "type")
	private String mType;

	@JsonField(key = "subscribe_info")
	private String mSubscribeInfo;

	@JsonField(key = "doctor")
	private Doctor40 mDoctor;

	private boolean isSubscribe;

	public HealthProgram() {
	}

	public HealthProgram(int id, String title, HealthProgramTip tip) {
		this.mId = id;
		this.mTitle = title;
		// Only ids 10 and 9 get a type. For example, id 10 gives "jianfei", while id 3 leaves
		// mType null, so both isJianFei and isYuer return false.
		this.mTip = tip;
		if (mId == 10) this.mType = "jianfei";
		else if (mId == 9) this.mType = "yuer";
	}

	/**
	 * Fills mDescUrl only when it is null or empty, so a URL that is already present is kept. For
	 * id 3 it becomes the online host followed by "/webapp/health_program/3/index/".
	 */
	public void generateDescUrl(Context context) {
		if (TextUtils.isEmpty(mDescUrl)) {
			mDescUrl = HostManager.getInstance(context).onlineHost()
					+ String.format("/webapp/health_program/%d/index/", mId);
		}
	}

	/**
	 * Same rule as generateDescUrl, with "/history/" in place of "/index/".
	 */
	public void generateTipListUrl(Context context) {
		if (TextUtils.isEmpty(mTipListUrl)) {
			mTipListUrl = HostManager.getInstance(context).onlineHost()
					+ String.format("/webapp/health_program/%d/history/", mId);
		}
	}

	public String getDesc() {
		return mDesc;
	}

	public String getDescUrl() {
		return mDescUrl;
	}

	public Doctor40 getDoctor() {
		return mDoctor;
	}

	public int getId() {
		return mId;
	}

	public String getSubscribeInfo() {
		return mSubscribeInfo;
	}

	public HealthProgramTip getTip() {
		return mTip;
	}

	public String getTipListUrl() {
		return mTipListUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getType() {
		return mType;
	}

	/**
	 * Calling equals on the literal keeps this false rather than throwing when mType is null.
	 */
	public boolean isJianFei() {
		return "jianfei".equals(mType);
	}

	public boolean isSubscribe() {
		return isSubscribe;
	}

	public boolean isYuer() {
		return "yuer".equals(mType);
	}

	public void setId(int id) {
		this.mId = id;
	}

	public void setSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	public void setTip(HealthProgramTip tip) {
		this.mTip = tip;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setType(String type) {
		this.mType = type;
	}

}

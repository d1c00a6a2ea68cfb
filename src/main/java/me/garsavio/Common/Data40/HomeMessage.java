/*
 * Models a home-page message read from JSON as a type string, a rank and a nested content object.
 * getType maps the type string to an int code, and getIntent and isValid both switch on that code.
 * A new type therefore needs a string constant, an int constant, a branch in getType and cases in
 * both switches. compareTo orders messages by rank, and getUniqueLocalId keys a message by its
 * type and content id.
 */
package me.garsavio.Common.Data40;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.garsavio.GarsavioApp.VersionInfo;
import me.garsavio.Common.Activities.About.FeedbackActivity;
import me.garsavio.Common.Activities.AskDoctor.ProblemHistoryTabActivity;
import me.garsavio.Common.Activities.MediaCenter.HealthProgramListActivity;
import me.garsavio.Common.Activities.MediaCenter.MediaCenterNewsDetailActivity;
import me.garsavio.Common.Activities.UserCenter.TelecomPromotionActivity;
import me.garsavio.Common.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.Common.Data.HomePageNotificationManager;
import me.garsavio.Common.DataManager.AppUpdater;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

public class HomeMessage extends JSONableObject implements Comparable<HomeMessage> {

	/**
	 * Of these fields, the version check reads new_version, the telecom promotion intent reads msg
	 * and url, and the activity and news promotion intents parse id as an int.
	 */
	public static class HomeMessageContent extends JSONableObject {
		private static final long serialVersionUID = -1739862668212325519L;
		@JsonField(key = "id")
		private String mContentId;
		@JsonField(key = "msg")
		private String mMessage;
		@JsonField(key = "url")
		private String mUrl;
		@JsonField(key = "new_version")
		private String mNewVersion;
		@JsonField(key = "new_updates")
		private String mUpdates;
		
		public String getContentId() {
			return mContentId;
		}

		public String getMessage() {
			return mMessage;
		}

		public String getNewVersion() {
			return mNewVersion;
		}

		public String getUpdates() {
			return mUpdates;
		}

		public String getUrl() {
			return mUrl;
		}
	}

	private static final long serialVersionUID = 5424197410826878835L;

	/**
	 * Int codes returned by getType. There is no 6, so the codes work as switch labels, not as
	 * array indexes.
	 */
	public static final int MESSAGE_TYPE_REPLIES = 0;
	public static final int MESSAGE_TYPE_TEL_CONFIRM = 1;
	public static final int MESSAGE_TYPE_HEALTH_MSG = 2;
	public static final int MESSAGE_TYPE_ACTIVITY = 3;
	public static final int MESSAGE_TYPE_NEWPLAN = 4;
	public static final int MESSAGE_TYPE_VERSION_UPDATE = 5;
	public static final int MESSAGE_TYPE_NEWS_PROMO = 7;
	public static final int MESSAGE_TYPE_PROBLEM_IN_QUEUE = 9;
	public static final int MESSAGE_TYPE_VIP_EXPIRED_REMIND = 10;
	public static final int MESSAGE_TYPE_TELECOM_PROMO = 11;
	public static final int MESSAGE_TYPE_FEEDBACK_REPLY = 8;
	public static final int MESSAGE_TYPE_OTHER = 999;

	/**
	 * Wire values of the JSON "type" key, which getType compares exactly and with case
	 * sensitivity.
	 */
	public static final String TYPE_REPLIES = "NEW_REPLY";
	public static final String TYPE_TEL_CONFIRM = "TEL_CONFIRM";
	public static final String TYPE_HEALTH_MSG = "HEALTH_MSG";
	public static final String TYPE_ACTIVITY = "VOLUNTEER_ACTIVITY";
	public static final String TYPE_NEWPLAN = "NEW_HEALTH_PROGRAM";
	public static final String TYPE_VERSION_UPDATE = "VERSION_UPDATE";
	public static final String TYPE_NEWS_PROMO = "NEWS_PROMOTION";
	public static final String TYPE_VIP_EXPIRED_REMIND = "VIP_EXPIRED_REMIND";
	public static final String TYPE_PROBLEM_IN_QUEUE = "PROBLEM_IN_QUEUE";
	public static final String TYPE_FEEDBACK_REPLY = "FEEDBACK_REPLY";
	public static final String TYPE_TELECOM_PROMOTION = "TELECOM_PROMOTION";
	public static final String TYPE_OTHER = "OTHER";

	/**
	 * Kept as the raw string; getType converts it, and getUniqueLocalId uses it unchanged as the
	 * key prefix.
	 */
	@JsonField(key = "type")
	private String mType;

	@JsonField(key = "content")
	private HomeMessageContent mContent;

	@JsonField(key = "rank")
	private int mRank;

	/**
	 * Only new health program, news promotion and volunteer activity messages can be blocked. The
	 * constant is the receiver of equals, so a null mType gives false instead of throwing.
	 */
	public boolean canBlock() {
		return TYPE_NEWPLAN.equals(mType) || TYPE_NEWS_PROMO.equals(mType) || TYPE_ACTIVITY.equals(mType);
	}

	/**
	 * Orders by ascending rank: rank 2 against rank 5 gives 2 - 5 = -3, so rank 2 sorts first.
	 */
	@Override
	public int compareTo(HomeMessage other) {
		return getRank() - other.getRank();
	}
	
	public HomeMessageContent getContent() {
		return mContent;
	}

	/**
	 * Returns null for VERSION_UPDATE, OTHER and any code without a case, so check the result
	 * before starting it. The activity and news promotion branches call Integer.parseInt, which
	 * throws NumberFormatException on text such as "" or "abc". These branches and the telecom
	 * branch need mContent to be non-null.
	 */
	public Intent getIntent(Context context) {
		Intent intent = null;
		switch (getType()) {
			case MESSAGE_TYPE_REPLIES:
				intent = ActivityLauncher.buildIntent(context, ProblemHistoryTabActivity.class, "f0", "t");
				break;
			case MESSAGE_TYPE_TEL_CONFIRM:
				intent = ActivityLauncher.buildIntent(context, ProblemHistoryTabActivity.class, "f0", "p");
				break;
			case MESSAGE_TYPE_HEALTH_MSG:
				intent = ActivityLauncher.buildIntent(context, HealthProgramListActivity.class);
				break;
			case MESSAGE_TYPE_ACTIVITY:
				intent = ActivityLauncher.buildIntent(context, MediaCenterNewsDetailActivity.class, "z0", Integer.parseInt(mContent.getContentId()), "z6", "");
				break;
			case MESSAGE_TYPE_NEWPLAN:
				intent = ActivityLauncher.buildIntent(context, HealthProgramListActivity.class);
				break;
			case MESSAGE_TYPE_NEWS_PROMO:
				intent = ActivityLauncher.buildIntent(context, MediaCenterNewsDetailActivity.class, "z0", Integer.parseInt(mContent.getContentId()), "z6", "\t");
				break;
			case MESSAGE_TYPE_FEEDBACK_REPLY:
				intent = ActivityLauncher.buildIntent(context, FeedbackActivity.class, "h0", 1);
				break;
			case MESSAGE_TYPE_PROBLEM_IN_QUEUE:
				intent = ActivityLauncher.buildIntent(context, ProblemHistoryTabActivity.class);
				break;
			case MESSAGE_TYPE_VIP_EXPIRED_REMIND:
				intent = ActivityLauncher.buildIntent(context, VipIntroActivity.class);
				break;
			case MESSAGE_TYPE_TELECOM_PROMO:
				intent = ActivityLauncher.buildIntent(context, TelecomPromotionActivity.class,
						"z6", mContent.getMessage(),
						"z5", mContent.getUrl());
				break;
			default:
				break;
		}
		return intent;
	}

	public int getRank() {
		return mRank;
	}

	/**
	 * Tests mType against each string constant in turn. Null or empty text and any unknown string
	 * give MESSAGE_TYPE_OTHER (999). For example, "FEEDBACK_REPLY" gives 8, while "feedback_reply"
	 * gives 999.
	 */
	public int getType() {
		int type = MESSAGE_TYPE_OTHER;
		if (!TextUtils.isEmpty(this.mType)) {
			if (mType.equals(TYPE_REPLIES)) {
				type = MESSAGE_TYPE_REPLIES;
			} else if (mType.equals(TYPE_TEL_CONFIRM)) {
				type = MESSAGE_TYPE_TEL_CONFIRM;
			} else if (mType.equals(TYPE_HEALTH_MSG)) {
				type = MESSAGE_TYPE_HEALTH_MSG;
			} else if (mType.equals(TYPE_ACTIVITY)) {
				type = MESSAGE_TYPE_ACTIVITY;
			} else if (mType.equals(TYPE_NEWPLAN)) {
				type = MESSAGE_TYPE_NEWPLAN;
			} else if (mType.equals(TYPE_VERSION_UPDATE)) {
				type = MESSAGE_TYPE_VERSION_UPDATE;
			} else if (mType.equals(TYPE_NEWS_PROMO)) {
				type = MESSAGE_TYPE_NEWS_PROMO;
			} else if (mType.equals(TYPE_FEEDBACK_REPLY)) {
				type = MESSAGE_TYPE_FEEDBACK_REPLY;
			} else if (mType.equals(TYPE_PROBLEM_IN_QUEUE)) {
				type = MESSAGE_TYPE_PROBLEM_IN_QUEUE;
			} else if (mType.equals(TYPE_VIP_EXPIRED_REMIND)) {
				type = MESSAGE_TYPE_VIP_EXPIRED_REMIND;
			} else if (mType.equals(TYPE_TELECOM_PROMOTION)) {
				type = MESSAGE_TYPE_TELECOM_PROMO;
			}
		}
		return type;
	}

	/**
	 * Returns null when the content id is null or empty. Otherwise it joins the raw type and id
	 * with a semicolon, so "NEWS_PROMOTION" and "42" give "NEWS_PROMOTION;42". mContent must be
	 * non-null.
	 */
	public String getUniqueLocalId() {
		if (TextUtils.isEmpty(mContent.getContentId()))
			return null;

		return mType + ";" + mContent.getContentId();
	}

	/**
	 * The blocked-id check runs before the per-type rule, so a blocked id is rejected whatever its
	 * type.
	 */
	public boolean isValid(Context context) {
		boolean ret;
		String[] blockArray = HomePageNotificationManager.sharedInstance().getAllBlockedNotificationId(context);
		// Compares content ids only, not types, so messages of different types that share an id
		// are blocked together. A null content id never matches, because String.equals(null) is
		// false.
		for (String item : blockArray) {
			if (item.equals(this.getContent().getContentId())) {
				return false;
			}
		}
		switch (this.getType()) {
			case MESSAGE_TYPE_REPLIES:
			case MESSAGE_TYPE_TEL_CONFIRM:
			case MESSAGE_TYPE_HEALTH_MSG:
			case MESSAGE_TYPE_ACTIVITY:
			case MESSAGE_TYPE_NEWPLAN:
			case MESSAGE_TYPE_NEWS_PROMO:
			case MESSAGE_TYPE_FEEDBACK_REPLY:
			case MESSAGE_TYPE_PROBLEM_IN_QUEUE:
			case MESSAGE_TYPE_VIP_EXPIRED_REMIND:
				ret = true;
				break;
			case MESSAGE_TYPE_TELECOM_PROMO:
				// Valid until the "t00" preference is stored as true; while it is unset it counts
				// as false, so the promotion stays valid.
				ret = !PreferenceUtil.get(context, "t00", false);
				break;
			// Part-by-part numeric ordering: the notice is kept only while the running short version
			// is below "new_version".
			case MESSAGE_TYPE_VERSION_UPDATE:
				String version = VersionInfo.getShortAppVersion();
				ret = AppUpdater.compareVersions(version, this.getContent().getNewVersion()) < 0;
				break;
			// OTHER lands here and is never valid.
			default:
				ret = false;
		}
		return ret;
	}
}

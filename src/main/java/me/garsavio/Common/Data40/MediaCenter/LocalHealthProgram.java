/*
 * Stores a subscribed health program on the device: its id, title, type, the subscribe time as
 * text and a list of tip messages. Each HealthPlanTip counts days from that subscribe time.
 * getPushDate turns the time text plus the tip's day offset into the Date its message is due.
 */
package me.garsavio.Common.Data40.MediaCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class LocalHealthProgram extends JSONableObject {

	public static class HealthPlanTip extends JSONableObject {

		@JsonField(key = "id")
		private int mTipId;

		@JsonField(key = "offset_day")
		private int mOffsetDays;

		@JsonField(key = "push_message")
		private String mPushMessage;

		public int getOffsetDays() {
			return mOffsetDays;
		}

		/**
		 * Parses subscribedDate with the pattern yyyy-MM-dd HH:mm:ss in the default time zone,
		 * then adds mOffsetDays to the day of the month. Date rolls over, so day 30 plus 3 lands
		 * in the next month. Any exception, including a null or badly formatted string, makes it
		 * return null.
		 */
		public Date getPushDate(String subscribedDate) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = sdf.parse(subscribedDate);
				date.setDate(date.getDate() + mOffsetDays);
			} catch (Exception e) {
				date = null;
			}
			return date;
		}

		public String getPushMessage() {
			return mPushMessage;
		}

		public int getTipId() {
			return mTipId;
		}

		public void setOffsetDays(int offsetDays) {
			this.mOffsetDays = offsetDays;
		}

		public void setPushMessage(String pushMessage) {
			this.mPushMessage = pushMessage;
		}

		public void setTipId(int tipId) {
			this.mTipId = tipId;
		}
	}

	@JsonField(key = "id")
	private int mPlanId;

	@JsonField(key = "title")
	private String mTitle;

	@JsonField(key = "type")
	private String mPlanType;

	@JsonField(key = "subscribe_date")
	private String mSubscribedDate;

	/**
	 * Has no initial value, so getTipsList returns null until a list is stored.
	 */
	@JsonField(key = "message_list")
	private ArrayList<HealthPlanTip> mTipsList;

	public int getPlanId() {
		return mPlanId;
	}

	public String getPlanType() {
		return mPlanType;
	}

	public String getSubscribedDate() {
		return mSubscribedDate;
	}

	public ArrayList<HealthPlanTip> getTipsList() {
		return mTipsList;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setPlanId(int planId) {
		this.mPlanId = planId;
	}

	public void setPlanType(String planType) {
		this.mPlanType = planType;
	}

	public void setSubscribedDate(String subscribedDate) {
		this.mSubscribedDate = subscribedDate;
	}

	public void setTipsList(ArrayList<HealthPlanTip> tipsList) {
		this.mTipsList = tipsList;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}
}

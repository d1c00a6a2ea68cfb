/*
 * For each problem id, remembers the highest content id seen, so push handling can tell whether an
 * incoming status carries a new reply. The list is parsed once from a JSON string in
 * SharedPreferences when the singleton is built, changed in memory by shouldNotify, and rewritten
 * in full by syncToPref after each change. A separate timestamp string is stored beside it.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import me.garsavio.Common.PushNotification.PushLogger;
import me.garsavio.Common.Utility.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewReplyTracker {

	private static final String PREF_NAME = "new_replies";
	/**
	 * Cap on tracked problems. When an insert goes past it, the oldest entry, at index 0, is
	 * dropped.
	 */
	private static final int MAX_CAPACITY = 200;

	private SharedPreferences pref = null;

	public static final class ReplyEntry {
		public int problemId;
		public int contentId;
	}

	private static NewReplyTracker instance;
	private ArrayList<ReplyEntry> repliesList = new ArrayList<ReplyEntry>();

	private static final String REPLY_KEY = "reply";
	private static final String TIME_KEY = "timeStamp";
	private String timeStamp = "";

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String name) {
		this.timeStamp = name;
		pref.edit().putString(TIME_KEY, this.timeStamp).commit();
	}

	private NewReplyTracker(Context context) {
		pref = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		String json = pref.getString(REPLY_KEY, "");
		this.timeStamp = pref.getString(TIME_KEY, "");
		// If the stored string is malformed, parsing stops at the bad element and keeps the
		// entries read before it.
		if (!StringUtils.isEmpty(json)) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject object = jsonArray.getJSONObject(i);
					ReplyEntry entry = new ReplyEntry();
					entry.problemId = object.getInt("p");
					entry.contentId = object.getInt("c");
					this.repliesList.add(entry);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	public static NewReplyTracker getInstance(Context context) {
		if (NewReplyTracker.instance == null) {
			NewReplyTracker.instance = new NewReplyTracker(context);
		}

		return NewReplyTracker.instance;
	}

	/**
	 * A known problem notifies only when the new id is strictly greater. For example, with 5
	 * stored, 7 returns true and stores 7, while 5 or 3 returns false and writes nothing. An
	 * unknown problem is appended and always notifies.
	 */
	public boolean shouldNotify(int problemId, int newStatusId) {
		for (ReplyEntry entry : this.repliesList) {
			if (entry.problemId == problemId) {
				if (entry.contentId < newStatusId) {
					// 有新回复
					entry.contentId = newStatusId;
					PushLogger.getInstance().log(entry.contentId + " - " + newStatusId);
					this.syncToPref();

					return true;
				} else {
					// 没有新的回复
					return false;
				}
			}
		}

		// 第一次处理该问题，则插入访问记录，并且通知
		ReplyEntry entry = new ReplyEntry();
		entry.problemId = problemId;
		entry.contentId = newStatusId;
		this.repliesList.add(entry);

		// Each call adds at most one entry, so removing one keeps the size at 200: the 201st
		// insert evicts the oldest.
		if (this.repliesList.size() > NewReplyTracker.MAX_CAPACITY) {
			this.repliesList.remove(0);
		}

		this.syncToPref();
		return true;
	}

	/**
	 * Serializes the whole list under the short keys p and c that the constructor reads back. A
	 * JSONException skips the write without any report.
	 */
	public void syncToPref() {
		try {
			JSONArray jsonArray = new JSONArray();
			for (ReplyEntry entry : this.repliesList) {
				JSONObject object = new JSONObject();
				object.put("p", entry.problemId);
				object.put("c", entry.contentId);
				jsonArray.put(object);
			}

			String json = jsonArray.toString();
			pref.edit().putString(REPLY_KEY, json).commit();
		} catch (JSONException e) {
		}
	}

}

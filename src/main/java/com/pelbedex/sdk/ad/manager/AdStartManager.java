/*
 * Keeps the list of full-screen ads as one JSON array string in SprCache under a single key. Every
 * public call reloads that string, edits a list of CyContent and writes the whole array back.
 * Adding an ad replaces any stored entry with the same aoid. Reading the next ad and listing ids
 * first drop entries whose end date has passed or cannot be read. getFullScreenAdInfo picks the ad
 * to show next by its last-shown time, which updateFullScreenAdInfo(Context, CyContent) stamps, so
 * calling that after each display rotates through the stored ads.
 */
package com.pelbedex.sdk.ad.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pelbedex.sdk.base.cache.SprCache;
import com.pelbedex.sdk.base.data.CyContent;
import com.pelbedex.sdk.base.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdStartManager {
	/**
	 * 当前有效的全屏广告信息列表
	 */
	private static final String FSC = "fullscreenconfig";
	public static final String FSC_NAME = "name";
	public static final String FSC_ENDTIME = "endtime";
	public static final String FSC_SHOWTIME = "showtime";
	public static final String FSC_LASTTIME = "lasttime";
	public static final String FSC_REPORT = "reporturl";
	public static final String FSC_URL = "url";
	public static final String FSC_CLICK_URL2 = "clickurl2";
	public static final String FSC_CLICK_URL3 = "clickurl3";
	public static final String FSC_CLICK_URL4 = "clickurl4";
	public static final String FSC_CLICK_TYPE = "clicktype";
	public static final String FSC_AOID = "aoid";

	public static final int maxFullScreenAdNum = 5;

	private static final String tag = AdStartManager.class.getSimpleName();
	/**
	 * Gates the debug logging of stored and saved JSON in this class.
	 */
	private static final boolean debug = true;

	/**
	 * 获取广告启动广告信息
	 */
	private static final String getAdStart(Context context) {
		String config = SprCache.getSprString(context, FSC, "");
		if (debug)
			LogUtil.d(tag, "getAdStart:", config);
		return config;
	}

	/**
	 * 获取广告启动广告Array信息
	 */
	private static final JSONArray getAdStartJsonArray(Context context) {
		// A parse failure is caught and becomes null, so callers treat unreadable storage the same
		// as no stored list.
		JSONArray retArray = null;
		String config = getAdStart(context);
		if (config != null) {
			try {
				retArray = new JSONArray(config);
			} catch (JSONException e) {
				e.printStackTrace();
				retArray = null;
			}
		}
		return retArray;
	}

	/**
	 * 保存广告启动广告信息
	 */
	private static final boolean saveAdStarts(Context context, JSONArray array) {
		boolean ret = false;
		if (array != null) {
			if (debug)
				LogUtil.d(tag, "saveAdStarts:", array.toString());
			ret = SprCache.saveSprString(context, FSC, array.toString());
		}
		return ret;
	}

	/**
	 * 获取广告启动广告信息列表
	 */
	private static final ArrayList<CyContent> getAllAdStarts(Context context) {
		// Returns null, not an empty list, when nothing is stored or the array is empty; elements
		// that are not objects or fail to convert are skipped.
		ArrayList<CyContent> cycontents = null;
		JSONArray array = getAdStartJsonArray(context);
		if (array != null && array.length() != 0) {
			cycontents = new ArrayList<CyContent>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					CyContent addCont = (CyContent) CyContent.objectWithJson(
							object, CyContent.class);
					if (addCont != null)
						cycontents.add(addCont);
				}
			}
		}
		return cycontents;
	}

	/**
	 * 保存广告启动广告信息
	 */
	private static final boolean saveAdStarts(Context context,
			ArrayList<CyContent> array) {
		boolean ret = false;
		if (array != null) {
			// Null entries are left out, and the result replaces the whole stored array, so the
			// list passed here becomes the complete new set.
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < array.size(); i++) {
				CyContent content = array.get(i);
				if (content != null) {
					JSONObject object = CyContent.jsonWithObject(content);
					jsonArray.put(object);
				}
			}
			ret = saveAdStarts(context, jsonArray);
		}
		return ret;
	}

	/**
	 * 添加广告启动广告信息
	 */
	public static final boolean addFullScreenAdInfo(Context context,
			CyContent content) {
		// A null content returns false without touching storage; otherwise the result is whatever
		// the save reports.
		boolean ret = false;
		if (content != null) {
			if (debug)
				LogUtil.d(tag, "addFullScreenAdInfo");
			ArrayList<CyContent> cycontents = getAllAdStarts(context);
			if (cycontents != null && cycontents.size() > 0) {
				// An entry whose aoid equals the new one is removed and the new content appended
				// at the end, so an update moves that ad to the last position; a null aoid on
				// either side never matches, and the new content is simply appended.
				for (int i = 0; i < cycontents.size(); i++) {
					CyContent cont = cycontents.get(i);
					String oid = cont.getAoid();
					String incomeOid = content.getAoid();
					if (oid != null && incomeOid != null
							&& oid.equals(incomeOid)) {
						cycontents.remove(cont);
						cycontents.add(content);
						return saveAdStarts(context, cycontents);
					}
				}
				cycontents.add(content);
				ret = saveAdStarts(context, cycontents);
			} else {
				// With nothing stored yet, the list starts from the single new entry.
				if (cycontents == null)
					cycontents = new ArrayList<CyContent>();
				cycontents.add(content);
				ret = saveAdStarts(context, cycontents);
			}
		}
		return ret;
	}

	/**
	 * Filters and rewrites the stored list, then saves and returns the pruned list; a null or
	 * empty stored list is returned as it is and nothing is saved.
	 */
	private static final ArrayList<CyContent> clearOutAdStartInfo(
			Context context) {
		ArrayList<CyContent> cycontents = null;
		cycontents = getAllAdStarts(context);
		if (cycontents != null && cycontents.size() > 0) {
			ArrayList<CyContent> mycontents = new ArrayList<CyContent>();
			for (int i = 0; i < cycontents.size(); i++) {
				CyContent tmpcontent = cycontents.get(i);
				String endTimeStr = tmpcontent.getEndTime();
				// Entries without an end time are not copied into the kept list, so the save
				// deletes them.
				if (endTimeStr == null)
					continue;
				// This pattern parses to midnight at the start of that day in the default time
				// zone, so an ad is dropped from the first moment of its end date; only an end
				// date after today keeps it.
				SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date endTimeDate = myFmt.parse(endTimeStr);
					Date curDate = new Date();
					LogUtil.d(tag, "now:", curDate.toGMTString(), "   end:",
							endTimeDate.toGMTString());
					if (curDate.after(endTimeDate)) {
						if(debug)LogUtil.d(tag, "delete");
					} else {
						if(debug)LogUtil.d(tag, "not delete");
						mycontents.add(tmpcontent);
					}
				} catch (ParseException e) {
					// An end time that does not parse is also left out of the kept list and so
					// removed.
					e.printStackTrace();
				}
			}
			saveAdStarts(context, mycontents);
			cycontents = mycontents;
		}
		return cycontents;
	}

	/**
	 * Counts the raw stored array without pruning expired entries, so it can exceed the number of
	 * ids getAllIds reports.
	 */
	public static final int getFullScreenAdNum(Context context) {
		int size = 0;
		JSONArray array = getAdStartJsonArray(context);
		if (array != null)
			size = array.length();
		return size;
	}

	/**
	 * 获取下个广告启动的广告
	 */
	public static final CyContent getFullScreenAdInfo(Context context) {
		CyContent ad = null;
		if (debug)
			LogUtil.d(tag, "getFullScreenAdInfo");
		ArrayList<CyContent> cycontents = clearOutAdStartInfo(context);
		if (cycontents != null && cycontents.size() > 0) {
			if (cycontents.size() == 1) {
				ad = cycontents.get(0);
			} else {
				// Trace: last times 500, 0, 300 pick 500, then 0 replaces it, then 300 does not
				// beat 0, so index 1 wins; because a zero time always replaces the pick, among
				// several never-shown ads the last one in the list is chosen.
				for (int i = 0; i < cycontents.size(); i++) {
					CyContent content = cycontents.get(i);
					long lastTime = content.getLastTime();
					// never shown yet, or shown earlier than the current pick
					if (lastTime == 0 || ad == null
							|| ad.getLastTime() > lastTime) {
						ad = content;
					}
				}
			}
		}
		return ad;
	}

	/**
	 * Sets the end time on every entry whose aoid matches oid and saves even when none matched; a
	 * null oid matches nothing.
	 */
	public static final void updateFullScreenAdInfo(Context context,
			String oid, String endTime) {
		if (debug)
			LogUtil.d(tag, "updateFullScreenAdInfo");
		ArrayList<CyContent> cycontents = getAllAdStarts(context);
		if (cycontents != null && cycontents.size() > 0) {
			for (int i = 0; i < cycontents.size(); i++) {
				CyContent cont = cycontents.get(i);
				String tmpOid = cont.getAoid();
				boolean equall = false;
				if (tmpOid != null && oid != null && tmpOid.equals(oid))
					equall = true;
				if (equall) {
					cont.setEndTime(endTime);
				}
			}
			saveAdStarts(context, cycontents);
		}
	}

	public static final void updateFullScreenAdInfo(Context context,
			CyContent content) {
		if (debug)
			LogUtil.d(tag, "updateFullScreenAdInfo");
		ArrayList<CyContent> cycontents = getAllAdStarts(context);
		if (cycontents != null && cycontents.size() > 0) {
			for (int i = 0; i < cycontents.size(); i++) {
				CyContent cont = cycontents.get(i);
				boolean equall = false;
				String oid = cont.getAoid();
				// content.getAoid() is read for each stored entry, so content must be non-null
				// once anything is stored.
				String incomeOid = content.getAoid();
				if (oid != null && incomeOid != null && oid.equals(incomeOid))
					equall = true;
				if (equall) {
					// Stamping the current time makes this ad the least preferred by
					// getFullScreenAdInfo on its next call.
					cont.setLastTime(System.currentTimeMillis());
				}
			}
			saveAdStarts(context, cycontents);
		}
	}

	/**
	 * Returns a JSON array string of the aoids left after expiry pruning, skipping empty ones;
	 * with nothing left it is an empty JSON array.
	 */
	public static final String getAllIds(Context context) {
		JSONArray array = new JSONArray();
		ArrayList<CyContent> cycontents = clearOutAdStartInfo(context);
		if (cycontents != null && cycontents.size() > 0) {
			for (int i = 0; i < cycontents.size(); i++) {
				CyContent cont = cycontents.get(i);
				if (cont != null && !TextUtils.isEmpty(cont.getAoid()))
					array.put(cont.getAoid());
			}
		}
		return array.toString();
	}

	/**
	 * Stores an empty JSON array, which later reads turn into a null list.
	 */
	public static final void clear(Context context) {
		JSONArray array = new JSONArray();
		saveAdStarts(context, array);
	}

}

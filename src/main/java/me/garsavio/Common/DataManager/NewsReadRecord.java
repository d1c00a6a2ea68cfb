/*
 * Tracks which news ids were read, but for one date at a time: a static record holds the current
 * date string and a set of ids, loaded lazily from a private file on first use. Dates are compared
 * as strings, so ordering matches calendar order only while every date has the fixed-width form
 * getTodayYYYYMMDD returns. markNewsRead saves the file whenever the record changes, while
 * isNewsRead may move the record to a newer date in memory only.
 */
package me.garsavio.Common.DataManager;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

import me.garsavio.Common.Utility.RelativeTimeUtils;

public final class NewsReadRecord {
	private static NewsReadRecord sNewsStatusRecord;
	public String mDate;
	public HashSet<Integer> mReadNewsIds;

	/**
	 * An item dated before the record's date counts as read without any lookup. A newer date
	 * replaces the record's date, empties the set and returns false. The same date checks the set.
	 */
	public static boolean isNewsRead(Context context, int nid, String date) {
		loadStatusRecord(context);
		int r = date.compareTo(sNewsStatusRecord.mDate);
		if (r < 0) {
			return true;
		} else if (r > 0) {
			sNewsStatusRecord.mDate = date;
			sNewsStatusRecord.mReadNewsIds.clear();
			return false;
		} else {
			return sNewsStatusRecord.mReadNewsIds.contains(nid);
		}
	}

	private static void loadStatusRecord(Context context) {
		if (sNewsStatusRecord != null) {
			return;
		}
		NewsReadRecord r = new NewsReadRecord();
		// Stays true unless the file holds a non-empty date that is not earlier than today
		// together with a non-null set. In that case the record restarts at today with an empty
		// set.
		boolean forceUpdate = true;
		FileInputStream fis = null;
		try {
			fis = context
					.openFileInput("NewsStatusRecord");
			ObjectInputStream ois = new ObjectInputStream(fis);
			r.mDate = (String) ois.readObject();
			r.mReadNewsIds = (HashSet<Integer>) ois.readObject();
			ois.close();
			if (!TextUtils.isEmpty(r.mDate)) {
				// A stored date earlier than today is discarded, so reads from earlier days are
				// not carried over.
				if (RelativeTimeUtils.getTodayYYYYMMDD().compareTo(r.mDate) <= 0) {
					if (r.mReadNewsIds != null) {
						forceUpdate = false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (forceUpdate) {
			r.mDate = RelativeTimeUtils.getTodayYYYYMMDD();
			r.mReadNewsIds = new HashSet<Integer>();
		}
		sNewsStatusRecord = r;
	}

	/**
	 * Older dates are ignored, a newer date restarts the set with only this id, and the same date
	 * adds the id. The file is rewritten only when the set actually changes.
	 */
	public static void markNewsRead(Context context, int nid, String date) {
		loadStatusRecord(context);
		int r = date.compareTo(sNewsStatusRecord.mDate);
		if (r < 0) {
			return;
		} else if (r > 0) {
			sNewsStatusRecord.mDate = date;
			sNewsStatusRecord.mReadNewsIds.clear();
			sNewsStatusRecord.mReadNewsIds.add(nid);
			saveStatusRecord(context);
		} else {
			if (!sNewsStatusRecord.mReadNewsIds.contains(nid)) {
				sNewsStatusRecord.mReadNewsIds.add(nid);
				saveStatusRecord(context);
			}
		}
	}

	/**
	 * Writes the date and then the set, in the order loadStatusRecord reads them.
	 */
	private static void saveStatusRecord(Context context) {
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(
					"NewsStatusRecord", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(sNewsStatusRecord.mDate);
			oos.writeObject(sNewsStatusRecord.mReadNewsIds);
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}

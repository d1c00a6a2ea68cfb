/*
 * Tracks ids of news read on the newest known day through one lazily created, app-wide instance.
 * The constructor loads a "day;id;id" string from preferences, hasRead and read work on the list
 * in memory, and sync writes it back, so nothing persists until sync runs. Days are compared as
 * "yyyy-MM-dd" strings, whose text order matches date order.
 */
package me.garsavio.GarsavioSexReform461.Informations;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import me.garsavio.G7Annotation.Utils.PreferenceUtil;

public final class NewsReadTracker {
    public static final String KEY_READ_NEWS = "n1";
    public static final String TODAY = "今天";
    public static final String YESTERDAY = "昨天";
    private static NewsReadTracker sInstance = null;
    private ArrayList<Integer> mNewsIdList = new ArrayList<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private String mStrToday = "";

    public static NewsReadTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NewsReadTracker(context);
        }
        return sInstance;
    }

    private NewsReadTracker(Context context) {
        this.mStrToday = getStrToday();
        String stored = PreferenceUtil.get(context, KEY_READ_NEWS, "");
        if (!TextUtils.isEmpty(stored)) {
            String[] split = stored.split(";");
            // A stored day earlier than today discards the saved ids; an equal or later one keeps
            // them and becomes the current day. A non-numeric id makes parseInt throw.
            if (split.length > 0 && split[0].compareTo(this.mStrToday) >= 0) {
                this.mStrToday = split[0];
                for (int i = 1; i < split.length; i++) {
                    this.mNewsIdList.add(Integer.valueOf(Integer.parseInt(split[i])));
                }
            }
        }
    }

    public final boolean hasRead(int newsId, String day) {
        int dayOrder;
        // TODAY counts as the current day and YESTERDAY as older; any other text is compared with
        // the current day string.
        if (day.equals(TODAY)) {
            dayOrder = 0;
        } else if (day.equals(YESTERDAY)) {
            dayOrder = -1;
        } else {
            dayOrder = day.compareTo(this.mStrToday);
        }
        // With current day D and ids [5], a later day makes that day current, empties the list and
        // returns false, so 5 is forgotten.
        if (dayOrder > 0) {
            this.mStrToday = day;
            this.mNewsIdList.clear();
            return false;
        } else if (dayOrder < 0) {
            return true;
        } else {
            Iterator<Integer> it = this.mNewsIdList.iterator();
            while (it.hasNext()) {
                if (it.next().intValue() == newsId) {
                    return true;
                }
            }
            return false;
        }
    }

    public final void read(int newsId, String day) {
        // An id is added only once per day, and an older day adds nothing since hasRead returns
        // true for it.
        if (!hasRead(newsId, day)) {
            this.mNewsIdList.add(Integer.valueOf(newsId));
        }
    }

    private String getStrToday() {
        return this.mDateFormat.format(new Date());
    }

    public final void sync(Context context) {
        StringBuilder sb = new StringBuilder();
        // For day D and ids 12 and 34 this writes "D;12;34", the format the constructor parses.
        sb.append(this.mStrToday);
        Iterator<Integer> it = this.mNewsIdList.iterator();
        while (it.hasNext()) {
            sb.append(";").append(it.next().intValue());
        }
        PreferenceUtil.set(context, KEY_READ_NEWS, sb.toString());
    }
}

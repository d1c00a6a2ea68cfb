/*
 * Models one day of a phone schedule: weekday, date text and a list of time slots, each with a
 * time label and an availability flag. Both classes read and write JSON under the same keys, so
 * the output of toJSONObject can be fed back into fromJSONObject.
 */
package me.garsavio.Common.Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneSchedule {
    private String mDate;
    private String mDateStr;
    /**
     * Starts empty, so getPhoneTime never returns null, even before parsing.
     */
    private ArrayList<TimeSlot> mTimeList = new ArrayList<TimeSlot>();
    private String mWeekday;

    public final PhoneSchedule fromJSONObject(JSONObject jsonObject) {
        try {
            this.mWeekday = jsonObject.optString("weekday", "");
            this.mDate = jsonObject.optString("date", "");
            this.mDateStr = jsonObject.optString("date_str", "");
            // The slot list is rebuilt on every call, and a missing or non-array "hour" gives an
            // empty list. If an element is not an object, getJSONObject throws: the slots already
            // read stay, the rest are skipped, and the method still returns this.
            this.mTimeList = new ArrayList<TimeSlot>();
            JSONArray hourArray = jsonObject.optJSONArray("hour");
            int i = 0;
            while (hourArray != null && i < hourArray.length()) {
                JSONObject time = hourArray.getJSONObject(i);
                this.mTimeList.add(new TimeSlot().fromJSONObject(time));
                i++;
            }
        } catch (JSONException e) {
        }
        return this;
    }

    public final String getDate() {
        return this.mDate;
    }

    public final String getDateStr() {
        return this.mDateStr;
    }

    public final ArrayList<TimeSlot> getPhoneTime() {
        return this.mTimeList;
    }

    public final String getWeekday() {
        return this.mWeekday;
    }

    public final JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("weekday", this.mWeekday);
            json.put("date", this.mDate);
            json.put("date_str", this.mDateStr);
            JSONArray timeArray = new JSONArray();
            for (TimeSlot timeSlot : this.mTimeList) {
                timeArray.put(timeSlot.toJSONObject());
            }
            json.put("hour", timeArray);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public final String toString() {
        return toJSONObject().toString();
    }

    public static final class TimeSlot {
        public static final String AVAILABLE = "available";
        private boolean mIsAvailable;
        private String mTime;
        public static final String TIME = "time";

        public final TimeSlot fromJSONObject(JSONObject jsonObject) {
            boolean z = false;
            // Only the value 1 marks a slot available; 0, 2 or a missing key all give false. For
            // example, {"available":1,"time":"9:00"} becomes an available slot.
            if (jsonObject.optInt("available", 0) == 1) {
                z = true;
            }
            this.mIsAvailable = z;
            this.mTime = jsonObject.optString("time", "");
            return this;
        }

        public final String getTime() {
            return this.mTime;
        }

        public final boolean isAvailable() {
            return this.mIsAvailable;
        }

        public final JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                // Writes the flag back as 1 or 0 rather than as a boolean, matching what the
                // reader expects.
                json.put("available", this.mIsAvailable ? 1 : 0);
                json.put("time", this.mTime);
            } catch (JSONException e) {
            }
            return json;
        }

        @Override
        public final String toString() {
            return toJSONObject().toString();
        }
    }
}

/*
 * Pairs a news type key with a display name and converts both to and from JSON under the keys
 * news_types and name.
 */
package me.garsavio.Common.Data;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsTab {
    private static final String NEWS_NAME = "name";
    private static final String NEWS_TYPES = "news_types";
    private String mName;
    private String mNewsType;

    /**
     * Leaves both fields null until fromJSONObject fills them; after parsing, missing keys become
     * "".
     */
    public NewsTab() {
    }

    /**
     * Arguments come type first, then name, which is the order DefaultDataSource uses when it
     * reads its pairs.
     */
    public NewsTab(String newsType, String name) {
        this.mNewsType = newsType;
        this.mName = name;
    }

    public final NewsTab fromJSONObject(JSONObject jsonObject) {
        this.mNewsType = jsonObject.optString(NEWS_TYPES, "");
        this.mName = jsonObject.optString("name", "");
        return this;
    }

    public final String getName() {
        return this.mName;
    }

    public final String getNewsType() {
        return this.mNewsType;
    }

    public final JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(NEWS_TYPES, this.mNewsType);
            json.put("name", this.mName);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public final String toString() {
        return toJSONObject().toString();
    }
}

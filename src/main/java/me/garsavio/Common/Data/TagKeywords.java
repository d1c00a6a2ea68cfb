package me.garsavio.Common.Data;

import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Json.JSONableObject;

import org.json.JSONObject;

/**
 * A clinic's tag and the search keywords behind it: {tag,keywords}.
 */
public class TagKeywords extends JSONableObject {
    private static final long serialVersionUID = 1L;

    @JsonField(key = "tag")
    private String mTag = "";
    @JsonField(key = "keywords")
    private String mKeywords = "";

    @Override
    public TagKeywords fromJSONObject(JSONObject json) {
        return (TagKeywords) super.fromJSONObject(json);
    }

    public String getTag() {
        return this.mTag;
    }

    public JSONObject getJSONObject() {
        return toJSONObject();
    }
}

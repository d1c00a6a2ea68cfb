package me.garsavio.G7Annotation.Json;

import org.json.JSONObject;

/**
 * An object that reads itself from JSON and writes itself to JSON.
 */
public interface JSONable {
    Object fromJSONObject(JSONObject json);

    JSONObject toJSONObject();
}

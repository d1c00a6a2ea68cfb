/*
 * Holds one image's url, type and id. It reads and writes JSON under the same three keys, so a
 * written object can be read back.
 */
package me.garsavio.Common.Data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageInfo {
    private static final String INDEX_IMAGE_ID = "id";
    private static final String INDEX_IMAGE_TYPE = "type";
    private static final String INDEX_IMAGE_URL = "image_url";
    private int mImageId;
    private String mImageUrl;
    private String mType;

    public ImageInfo() {
        this.mImageUrl = "";
        this.mType = "";
        this.mImageId = -1;
    }

    /**
     * A null object leaves the defaults in place: empty url, empty type and id -1.
     */
    public final ImageInfo fromJSONObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.mImageUrl = jsonObject.optString("image_url", "");
            // No default is given, but optString still returns "" for a missing key.
            this.mType = jsonObject.optString("type");
            this.mImageId = jsonObject.optInt("id", -1);
        }
        return this;
    }

    public final int getImageId() {
        return mImageId;
    }

    public final String getImageType() {
        return mType;
    }

    public final String getImageUrl() {
        return this.mImageUrl;
    }

    /**
     * Only the type decides emptiness, so an image with a url but no type counts as empty.
     */
    public final boolean isEmpty() {
        return TextUtils.isEmpty(this.mType);
    }

    public final JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("image_url", this.mImageUrl);
            json.put("type", this.mType);
            json.put("id", this.mImageId);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public final String toString() {
        return toJSONObject().toString();
    }
}

/*
 * Fetches the launch configuration: images for a RotatableImagesPager, a force-daily-request flag
 * and a VIP-enabled flag. parseResponseString walks the JSON by hand. It builds one IndexImageData
 * per entry of "index_image_list" and stores the list, together with both booleans, in a
 * LaunchRequestData. Both data types are Serializable. A parse error is logged, and the object
 * filled so far is still returned.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.View.RotatableImagesPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetLaunchRequestOperation extends GetOperation {

    /**
     * One pager image; only the URL is required, and id and type stay null when an entry lacks
     * them.
     */
    public static class IndexImageData implements Serializable, RotatableImagesPager.PagerImage {
        private static final long serialVersionUID = 7436849064133152834L;
        /**
         * These names match the JSON keys read in parseResponseString, although that method uses
         * the literals directly.
         */
        public static final String ID = "id";
        public static final String IMAGE_URL = "image_url";
        public static final String TYPE = "type";
        private String id;
        private String imageUrl;
        private String type;

        public String getId() {
            return this.id;
        }

        @Override
        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getType() {
            return this.type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String url) {
            this.imageUrl = url;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Until set, the image list is null and both flags are false, which is what callers see after
     * an early parse failure.
     */
    public static class LaunchRequestData implements Serializable {
        private static final long serialVersionUID = -5645098601025257172L;
        private List<IndexImageData> indexImages;
        private boolean forceDailyRequest;
        private boolean mVipEnabled;

        public List<GetLaunchRequestOperation.IndexImageData> getIndexImages() {
            return this.indexImages;
        }

        public boolean isForceDailyRequest() {
            return this.forceDailyRequest;
        }

        public boolean isVipEnabled() {
            return this.mVipEnabled;
        }

        public void setForceDailyRequest(boolean forceDailyRequest) {
            this.forceDailyRequest = forceDailyRequest;
        }

        public void setIndexImages(List<GetLaunchRequestOperation.IndexImageData> indexImages) {
            this.indexImages = indexImages;
        }

        public void setVipEnabled(boolean isEnabled) {
            this.mVipEnabled = isEnabled;
        }
    }

    public GetLaunchRequestOperation(WebOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/launch_request/";
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String content) {
        // Created before the try so the caller gets an object even when parsing stops partway. For
        // example, if "force_daily_request" is missing, the images are already set but both flags
        // stay false.
        LaunchRequestData data = new LaunchRequestData();
        try {
            JSONObject objContent = new JSONObject(content);
            // getJSONArray throws when the key is absent, which leaves indexImages null.
            JSONArray array = objContent.getJSONArray("index_image_list");
            List<IndexImageData> images = new ArrayList<IndexImageData>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject subObj = array.getJSONObject(i);
                // getString throws for an entry without "image_url". The whole list is then
                // dropped, because setIndexImages is never reached.
                String imageUrl = subObj.getString("image_url");
                IndexImageData imageData = new IndexImageData();
                imageData.setImageUrl(imageUrl);
                // has() guards the optional keys, so a missing id or type leaves the field null
                // instead of aborting the loop.
                if (subObj.has("id")){
                    imageData.setId(subObj.getString("id"));
                }
                if (subObj.has("type")){
                    imageData.setType(subObj.getString("type"));
                }
                images.add(imageData);
            }
            data.setIndexImages(images);
            data.setForceDailyRequest(objContent.getBoolean("force_daily_request"));
            // The "online_vip" key is the source of isVipEnabled.
            data.setVipEnabled(objContent.getBoolean("online_vip"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new WebOperation.OperationResult(data);
    }
}

/*
 * Reads which push channels the device receives (doctor, news and short news) with a GET keyed by
 * platform and device id, and parses them into a PushInfo.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushInfoOperation extends GetOperation {

    public static final class PushInfo {
        public boolean isRevDocPush;
        public boolean isRevNewsPush;
        public boolean isRevShortNewsPush;
    }

    public PushInfoOperation(WebOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public final String buildUrlQuery() {
        // The platform is always android. The device id comes from DeviceInfo through this.context
        // and is inserted without URL encoding.
        return String.format("/api/user_push_info/?platform=android&device_id=%s", new Object[]{DeviceInfo.getInstance(this.context).getDeviceId()});
    }

    @Override
    protected final WebOperation.OperationResult parseResponseString(Context context, String responseString) {
        PushInfo result = new PushInfo();
        try {
            JSONObject jsonResult = new JSONObject(responseString);
            // All three flags are required. A missing or non-boolean value gives a result holding
            // null rather than a partly filled PushInfo, so callers must check for null. The
            // strings true and false are also accepted.
            result.isRevDocPush = jsonResult.getBoolean("doctor_push");
            result.isRevNewsPush = jsonResult.getBoolean("news_push");
            result.isRevShortNewsPush = jsonResult.getBoolean("short_news_push");
            return new WebOperation.OperationResult(result);
        } catch (JSONException e) {
            result = null;
            return new WebOperation.OperationResult(result);
        }
    }
}

/*
 * Posts which push type is switched on or off for this device and reads back three push flags into
 * a PushInfo from PushInfoOperation.
 */
package me.garsavio.Common.Network.WebOperations;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Utility.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserPushInfoOperation extends PostOperation {
    private int push;
    private String type;

    public UserPushInfoOperation(final String type, final int push, WebOperation.OperationCallback operationCallback) {
        super(operationCallback);
        this.push = push;
        this.type = type;
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/user_push_info/";
    }

    @Override
    protected final String[] getPostData() {
        String[] postData = new String[8];
        postData[0] = "type";
        postData[1] = this.type;
        postData[2] = "push";
        // The int flag is sent as its decimal text, the platform is fixed at "android" and the
        // device id is looked up through the inherited context.
        postData[3] = String.valueOf(this.push);
        postData[4] = "platform";
        postData[5] = "android";
        postData[6] = "device_id";
        postData[7] = DeviceInfo.getInstance(this.context).getDeviceId();
        return postData;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        PushInfoOperation.PushInfo pushInfo = new PushInfoOperation.PushInfo();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // The three flags are read in order; if one is missing or not boolean, those before it
            // keep their parsed values and the rest keep their initial values.
            pushInfo.isRevNewsPush = jsonObject.getBoolean("news_push");
            pushInfo.isRevDocPush = jsonObject.getBoolean("doctor_push");
            pushInfo.isRevShortNewsPush = jsonObject.getBoolean("short_news_push");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A PushInfo is wrapped even after a JSON error, so the callback never gets null from this
        // method.
        return new OperationResult(pushInfo);
    }
}

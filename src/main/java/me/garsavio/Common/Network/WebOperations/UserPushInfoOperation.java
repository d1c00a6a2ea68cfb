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
        String[] strArr = new String[8];
        strArr[0] = "type";
        strArr[1] = this.type;
        strArr[2] = "push";
        strArr[3] = String.valueOf(this.push);
        strArr[4] = "platform";
        strArr[5] = "android";
        strArr[6] = "device_id";
        // The device id is read from the context when the body is built, not in the constructor.
        strArr[7] = DeviceInfo.getInstance(this.context).getDeviceId();
        return strArr;
    }

    @Override
    protected final OperationResult parseResponseString(Context context, String responseString) {
        // The response reuses PushInfoOperation's data holder.
        PushInfoOperation.PushInfo pushInfo = new PushInfoOperation.PushInfo();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            pushInfo.isRevNewsPush = jsonObject.getBoolean("news_push");
            pushInfo.isRevDocPush = jsonObject.getBoolean("doctor_push");
            pushInfo.isRevShortNewsPush = jsonObject.getBoolean("short_news_push");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(pushInfo);
    }
}

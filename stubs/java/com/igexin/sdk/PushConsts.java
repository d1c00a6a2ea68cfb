// Stand-in for the Getui push SDK's broadcast names (com.igexin.sdk.PushConsts), as the stand-in
// PushManager sends them to the app's receiver.
package com.igexin.sdk;

public final class PushConsts {
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.garsavio";
    public static final String KEY_ACTION = "action";
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_CLIENT_ID = "clientid";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;

    private PushConsts() {
    }
}

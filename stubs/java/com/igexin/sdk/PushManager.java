// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): registers with no push server and
// receives nothing from one; it hands the app's push receiver only the messages a test gives
// deliver(), as the SDK's broadcast (PushConsts).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public final class PushManager {
    private static final PushManager sInstance = new PushManager();
    private Context mContext;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /** A pushed message's payload reaches the app's receiver of PushConsts.ACTION_MESSAGE. */
    public void deliver(byte[] payload) {
        Intent intent = new Intent(PushConsts.ACTION_MESSAGE).setPackage(this.mContext.getPackageName());
        intent.putExtra(PushConsts.KEY_ACTION, PushConsts.GET_MSG_DATA);
        intent.putExtra(PushConsts.KEY_PAYLOAD, payload);
        this.mContext.sendBroadcast(intent);
    }
}

// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): registers nowhere, receives nothing.
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
    private static final PushManager sInstance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
    }
}

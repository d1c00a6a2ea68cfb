// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    /** Passes a WeChat callback intent to the handler; false if the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

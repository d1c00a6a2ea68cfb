// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat is not installed, so
// no intent ever carries a WeChat request or answer and handleIntent calls nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}

// Stand-in for the WeChat SDK's obfuscated factory com.tencent.mm.sdk.openapi.i (names kept as called).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class i {

    private i() {
    }

    public static d a(Context context, String appId) {
        return new d();
    }
}

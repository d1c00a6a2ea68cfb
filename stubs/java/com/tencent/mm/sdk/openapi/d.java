// Stand-in for the WeChat SDK's obfuscated API class com.tencent.mm.sdk.openapi.d (names kept as
// called): WeChat is not installed here, so every check answers false or 0 and nothing is sent.
package com.tencent.mm.sdk.openapi;

public class d {

    d() {
    }

    public boolean a(String appId) {
        return false;
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public int c() {
        return 0;
    }

    public boolean a(g.a_2 req) {
        return false;
    }
}

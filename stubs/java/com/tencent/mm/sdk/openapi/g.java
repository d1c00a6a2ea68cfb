// Stand-in for the WeChat SDK's obfuscated class com.tencent.mm.sdk.openapi.g and its nested request
// type a_2, with the fields WeixinShare sets (names kept as called).
package com.tencent.mm.sdk.openapi;

public final class g {

    private g() {
    }

    public static class a_2 {
        public String a;
        public WXMediaMessage b;
        public int c;
    }
}

// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone.QZone) and its ShareParams, with
// the obfuscated fields the app sets (names kept as called).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static class ShareParams {
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;
        public String h;
    }
}

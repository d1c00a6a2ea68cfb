// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK, with its obfuscated call b): holds nothing,
// so b has nothing to release.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void b(Context context) {
    }
}

// Stand-in for the Tencent QQ SDK's sign-in token (QQToken): the app only passes it on; with no
// sign-in it holds nothing but the app id.
package com.tencent.tauth;

public class QQToken {
    final String mAppId;

    QQToken(String appId) {
        mAppId = appId;
    }
}

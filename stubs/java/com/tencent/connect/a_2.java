// Stand-in for the Tencent QQ SDK's obfuscated user-info class com.tencent.connect.a_2: there is no
// QQ server here, so a(listener) answers through the listener's onError. Names kept as called.
package com.tencent.connect;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.Tencent;

public class a_2 {

    public a_2(QQToken token) {
    }

    public void a(IUiListener listener) {
        Tencent.answerError(listener, "QQ user info is not available");
    }
}

// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent): QQ is not installed and there is no
// QQ server here, so sign-in and QZone sharing never succeed; each call answers later, on the main
// thread, through the caller's own listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        answerError(listener, "QQ sign-in is not available");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerError(listener, "QZone sharing is not available");
    }

    public void logout(Context context) {
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** Null: nobody is signed in. */
    public String getOpenId() {
        return null;
    }

    /** Null: nobody is signed in. */
    public String getAccessToken() {
        return null;
    }

    /** Calls listener.onError on the main thread after the caller returns. */
    public static void answerError(final IUiListener listener, final String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(message));
            }
        });
    }
}

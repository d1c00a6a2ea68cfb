// Stand-in for the Tencent QQ SDK (com.tencent.tauth.UiError): the error its stand-in calls report.
package com.tencent.tauth;

public class UiError {
    private final String mMessage;

    public UiError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}

package com.bralenix.sms.iap;

final class QueryThread extends Thread {
    final SdkMessageHandler handler;

    QueryThread(SdkMessageHandler paramSdkMessageHandler) {
        this.handler = paramSdkMessageHandler;
    }

    @Override
    public final void run() {
        if (this.handler.activity.chargeResponse != null)
            this.handler.activity.submitCode(this.handler.activity.requestParam, this.handler.activity.requestExtra);
    }
}

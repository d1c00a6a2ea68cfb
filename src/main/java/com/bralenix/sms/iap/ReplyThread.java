package com.bralenix.sms.iap;

final class ReplyThread extends Thread {
    final SdkMessageHandler handler;

    ReplyThread(SdkMessageHandler paramSdkMessageHandler) {
        this.handler = paramSdkMessageHandler;
    }

    @Override
    public final void run() {
        this.handler.activity.startCharge(this.handler.activity.requestParam, this.handler.activity.requestExtra);
    }
}

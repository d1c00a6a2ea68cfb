package com.bralenix.sms.iap;

final class EnquireThread extends Thread {
    final SdkMessageHandler handler;

    EnquireThread(SdkMessageHandler paramSdkMessageHandler) {
        this.handler = paramSdkMessageHandler;
    }

    @Override
    public final void run() {
        if (this.handler.activity.chargeResponse != null)
            this.handler.activity.requestCode();
    }
}

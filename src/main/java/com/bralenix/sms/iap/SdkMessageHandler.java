package com.bralenix.sms.iap;

import android.os.Handler;
import android.os.Message;

import com.bralenix.sms.response.ChargeResponse;
import com.bralenix.sms.response.ResultResponse;
import com.bralenix.sms.tools.LogUtil2;

final class SdkMessageHandler extends Handler {
    final TypaySdkActivity activity;

    SdkMessageHandler(TypaySdkActivity paramTypaySdkActivity) {
        this.activity = paramTypaySdkActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        String str = null;
        if (!Thread.currentThread().isInterrupted()) {
            if ((9 != paramMessage.what) && (8 != paramMessage.what) && (14 != paramMessage.what) && ((5 != paramMessage.what) || (this.activity.payState != 0)) && (3 != paramMessage.what) && (13 != paramMessage.what))
                this.activity.hideProgress();
            switch (paramMessage.what) {
                case 0:
                    this.activity.chargeResponse = new ChargeResponse((String) paramMessage.obj);
                    if (this.activity.chargeResponse != null) {
                        if (this.activity.chargeResponse.resultCode == 0) {
                            this.activity.payState = 0;
                            this.activity.showChargeInfo(this.activity.chargeResponse);
                            break;
                        }
                        LogUtil2.info(this.activity.chargeResponse.resultDesc);
                        this.activity.resultCode = 1004;
                        if (1009 == this.activity.chargeResponse.resultCode) {
                            this.activity.resultCode = 1013;
                            this.activity.showErrorDialog(this.activity.strings.getCode1009Text());
                            break;
                        }
                        if (1006 == this.activity.chargeResponse.resultCode) {
                            this.activity.resultCode = 1012;
                        } else {
                            if (1016 == this.activity.chargeResponse.resultCode) {
                                this.activity.resultCode = 1018;
                                this.activity.showErrorDialog(this.activity.strings.getCode1016Text());
                                break;
                            }
                            if (1020 == this.activity.chargeResponse.resultCode) {
                                this.activity.resultCode = 1019;
                            }
                        }
                        this.activity.showErrorDialog(this.activity.strings.getChargeFailedText());
                    }
                    break;
                case 1:
                case 9:
                case 11:
                    break;
                case 2:
                    this.activity.resultCode = 1011;
                    this.activity.stopCountdown();
                    this.activity.showFailureDialog(this.activity.strings.getCodeFailedText());
                    break;
                case 3:
                    this.activity.pollResult();
                    break;
                case 5:
                    if (this.activity.payState == 0) {
                        this.activity.stopTimers();
                        if (this.activity.directSuccess) {
                            this.activity.resultCode = 0;
                            this.activity.resultOrderSn = null;
                            TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 16);
                            return;
                        }
                        this.activity.registerSmsSentReceiver();
                        this.activity.showProgress(this.activity.strings.getSendingSmsText(), 60000);
                        if ((this.activity.chargeResponse != null) && (this.activity.chargeResponse.accessNo != null) && (this.activity.chargeResponse.accessNo.length() > 0) && (this.activity.chargeResponse.smsContent != null) && (this.activity.chargeResponse.smsContent.length() > 0)) {
                            try {
                                this.activity.sendSms(this.activity.chargeResponse.accessNo, this.activity.chargeResponse.smsContent);
                                break;
                            } catch (Exception localException) {
                                this.activity.resultCode = 3;
                                LogUtil2.error("sendSMS --- error");
                                TypaySdkActivity.sendHandlerMessage(this.activity.handler, "", 15);
                                break;
                            }
                        }
                        this.activity.showErrorDialog(this.activity.strings.getNoSmsChannelText());
                        break;
                    }
                    this.activity.finishPay();
                    break;
                case 6:
                    this.activity.finishPay();
                    return;
                case 7:
                    this.activity.countdown = 59;
                    this.activity.startCountdown();
                    new EnquireThread(this).start();
                    break;
                case 8:
                    this.activity.resultResponse = new ResultResponse((String) paramMessage.obj);
                    if (this.activity.resultResponse != null) {
                        if ((this.activity.resultResponse.result != null) && (Integer.parseInt(this.activity.resultResponse.result) == 0)) {
                            LogUtil2.info("code  sended~~~");
                            break;
                        }
                        if (this.activity.codeReceiver != null) {
                            this.activity.unregisterReceiver(this.activity.codeReceiver);
                            this.activity.clearCodeReceiver();
                        }
                        this.activity.hideProgress();
                        if ((this.activity.resultResponse.result != null) && (1004 == Integer.parseInt(this.activity.resultResponse.result))) {
                            this.activity.resultCode = 1014;
                            this.activity.showWarningDialog(this.activity.strings.getCode1004Text());
                            break;
                        }
                        this.activity.resultCode = 1011;
                        this.activity.showFailureDialog(this.activity.strings.getCodeFailedText());
                    }
                    break;
                case 10:
                    this.activity.stopCountdown();
                    break;
                case 12:
                    this.activity.resultResponse = null;
                    this.activity.stopCountdown();
                    this.activity.startCharge(this.activity.requestParam, this.activity.requestExtra);
                    break;
                case 13:
                    if (this.activity.progressHelper != null) {
                        this.activity.progressHelper.updateMessage(this.activity.strings.getRequestingText());
                    } else {
                        this.activity.showProgress(this.activity.strings.getRequestingText(), 30000);
                    }
                    new ReplyThread(this).start();
                    break;
                case 14:
                    if (this.activity.payState == 0) {
                        str = TypaySdkActivity.extractBetween((String) paramMessage.obj, "验证码为：", "。");
                    }
                    if ((this.activity.chargeResponse != null) && (str != null)) {
                        if (this.activity.codeReceiver != null) {
                            this.activity.unregisterReceiver(this.activity.codeReceiver);
                            this.activity.hideProgress();
                            this.activity.clearCodeReceiver();
                        }
                        this.activity.chargeResponse.verificationCode = new String(str);
                        if (this.activity.progressHelper != null) {
                            this.activity.progressHelper.updateMessage(this.activity.strings.getSubmittingCodeText());
                        } else {
                            this.activity.showProgress(this.activity.strings.getSubmittingCodeText(), 30000);
                        }
                        new QueryThread(this).start();
                    }
                    break;
                case 15:
                    this.activity.payState = 1;
                    this.activity.finishWithResult(false);
                    break;
                case 16:
                    this.activity.payState = 1;
                    this.activity.finishWithResult(true);
                    break;
                case 1001:
                    this.activity.showErrorDialog((String) paramMessage.obj);
                    break;
                case 1002:
                    this.activity.resultCode = 1003;
                    this.activity.showErrorDialog(this.activity.strings.getTimeoutText());
                    break;
                case 1003:
                    this.activity.resultCode = 1003;
                    if (8 == this.activity.payType) {
                        this.activity.showFailureDialog(this.activity.strings.getTimeoutTextForType8());
                        break;
                    }
                    this.activity.showFailureDialog(this.activity.strings.getDefaultTimeoutText());
                    break;
                default:
                    this.activity.showErrorDialog((String) paramMessage.obj);
                    break;
            }
        }
        super.handleMessage(paramMessage);
    }
}

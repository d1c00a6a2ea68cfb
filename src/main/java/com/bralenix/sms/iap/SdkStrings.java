package com.bralenix.sms.iap;

/** Texts the payment screen shows in its dialogs. */
final class SdkStrings {
    final String getCode1009Text() {
        return "您的手机号码暂不支持此业务。";
    }

    final String getCode1016Text() {
        return "您已超过当月消费限额。";
    }

    final String getCode1004Text() {
        return "验证码获取过于频繁，请稍后再试。";
    }

    final String getChargeFailedText() {
        return "计费请求失败，请稍后再试。";
    }

    final String getCodeFailedText() {
        return "验证码获取失败。";
    }

    final String getSendingSmsText() {
        return "正在发送短信，请稍候……";
    }

    final String getNoSmsChannelText() {
        return "暂无可用的短信通道。";
    }

    final String getRequestingText() {
        return "正在请求，请稍候……";
    }

    final String getSubmittingCodeText() {
        return "正在提交验证码，请稍候……";
    }

    final String getTimeoutText() {
        return "网络超时，请稍后再试。";
    }

    final String getDefaultTimeoutText() {
        return "支付超时，请稍后查询结果。";
    }

    final String getTimeoutTextForType8() {
        return "验证码超时，请重新获取。";
    }
}

// Stand-in for the bralenix SMS-billing SDK's payment screen (com.bralenix.sms.iap.TypaySdkActivity,
// whose state machine is the bundled SdkMessageHandler). There is no charge server and no SMS
// here: a charge request answers the error {"result":"1004"}, sending an SMS fails, code requests
// and queries answer a non-zero result. The screen reports paid only for an order that a test
// marked with standins.BillingStandIns.setPaid(orderSn). Nothing in the app launches it.
package com.bralenix.sms.iap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralenix.sms.response.ChargeResponse;
import com.bralenix.sms.response.ResultResponse;

import java.util.Timer;

import standins.BillingStandIns;

public class TypaySdkActivity extends Activity {
    static final String SMS_SENT_ACTION = "com.bralenix.sms.iap.SMS_SENT";
    private static final String FAILED_RESULT = "{\"result\":\"1004\",\"resultDesc\":\"no billing network\"}";
    private static final String CODE_FAILED_RESULT = "{\"result\":\"1001\",\"resultDesc\":\"no billing network\"}";

    int payState = -1;
    int resultCode = 1;
    int countdown;
    int payType;
    boolean confirmEnabled;
    boolean directSuccess = false;
    Handler handler;
    ChargeResponse chargeResponse;
    ResultResponse resultResponse;
    String resultOrderSn;
    BroadcastReceiver codeReceiver;
    DialogHelper progressHelper;
    String requestParam;
    String requestExtra;
    final SdkStrings strings = new SdkStrings();

    private BroadcastReceiver smsSentReceiver;
    private Timer countdownTimer;
    private Timer timeoutTimer;
    private DialogHelper alertHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new SdkMessageHandler(this);
        requestParam = getIntent().getStringExtra("param");
        requestExtra = getIntent().getStringExtra("extra");
        sendHandlerMessage(handler, "", 13);
    }

    static void sendHandlerMessage(Handler paramHandler, String paramString, int paramInt) {
        Message message = paramHandler.obtainMessage(paramInt, paramString);
        paramHandler.sendMessage(message);
    }

    /** The text between start and end, or null when either is missing. */
    static String extractBetween(String text, String start, String end) {
        if (text == null) {
            return null;
        }
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? null : text.substring(from, to);
    }

    void startCharge(String param, String extra) {
        sendHandlerMessage(handler, FAILED_RESULT, 0);
    }

    void requestCode() {
        sendHandlerMessage(handler, CODE_FAILED_RESULT, 8);
    }

    void submitCode(String param, String extra) {
        sendHandlerMessage(handler, CODE_FAILED_RESULT, 8);
    }

    void pollResult() {
        sendHandlerMessage(handler, CODE_FAILED_RESULT, 8);
    }

    void sendSms(String accessNo, String smsContent) throws Exception {
        throw new Exception("no SMS can be sent here");
    }

    void registerSmsSentReceiver() {
        if (smsSentReceiver == null) {
            smsSentReceiver = new SmsSentReceiver(this);
            registerReceiver(smsSentReceiver, new IntentFilter(SMS_SENT_ACTION));
        }
    }

    void clearCodeReceiver() {
        codeReceiver = null;
    }

    void showChargeInfo(ChargeResponse response) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText(response.chargeName + " " + response.chargePrice + "\n" + response.chargeDesc);
        layout.addView(info);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new ConfirmClickListener(this));
        layout.addView(confirm);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new BackClickListener(this));
        layout.addView(back);
        setContentView(layout);
        confirmEnabled = true;
    }

    void prepareConfirm() {
        confirmEnabled = false;
    }

    void showProgress(String text, int timeoutMs) {
        hideProgress();
        progressHelper = new DialogHelper(this, text);
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimeoutTask(this), timeoutMs);
    }

    void hideProgress() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (progressHelper != null) {
            progressHelper.progressDialog.dismiss();
            progressHelper = null;
        }
    }

    void showErrorDialog(String text) {
        showDialog(text, 1);
    }

    void showFailureDialog(String text) {
        showDialog(text, 3);
    }

    void showWarningDialog(String text) {
        showDialog(text, 0);
    }

    private void showDialog(String text, int type) {
        if (alertHelper != null) {
            alertHelper.dismiss();
        }
        alertHelper = new DialogHelper(this, handler, text, null, type);
    }

    void startCountdown() {
        stopCountdown();
        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
    }

    void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    void stopTimers() {
        stopCountdown();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    void finishPay() {
        finishWithResult(false);
    }

    void finishWithResult(boolean success) {
        stopTimers();
        hideProgress();
        if (smsSentReceiver != null) {
            unregisterReceiver(smsSentReceiver);
            smsSentReceiver = null;
        }
        boolean paid = success && BillingStandIns.isPaid(resultOrderSn);
        Intent data = new Intent();
        data.putExtra("resultCode", paid ? 0 : resultCode);
        data.putExtra("orderSn", resultOrderSn);
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}

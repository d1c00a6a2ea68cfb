// Stand-in for the carrier's SMS sending screen used for China Telecom phone-bill payments. No SMS
// can be sent here: the screen ends at once with EXTRA_SENT false, unless a test marked the order
// with standins.BillingStandIns.setPaid(orderId); only then is the SMS reported sent.
package com.telecom.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import standins.BillingStandIns;

public class SmsSendActivity extends Activity {
    public static final String EXTRA_NUMBER = "number";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_SENT = "sent";

    public static Intent createIntent(Context context, String number, String content, String orderId) {
        Intent intent = new Intent(context, SmsSendActivity.class);
        intent.putExtra(EXTRA_NUMBER, number);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean sent = BillingStandIns.isPaid(getIntent().getStringExtra(EXTRA_ORDER_ID));
        setResult(sent ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(EXTRA_SENT, sent));
        finish();
    }
}

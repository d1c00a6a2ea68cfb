/*
 * Waits while the user completes a UnionPay payment, showing the card's phone number and a
 * 60-second countdown driven by CountDownTask. The payment-done button starts disabled until
 * CountDownTask enables it. Pressing it, retrying, or resuming the screen after its first resume
 * sends an order-state check. The reply comes back through OrderStateQueryCallback to
 * queryStateReturned, which either broadcasts success and finishes or opens
 * UnionPayResultActivity. A payment_succeed broadcast for the same order id also finishes this
 * screen.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Data40.Payment.UserUnionCardInfo;
import me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.Common.handler.ContextHandler;
import me.garsavio.Common.Network.WebOperations.SslJsonGetOperation;
import me.garsavio.Common.Utility.SpannableUtils;
import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;

@LayoutId(idStr = "activity_union_main")
@UrlRoute(url = "garsavio://pay/union/waitting")
public class UnionPayWaittingActivity extends CYDoctorNetworkActivity40 implements GarsavioLoadingFragment.RetryCallback {

    @ExtraBinding(key = "h14") protected String mOrderId;

    @ViewInject(idStr = "unionpaywaitting4call_textview_seconds")
    protected TextView mSeconds;

    @ViewInject(click = "submit", idStr = "unionpay_button_confirm")
    protected Button mSubmit;

    @ExtraBinding(key = "hw19")
    protected OrderType.ORDER_TYPE mOrderType;

    @ExtraBinding(key = "hw20")
    protected UserUnionCardInfo mUserUnionCardInfo;

    @ExtraBinding(key = "hw23")
    protected boolean mPaymentNeedSuccBroadcast;

    private static final int MAX_COUNTDOWN = 60;

    /**
     * Holds the seconds left, with 0 meaning no countdown is running; onResume uses that to start
     * one. CountDownTask lowers the value and stops rescheduling at 0, so a later resume starts a
     * fresh countdown.
     */
    int mCountSecs = 0;

    private ContextHandler mHandler = null;

    /**
     * Skips the state check on the first onResume. Every later resume checks silently.
     */
    protected boolean mFirstResume = true;

    /**
     * Holds the server's reply to an order-state check, filled from the JSON keys named in the
     * annotations. Other classes read mSuccess and mHint directly, and UnionPayResultActivity
     * shows a hint of 1 as a failed payment.
     */
    public static class OrderStateResult extends JSONableObject {

        @JsonField(key = "success")
        protected boolean mSuccess;

        @JsonField(key = "error_msg")
        protected String mErrorMsg;

        @JsonField(key = "order_status")
        protected String mOrderStatus;

        @JsonField(key = "hint")
        protected int mHint;

        public String getErrorMsg() {
            return mErrorMsg;
        }

        public int getHint() {
            return mHint;
        }

        public String getOrderStatus() {
            return mOrderStatus;
        }
        public boolean getSuccess() {
            return mSuccess;
        }
    }

    /**
     * Posts one CountDownTask a second later. Each task calls this method again while time
     * remains, so a single call starts the whole chain.
     */
    final void countDown() {
        getSafeHandler().postDelayed(new CountDownTask(this), 1000);
    }

    /**
     * The handler is created on first use and then reused, so every tick goes through the same
     * instance.
     */
    protected ContextHandler getSafeHandler() {
        if (mHandler == null)
            mHandler = new ContextHandler(this);
        return mHandler;
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();

        LinearLayout layout = (LinearLayout)findViewById(R.id.unionpay_linearlayout_content);
        View view = getLayoutInflater().inflate(R.layout.view_union_pay_waitting_4_call, layout);
        ViewBinder.bindView(view, this);
        ViewEventBinder.bindEvents(view, this);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.union_card_pay);
        getLoadingFragment().hide();
        TextView phone = (TextView) findViewById(R.id.unionpaywaitting4call_textview_phone);
        phone.setText(mUserUnionCardInfo.getPhoneNum());
        findViewById(R.id.unionpay_linearlayout_hints).setVisibility(View.GONE);

        mSubmit.setText("支付完成");
        // The button starts disabled, and CountDownTask is what turns it on.
        mSubmit.setEnabled(false);

        getLoadingFragment().setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mFirstResume) {
            mFirstResume = false;
        } else {
            queryState(false);
        }

        // A countdown starts only when none is running, so resuming in the middle of a countdown
        // does not start a second chain of ticks.
        if (mCountSecs == 0) {
            showCountDown();
        }
    }

    @Override
    public void onRetryClicked() {
        getLoadingFragment().showLoading();
        queryState(true);
    }

    @ActionReceiver(action = "payment_succeed")
    public void paymentReturned(Context context, Intent i) {
        // Only broadcasts for this screen's order close it; broadcasts for other orders are
        // ignored.
        if (!i.getStringExtra("h14").equals(mOrderId))
            return;

        finish();
    }

    /**
     * The flag travels through OrderStateQueryCallback and back to queryStateReturned. It is true
     * for checks the user starts, which show errors and always open the result screen, and false
     * for the silent check on resume.
     */
    protected void queryState(boolean debugMode) {
        // The order type is sent in the form that OrderType.getOrderType returns for the enum.
        String url = String.format("/ssl/api/vip/check_paid/unionpay?order_id=%s&order_type=%s", mOrderId, OrderType.getOrderType(mOrderType));
        SslJsonGetOperation operation = new SslJsonGetOperation(url, OrderStateResult.class, new OrderStateQueryCallback(this, debugMode));
        operation.sendOperation(getScheduler());
    }

    /**
     * There are three outcomes. A success, when the caller asked for a broadcast, finishes and
     * reports payment_succeed. A success, a hint of 1, or any check the user started opens the
     * result screen with the reply. A silent check that is still pending does nothing, so the user
     * keeps waiting.
     */
    protected void queryStateReturned(OrderStateResult result, boolean debugMode) {
        if (result.mSuccess && mPaymentNeedSuccBroadcast) {
            finish();

            Intent broadcast = new Intent();
            broadcast.setAction("payment_succeed");
            broadcast.putExtra("h14", mOrderId);
            broadcast.putExtra("hw22", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        } else if (result.mSuccess || result.mHint == 1 || debugMode) {
            ActivityLauncher.open(this, UnionPayResultActivity.class, "hw20", mUserUnionCardInfo, "h14", mOrderId, "hw19", mOrderType, "hw21", result);
        }
    }

    protected void showCountDown() {
        // Resets the counter to the full 60 seconds and draws that value right away, since the
        // first tick runs only a second later.
        mCountSecs = MAX_COUNTDOWN;
        mSeconds.setText(SpannableUtils.fromHtmlWithLocalCSS(
                this, getString(R.string.unionwaitting4call_waitting_seconds, mCountSecs)));
        countDown();
    }

    public void submit(View v) {
        getLoadingFragment().showLoading();
        queryState(true);
    }
}

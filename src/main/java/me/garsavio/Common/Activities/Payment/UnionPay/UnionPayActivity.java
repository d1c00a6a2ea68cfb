/*
 * Runs a bank-card fast payment for an order. On resume it fetches the user's saved cards while
 * mUserUnionCardInfo is null. Once that data is present, updateViews builds the content,
 * preselects the first card and shows the fast-pay hint. Pay validates the input, disables the
 * button, shows a non-cancelable dialog and posts the order to the fast-pay endpoint. A subclass
 * reuses the same flow by overriding the layout, endpoint, button title, parameters and hint.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Data40.Payment.UserUnionCardInfo;
import me.garsavio.Common.Dialog.SelectUnionCardDialogFragment;
import me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.Common.Network.WebOperations.SslJsonGetOperation;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;
import me.garsavio.G7Annotation.Annotations.ActionReceiver;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.JsonField;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * Extras keyed h14, hw19, hw20 and hw23 fill the order fields below. addUnionCardClicked and
 * paymentReturned forward the same four keys to the next screen.
 */
@UrlRoute(url = "garsavio://pay/union/pay")
@LayoutId(idStr = "activity_union_main")
public class UnionPayActivity extends CYDoctorNetworkActivity40 implements SelectUnionCardDialogFragment.UnionCardCallback,
        GarsavioLoadingFragment.RetryCallback {
    public static final String ORDER_TYPE_ASK = "ask";
    public static final String ORDER_TYPE_BALANCE = "balance";
    public static final String ORDER_TYPE_VIP = "vip";
    /**
     * Its tag holds the card number chosen in the dialog or preselected from the list;
     * getSubmitParams reads it as card_num.
     */
    @ViewInject(click = "showAddCardLayout", idStr = "unionmain_linearlayout_card")
    protected View mAddCardLayout;
    @ViewInject(idStr = "unionpay_linearlayout_content")
    protected LinearLayout mContentLayout;
    @ViewInject(idStr = "unionmain_edittext_mobile_last_4_digits")
    protected EditText mMobileLast4Digits;
    @ExtraBinding(key = "h14")
    protected String mOrderId;
    @ExtraBinding(key = "hw19")
    protected OrderType.ORDER_TYPE mOrderType;
    @ExtraBinding(key = "hw23")
    protected boolean mPaymentNeedSuccBroadcast;
    @ViewInject(click = "pay", idStr = "unionpay_button_confirm")
    protected Button mSubmit;
    /**
     * Null means no card data yet, which makes onResume fetch it. When the data is passed in as an
     * extra, the fetch is skipped.
     */
    @ExtraBinding(key = "hw20")
    protected UserUnionCardInfo mUserUnionCardInfo = null;

    /**
     * Response body parsed from the submit request: a success flag and error text.
     */
    public static class FastPayResult extends JSONableObject {
        @JsonField(key = "error_msg")
        public String mErrorMsg;
        @JsonField(key = "success")
        public boolean mSuccess;
    }

    /**
     * Null params mean validation failed and has already shown a message, so no request is sent
     * and the button stays enabled.
     */
    public void pay(View view) {
        String orderUrl = getSubmitUrl();
        String[] params = getSubmitParams();
        if (params != null) {
            this.mSubmit.setEnabled(false);
            ProgressDialogFragment progressDialog = new ProgressDialogFragment().setTitle(getString(R.string.submitting));
            progressDialog.setCancelable(false);
            showDialog(progressDialog, "submitting");
            new SslJsonGetOperation(orderUrl, FastPayResult.class, params, G7HttpMethod.POST, new PaySubmitCallback(this)).sendOperation(getScheduler());
        }
    }

    @Override
    public void onRetryClicked() {
        fetchData();
    }

    /**
     * Shows the loading view and requests the saved card list; the same call serves the retry
     * button.
     */
    protected void fetchData() {
        getLoadingFragment().showLoading();
        new SslJsonGetOperation("/ssl/api/vip/user/bank_card", UserUnionCardInfo.class, new UnionCardQueryCallback(this)).sendOperation(getScheduler());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: returning from another screen refetches while nothing is loaded,
        // and builds the views only if they have not been built yet.
        if (this.mUserUnionCardInfo == null) {
            fetchData();
        } else if (this.mContentLayout.getChildCount() == 0) {
            updateViews();
        }
    }

    public void showAddCardLayout(View v) {
        showDialog(new SelectUnionCardDialogFragment(this.mUserUnionCardInfo, this), "");
    }

    /**
     * Stores the chosen card number in the layout's tag and shows its masked form, replacing any
     * preselected card.
     */
    @Override
    public void unionCardSelected(UserUnionCardInfo.UnionCardInfo cardInfo) {
        this.mAddCardLayout.setTag(cardInfo.getCardNum());
        ((TextView) findViewById(R.id.unionmain_textview_card_num)).setText(cardInfo.getCardNumMask());
    }

    @Override
    public void addUnionCardClicked() {
        // Opens the add-card screen with this order's type, id, card data and broadcast flag, so
        // it can repeat the payment flow.
        ActivityLauncher.open(this, UnionPayAddCardActivity.class, new Object[]{"hw19", this.mOrderType, "h14", this.mOrderId, "hw20", this.mUserUnionCardInfo, "hw23", Boolean.valueOf(this.mPaymentNeedSuccBroadcast)});
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.union_card_pay);
        getLoadingFragment().setCallback(this);
    }

    protected void updateViews() {
        getLoadingFragment().hide();
        // Content is cleared and inflated again on each call, so repeated calls do not stack
        // views. Binding runs on the new views every time.
        this.mContentLayout.removeAllViews();
        View view = getLayoutInflater().inflate(getContentLayout(), this.mContentLayout);
        // Injection is rerun on the freshly inflated content, so the injected fields refer to the
        // new views.
        ViewBinder.bindView(view, this);
        ViewEventBinder.bindEvents(view, this);
        initContentViews(view);
        ((TextView) findViewById(R.id.unionpay_textview_hints)).setText(getPayHint());
        this.mSubmit.setText(getSubmitTitle());
    }

    /**
     * Subclasses swap the content layout, submit endpoint, button title, params and hint through
     * these hooks.
     */
    protected int getContentLayout() {
        return R.layout.view_union_pay_main;
    }

    /**
     * Preselects the first saved card. With an empty list the tag stays unset until the user picks
     * one.
     */
    protected void initContentViews(View contentView) {
        if (this.mUserUnionCardInfo.getCards().size() != 0) {
            this.mAddCardLayout.setTag(((UserUnionCardInfo.UnionCardInfo) this.mUserUnionCardInfo.getCards().get(0)).getCardNum());
            ((TextView) contentView.findViewById(R.id.unionmain_textview_card_num)).setText(((UserUnionCardInfo.UnionCardInfo) this.mUserUnionCardInfo.getCards().get(0)).getCardNumMask());
        }
    }

    protected String getSubmitUrl() {
        return "/ssl/api/vip/paid/unionpay/fast";
    }

    protected String getSubmitTitle() {
        return "一键支付";
    }

    /**
     * Requires exactly four digits: empty input and, for example, "12a4" or "123" each show a
     * message and return null. The params are name/value pairs in order.
     */
    protected String[] getSubmitParams() {
        String cardNum = (String) this.mAddCardLayout.getTag();
        String mobile = this.mMobileLast4Digits.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机后四位");
            return null;
        } else if (TextUtils.isDigitsOnly(mobile) && mobile.length() == 4) {
            return new String[]{"order_id", this.mOrderId, "order_type", OrderType.getOrderType(this.mOrderType), "cellphone4", mobile, "card_num", cardNum};
        } else {
            showToast("请输入您手机号码后四位");
            return null;
        }
    }

    protected String getPayHint() {
        return this.mUserUnionCardInfo.getFastPayHint();
    }

    /**
     * Closes this screen and opens the waiting screen with the same four extras.
     */
    protected void paymentReturned() {
        finish();
        ActivityLauncher.open(this, UnionPayWaittingActivity.class, new Object[]{"hw19", this.mOrderType, "h14", this.mOrderId, "hw20", this.mUserUnionCardInfo, "hw23", Boolean.valueOf(this.mPaymentNeedSuccBroadcast)});
    }

    /**
     * Finishes only when the broadcast's h14 order id equals this order, so payments for other
     * orders leave the screen open.
     */
    @ActionReceiver(action = "payment_succeed")
    public void paymentReturned(Context ctx, Intent intent) {
        if (intent.getStringExtra("h14").equals(this.mOrderId)) {
            finish();
        }
    }
}

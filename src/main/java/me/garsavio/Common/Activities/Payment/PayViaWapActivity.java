package me.garsavio.Common.Activities.Payment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alipay.android.app.AlipayWapGateway;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.Common.Network.WebOperation;
import me.garsavio.Common.Network.WebOperations.GetOperation;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * Pays an order on Alipay's web page: the server gives a payment token for the order, the page
 * for that token opens in a web view, and Alipay's return to CALL_BACK_URL ends the screen with
 * RESULT_OK only when Alipay took the payment; any other way out is RESULT_CANCELED.
 */
@UrlRoute(url = "garsavio://pay/wap/")
public class PayViaWapActivity extends CYDoctorNetworkActivity {
    static final int DIALOG_LOADING = 98;
    static final String CALL_BACK_URL = "garsavio://pay/wap/return/";

    @ExtraBinding(key = "g9")
    protected String mAmount;

    @ExtraBinding(key = "z0")
    protected String mOrderId;

    @ExtraBinding(key = "z4")
    protected int mOrderType;

    @ExtraBinding(key = "d5")
    protected String mTitle;

    WebView webView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PayViaWapWebViewClient(this));
        setContentView(webView);

        showDialog(DIALOG_LOADING);
        getScheduler().sendOperation(new WapTokenOperation(mOrderId, mAmount, mTitle, mOrderType,
                new PayViaWapCallback(this)));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_LOADING) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.loading));
            dialog.setOnCancelListener(new PayViaWapCancelListener(this));
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    /** The token the server answered, or "" (and the screen ends) when it gave none. */
    String checkTokenResponse(String response) {
        String token = response == null ? "" : response.trim();
        if (TextUtils.isEmpty(token)) {
            showToast(R.string.default_network_error);
            finish();
        }
        return token;
    }

    String getAliPayUrl(String token) {
        return AlipayWapGateway.getPayPageUrl(token);
    }

    /** Alipay came back to CALL_BACK_URL: the screen ends with what Alipay says of the order. */
    void wapPaymentReturned() {
        setResult(AlipayWapGateway.isPaid(mOrderId) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void showToast(String toastTips) {
        super.showToast(toastTips);
    }

    @Override
    public void showToast(int resId) {
        super.showToast(resId);
    }

    /** Asks the server for an Alipay payment token of the order; the answer is the bare token. */
    static final class WapTokenOperation extends GetOperation {
        private final String mOrderId;
        private final String mAmount;
        private final String mTitle;
        private final int mOrderType;

        WapTokenOperation(String orderId, String amount, String title, int orderType, OperationCallback callback) {
            super(callback);
            this.mOrderId = orderId;
            this.mAmount = amount;
            this.mTitle = title;
            this.mOrderType = orderType;
        }

        @Override
        public String buildUrlQuery() {
            return Uri.parse("/api/v4/alipay/wap_token/").buildUpon()
                    .appendQueryParameter("order_id", mOrderId)
                    .appendQueryParameter("amount", mAmount)
                    .appendQueryParameter("subject", mTitle)
                    .appendQueryParameter("type", String.valueOf(mOrderType))
                    .appendQueryParameter("call_back_url", CALL_BACK_URL)
                    .build().toString();
        }

        @Override
        protected WebOperation.OperationResult parseResponseString(Context context, String content) {
            return new WebOperation.OperationResult(content);
        }
    }
}

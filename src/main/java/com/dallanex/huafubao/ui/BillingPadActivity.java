/*
 * Runs the pad billing screen: onCreate reads the order from the launching intent's extras, shows
 * its goods, price and description, and starts preparation through PaymentApi with a callback that
 * holds this activity. Later steps go through static helpers and callback objects that take the
 * activity as owner, so they share its orderInfo, goodsOrder and payResult fields and its two
 * dialogs. The screen swaps layouts in place, from the billing form to the query page or the
 * result page. pageState records whether the result page is up, which decides what the back key
 * does, and finishWithResult reports paySuccess back to the caller.
 */
package com.dallanex.huafubao.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallanex.huafubao.api.PaymentApi;
import com.dallanex.huafubao.common.ui.UiUtils;
import com.dallanex.huafubao.input.InputType;
import com.dallanex.huafubao.input.InputWatcher;
import com.dallanex.huafubao.order.EventType;
import com.dallanex.huafubao.order.GoodsDetail;
import com.dallanex.huafubao.order.OrderInfo;
import com.dallanex.huafubao.order.PayError;
import com.dallanex.huafubao.util.ResUtils;
import com.dallanex.huafubao.view.CountDownButton;
import com.dallanex.huafubao.view.LoadingDialog;
import com.dallanex.huafubao.view.PromptDialog;

public class BillingPadActivity extends Activity {
	// Becomes 11 once the result page is shown
	private int pageState = 10;
	OrderInfo orderInfo = null;
	GoodsDetail goodsOrder = null;
	PayError payResult = null;
	boolean paySuccess = false;
	Activity activity = this;
	LoadingDialog progressDialog = null;
	PromptDialog alertDialog = null;
	private Button orderButton = null;
	String resultText = "";
	TextView resultView;
	private TextView goodsNameView;
	private TextView amountView;
	private TextView phoneServiceView;
	private TextView merDescView;
	EditText phoneEdit;
	
	private View.OnClickListener okClickListener = new OkClickListener(this);
	DialogInterface.OnClickListener retryClickListener = new RetryClickListener(this);
	DialogInterface.OnClickListener cancelClickListener = new CancelClickListener();
	DialogInterface.OnCancelListener cancelListener = new CancelListener(this);

	/**
	 * Stores the entered number on the shared order before sending, so the OrderInfo handed to
	 * PaymentApi carries it as mobileId.
	 */
	static void submitMobile(BillingPadActivity owner, String mobileId) {
		owner.orderInfo.mobileId = mobileId;
		PaymentApi.sendMobile(owner.activity, owner.orderInfo, new MobileSubmitCallback(owner));
	}

	/**
	 * Keeps the two dialogs from overlapping. PROGRESS shows the spinner and drops any alert,
	 * ALERT only clears the spinner and leaves showing the alert to the caller, and NONE clears
	 * both. Both dialogs must already exist, so this can only run after onCreate has built them.
	 */
	final void setDialogState(DialogState dialogstate) {
		switch (dialogstate) {
		case PROGRESS:
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			break;
		case ALERT:
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			break;
		case NONE:
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns result code 5556 with a boolean extra succ, added to the launching intent so its
	 * original extras go back as well.
	 */
	final void finishWithResult() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("succ", paySuccess);
		setResult(5556, getIntent().putExtras(bundle));
		finish();
	}

	/**
	 * Switching to the query layout replaces every view found in onCreate. The text shown comes
	 * from payResult.getInfo() and is also kept in resultText. The resend listener receives both
	 * the owner and the button itself, and the query listener receives the owner.
	 */
	static void showQueryPage(BillingPadActivity owner) {
		owner.setDialogState(DialogState.NONE);
		ResUtils.recordEvent(owner, EventType.GET_APK, owner.orderInfo.merId);
		owner.setContentView(ResUtils.getLayoutId(owner, "hfb_padquery"));
		owner.resultView = (TextView) owner.findViewById(ResUtils.getId(owner, "tv_result"));
		String infoText = owner.getString(ResUtils.getStringId(owner, "hfb_pad_info"), owner.payResult.getInfo());
		owner.resultView.setText(ResUtils.formatText(infoText, owner.payResult.getInfo()));
		owner.resultText = owner.payResult.getInfo();
		CountDownButton resendButton = (CountDownButton) owner.findViewById(ResUtils.getId(owner,
				"resmsButton"));
		resendButton.setCountDownListener(new ResendCountDownListener());
		resendButton.setOnClickListener(new ResendClickListener(owner, resendButton));
		((Button) owner.findViewById(ResUtils.getId(owner, "queryButton")))
				.setOnClickListener(new QueryClickListener(owner));
	}

	static void queryOrder(BillingPadActivity owner) {
		PaymentApi.queryOrder(owner.activity, owner.orderInfo, new QueryCallback(owner));
	}

	/**
	 * Clears the spinner first, then shows the alert with its positive button (-1) wired to
	 * retryClickListener.
	 */
	public final void showNetworkError() {
		setDialogState(DialogState.ALERT);
		alertDialog.setButton(-1, "\u91CD\u65B0\u4E0B\u5355", retryClickListener);
		alertDialog.setMessage("\u60A8\u7684\u7F51\u7EDC\u76EE\u524D\u4E0D\u53EF\u7528\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
		alertDialog.show();
	}

	/**
	 * Needs orderInfo and goodsOrder to be set. The description row is hidden when goodsInfo is
	 * null or empty, and otherwise shows at most 60 characters. The price text is built once and
	 * passed both to the format string and to formatText.
	 */
	public final void showOrderInfo() {
		setDialogState(DialogState.NONE);
		if (!TextUtils.isEmpty(orderInfo.goodsInfo)) {
			merDescView.setVisibility(View.VISIBLE);
			merDescView.setText(orderInfo.getShortGoodsInfo());
		} else {
			merDescView.setVisibility(View.GONE);
		}
		goodsNameView.setText(goodsOrder.name);
		String priceText = getString(ResUtils.getStringId(activity, "hfb_goods_price_value_format"),goodsOrder.getPriceText());
		amountView.setText(ResUtils.formatText(priceText,goodsOrder.getPriceText()));
		phoneServiceView.setText("4000000000");
	}

	public final void startPayment() {
		PaymentApi.pay(activity, orderInfo, 0, new PaymentCallback(this));
	}

	/**
	 * Setting pageState to 11 makes the back key finish with the result instead of asking for
	 * confirmation. On success the message uses the goods name, goodsOrder.price / 100 and the
	 * unit; on failure it uses payResult's message. setBounds with the drawable's minimum size is
	 * required because setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	protected final void showResult() {
		setDialogState(DialogState.NONE);
		pageState = 11;
		setContentView(ResUtils.getLayoutId(activity, "hfb_success"));
		TextView resultview = (TextView) findViewById(ResUtils.getId(activity, "indicatorTextView"));
		TextView infoview = (TextView) findViewById(ResUtils.getId(activity, "infoTextView"));
		((Button) findViewById(ResUtils.getId(activity, "okButton"))).setOnClickListener(okClickListener);
		Drawable drawable;
		if (paySuccess) {
			drawable = activity.getResources().getDrawable(ResUtils.getDrawableId(activity, "hfb_succ"));
			resultview.setText(ResUtils.getStringId(activity, "hfb_succ_label"));
			infoview.setText(getString(ResUtils.getStringId(activity, "hfb_succ_result"), goodsOrder.name, goodsOrder.price / 100, goodsOrder.unit));
		} else {
			drawable = activity.getResources().getDrawable(ResUtils.getDrawableId(activity, "hfb_fail"));
			resultview.setText(ResUtils.getStringId(activity, "hfb_fail_label"));
			infoview.setText(payResult.getMessage(activity));
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		resultview.setCompoundDrawables(drawable, null, null, null);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
		requestWindowFeature(1);
		setContentView(ResUtils.getLayoutId(this, "hfb_padbilling"));
		progressDialog = new LoadingDialog(this);
		alertDialog = new PromptDialog(this);
		goodsNameView = (TextView) findViewById(ResUtils.getId(this, "tv_goodsname"));
		amountView = (TextView) findViewById(ResUtils.getId(this, "tv_amount"));
		phoneServiceView = (TextView) findViewById(ResUtils.getId(this, "tv_cusphone"));
		phoneEdit = (EditText) findViewById(ResUtils.getId(this, "et_phone"));
		phoneEdit.addTextChangedListener(new InputWatcher(InputType.PHONE, phoneEdit, this));
		UiUtils.setup(this, phoneEdit);
		merDescView = (TextView) findViewById(ResUtils.getId(this, "merDesc_TextView"));
		orderButton = (Button) findViewById(ResUtils.getId(this, "hforderButton"));
		orderButton.setOnClickListener(new SubmitClickListener(this));	
		// The order objects are created before showOrderInfo reads them. The intent must carry
		// extras, since loadFromBundle reads the bundle without a null check.
		goodsOrder = new GoodsDetail();
		payResult = new PayError();
		
		orderInfo = new OrderInfo(this);
		Bundle extras = getIntent().getExtras();
		orderInfo.loadFromBundle(extras);
		showOrderInfo();
		PaymentApi.prepare(activity, orderInfo, new InitCallback(this));
	}

	/**
	 * Key code 4 is the back key. Before the result page, both dialogs are cleared and a confirm
	 * dialog is shown whose button uses retryClickListener; on the result page the activity
	 * finishes with its result. The method returns false for every key and never calls
	 * super.onKeyDown.
	 */
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i == 4) {
			if (pageState != 11) {
				setDialogState(DialogState.ALERT);
				setDialogState(DialogState.NONE);
				UiUtils.showConfirm(activity, "\u786E\u5B9A",
								"\u4EA4\u6613\u5C1A\u672A\u5B8C\u6210\uFF0C\u786E\u5B9A\u653E\u5F03\u4EA4\u6613\uFF1F",retryClickListener);
			} else {
				finishWithResult();
			}
		}
		return false;
	}

}

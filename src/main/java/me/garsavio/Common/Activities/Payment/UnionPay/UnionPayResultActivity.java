/*
 * Shows the outcome of a UnionPay order. It reads the order id, an OrderStateResult, the card info
 * and the order type from intent extras, then builds a success, failed or processing view inside
 * the shared layout. The order type decides which navigation buttons appear, their labels and
 * where each one leads. For balance orders that are still processing, it fetches the account
 * balance through BalanceQueryCallback, which writes into mBalance and the balance text. Leaving
 * after success or a hint of 1 finishes the screen and broadcasts payment_succeed, so that
 * UnionPayWaittingActivity for the same order closes too.
 */
package me.garsavio.Common.Activities.Payment.UnionPay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.AskDoctor.ProblemQueueActivity;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Activities.Clinic.ClinicDoctorHomeActivity40;
import me.garsavio.Common.Activities.MediaCenter.RechargeActivity;
import me.garsavio.Common.Data40.Payment.OrderType.ORDER_TYPE;
import me.garsavio.Common.Data40.Payment.UserUnionCardInfo;
import me.garsavio.Common.Network.WebOperations.GetClinicBalanceOperation;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.UrlRoute;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;

@LayoutId(idStr = "activity_union_main")
public class UnionPayResultActivity extends CYDoctorNetworkActivity40 {

    @ViewInject(idStr = "unionpay_linearlayout_content")
    protected LinearLayout mContentLayout;
    @ExtraBinding(key = "h14")
    protected String mOrderId;
    @ExtraBinding(key = "hw21")
    protected UnionPayWaittingActivity.OrderStateResult mOrderState;
    @ExtraBinding(key = "hw20")
    protected UserUnionCardInfo mUserUnionCardInfo;
    @ExtraBinding(key = "hw19")
    protected ORDER_TYPE mOrderType;

    /**
     * Holds the last balance from the server, or -1 when none has been fetched yet.
     * showProcessingView shows any value not above 0 as 0.
     */
    protected int mBalance = -1;

    /**
     * Handles the first navigation button. Both problem types reopen UnionPayActivity with the
     * same type, order and card info; balance orders go to RechargeActivity; VIP orders route to
     * the main URL. Any other type does nothing.
     */
    @ClickHandler(idStr = "unionpayresult_button_back0")
    public void firBackButtonClicked(View v) {
        if (mOrderType == ORDER_TYPE.ORDER_TYPE_PROBLEM || mOrderType == ORDER_TYPE.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            ActivityLauncher.openWithFlags(this, 67108864, UnionPayActivity.class, "hw19", mOrderType, "h14", mOrderId, "hw20", mUserUnionCardInfo);
        } else if (mOrderType == ORDER_TYPE.ORDER_TYPE_BALANCE) {
            ActivityLauncher.openWithFlags(this, 67108864, RechargeActivity.class);
        } else if (mOrderType == ORDER_TYPE.ORDER_TYPE_VIP) {
            ActivityRouter.open(this, mainActivityURL());
        }
    }

    /**
     * Protected, so a subclass can route both buttons to a different main screen.
     */
    protected String mainActivityURL() {
        return "garsavio://main/";
    }

    @Override
    public void onBackPressed() {
        // A hint of 1 is the case showContentView renders as failed, so both final outcomes close
        // the screen and notify listeners. A still-processing order gets the normal back
        // behaviour.
        if (mOrderState.mSuccess || mOrderState.mHint == 1) {
            finish();

            Intent broadcast = new Intent();
            broadcast.setAction("payment_succeed");
            broadcast.putExtra("h14", mOrderId);
            // This extra carries whether the payment actually succeeded, so receivers can tell
            // success apart from a final failure.
            broadcast.putExtra("hw22", mOrderState.mSuccess);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.union_card_pay);
        // The shared layout's confirm button and hints area are not used on the result screen, so
        // they are hidden.
        findViewById(R.id.unionpay_button_confirm).setVisibility(View.GONE);
        findViewById(R.id.unionpay_linearlayout_hints).setVisibility(View.GONE);

        showContentView();
    }

    /**
     * Closes the screen and broadcasts payment_succeed with the success extra false and one extra
     * flag set to true. The order id lets UnionPayWaittingActivity for this order close as well.
     */
    @ClickHandler(idStr = "unionpayresult_textview_payviaalipay")
    public void payViaAlipay(View v) {
        finish();

        Intent broadcast = new Intent();
        broadcast.setAction("payment_succeed");
        broadcast.putExtra("h14", mOrderId);
        broadcast.putExtra("hw22", false);
        broadcast.putExtra("hw24", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    /**
     * Each call starts a new request. Its result arrives in BalanceQueryCallback, which updates
     * mBalance and the balance text.
     */
    protected void queryBalance() {
        // get balance
        GetClinicBalanceOperation balanceOperation = new GetClinicBalanceOperation(new BalanceQueryCallback(this));
        balanceOperation.sendOperation(getScheduler());
    }

    @ClickHandler(idStr = "unionpayresult_button_refresh_balance")
    public void refreshBalance(View v) {
        queryBalance();
    }

    /**
     * Handles the second navigation button, which is visible only when two labels were given.
     * Problem orders go to the problem queue, doctor-directed problem orders go to the clinic
     * doctor home, and balance orders go to the main URL.
     */
    @ClickHandler(idStr = "unionpayresult_button_back1")
    public void secBackButtonClicked(View v) {
        if (mOrderType == ORDER_TYPE.ORDER_TYPE_PROBLEM) {
            ActivityLauncher.openWithFlags(this, 67108864, ProblemQueueActivity.class);
        } else if (mOrderType == ORDER_TYPE.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            ActivityLauncher.openWithFlags(this, 67108864, ClinicDoctorHomeActivity40.class);
        } else if (mOrderType == ORDER_TYPE.ORDER_TYPE_BALANCE) {
            ActivityRouter.open(this, mainActivityURL());
        }
    }

    /**
     * Chooses labels by order type: two buttons for both problem types and for balance orders, one
     * for VIP. Index 0 belongs to firBackButtonClicked and index 1 to secBackButtonClicked.
     */
    protected void showBackButtons(View v) {
        if (mOrderType == ORDER_TYPE.ORDER_TYPE_PROBLEM) {
            showBackButtons(v, "返回银联支付首页", "返回提问排队页面");
        } else if (mOrderType == ORDER_TYPE.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            showBackButtons(v, "返回银联支付首页", "返回向医生提问页面");
        } else if (mOrderType == ORDER_TYPE.ORDER_TYPE_BALANCE) {
            showBackButtons(v, "返回账户余额页", "返回会员中心");
        } else if (mOrderType == ORDER_TYPE.ORDER_TYPE_VIP) {
            showBackButtons(v, "返回会员中心");
        }
    }

    /**
     * With no labels, the whole button row is hidden. With one label, only the first button shows.
     * With two or more, the first two are used and the rest are ignored.
     */
    protected void showBackButtons(View v, String... buttons) {
        if (buttons == null || buttons.length == 0) {
            v.findViewById(R.id.unionpayresult_linearlayout_navi_buttons).setVisibility(View.GONE);
            return;
        }

        v.findViewById(R.id.unionpayresult_linearlayout_navi_buttons).setVisibility(View.VISIBLE);

        if (buttons.length > 1) {
            v.findViewById(R.id.unionpayresult_button_back1).setVisibility(View.VISIBLE);
            ((TextView)v.findViewById(R.id.unionpayresult_button_back1)).setText(buttons[1]);
        } else {
            v.findViewById(R.id.unionpayresult_button_back1).setVisibility(View.GONE);
        }

        ((TextView)v.findViewById(R.id.unionpayresult_button_back0)).setText(buttons[0]);
    }

    /**
     * Chooses the view from mOrderState, in this order: success first, then a hint of 1 as failed,
     * and anything else as still processing.
     */
    protected void showContentView() {
        getLoadingFragment().hide();
        mContentLayout.removeAllViews();
        // Inflating with a root attaches the result view and returns the root, so the view passed
        // on below is mContentLayout itself.
        View view = getLayoutInflater().inflate(R.layout.view_union_pay_result, mContentLayout);

        if (mOrderState.mSuccess) {
            showSuccessView(view);
        } else  if (mOrderState.mHint == 1) {
            showFailedView(view);
        } else {  // process / queue
            showProcessingView(view);
        }

        ViewBinder.bindView(view, this);
        ViewEventBinder.bindEvents(view, this);
    }

    protected void showFailedView(View v) {
        showTitle(R.drawable.icon_close_red, "支付失败", v);
        showOrderDetail(String.format("订单号: %s", mOrderId), mOrderState.getOrderStatus(), v);
        // With only a View argument, Java picks the single-parameter overload over the varargs
        // one, so the buttons follow the order type.
        showBackButtons(v);
        // Because v is mContentLayout, this lookup on the whole activity finds the same failed
        // section.
        findViewById(R.id.unionpayresult_linearlayout_failed).setVisibility(View.VISIBLE);
        v.findViewById(R.id.unionpayresult_linearlayout_balance).setVisibility(View.GONE);
    }

    protected void showOrderDetail(String order, String status, View v) {
        ((TextView)v.findViewById(R.id.unionpayresult_textview_order)).setText(order);
        ((TextView)v.findViewById(R.id.unionpayresult_textview_order_status)).setText(status);
    }

    protected void showProcessingView(View v) {
        showTitle(R.drawable.icon_processing, "交易正在处理中", v);
        showOrderDetail(String.format("订单号: %s", mOrderId), mOrderState.getOrderStatus(), v);
        showBackButtons(v);

        // Only balance orders show the balance block. Account type 1 or 2 shows a fixed logged-in
        // label, and any other account shows its nickname. The balance reads 0 while mBalance is
        // -1 or not positive.
        if (mOrderType == ORDER_TYPE.ORDER_TYPE_BALANCE) {
            UserAccount user = UserAccount.getUser(this);
            String username;
            if (user.getAccountType() == 1) {
                username = getText(R.string.logged_in_by_sina).toString();
            } else if (user.getAccountType() == 2) {
                username = getText(R.string.logged_in_by_qq).toString();
            } else {
                username = user.getNick();
            }
            ((TextView)findViewById(R.id.unionpayresult_textview_balance_username)).setText(username);
            ((TextView)findViewById(R.id.unionpayresult_textview_balance)).setText(String.format("%d元", mBalance > 0 ? mBalance : 0));

            v.findViewById(R.id.unionpayresult_linearlayout_balance).setVisibility(View.VISIBLE);
            // When the fetched value arrives, BalanceQueryCallback overwrites this same text view.
            queryBalance();
        } else {
            v.findViewById(R.id.unionpayresult_linearlayout_balance).setVisibility(View.GONE);
        }
    }

    protected void showSuccessView(View v) {
        showTitle(R.drawable.icon_done_green, "充值成功", v);
        showOrderDetail(String.format("订单号: %s", mOrderId), "订单状态: 支付成功", v);
        v.findViewById(R.id.unionpayresult_linearlayout_balance).setVisibility(View.GONE);
        // For both problem types, the button row is left as inflated, with no labels set.
        if (mOrderType != ORDER_TYPE.ORDER_TYPE_PROBLEM && mOrderType != ORDER_TYPE.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            showBackButtons(v);
        }
    }

    /**
     * Puts the icon at the start of the title text. The zeros leave the other three drawable
     * positions empty.
     */
    protected void showTitle(int icon, String title, View v) {
        TextView textView = (TextView)v.findViewById(R.id.unionpayresult_textview_title);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        textView.setText(title);
    }
}

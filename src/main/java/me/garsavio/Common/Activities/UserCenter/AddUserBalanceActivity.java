/*
 * Top-up screen: the user types an amount and pays through the embedded PaymentFragment, with this
 * activity as its PaymentListener. The first valid call to onCheckPaymentPrerequisite creates a
 * server order and returns false. Once mOrderId holds an id, a later call returns true so payment
 * can go ahead. onPaymentReturn shows a result dialog lasting 1.5 seconds.
 */
package me.garsavio.Common.Activities.UserCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.Locale;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Dialog.PaymentResultDialogFragment;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.Common.Fragment.Payment.PaymentFragment;
import me.garsavio.Common.Network.WebOperations.AddBalanceOrderOperation;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_add_user_balance")
@UrlRoute(url = "garsavio://usercenter/balance/add/")
public class AddUserBalanceActivity extends CYDoctorNetworkActivity40
        implements PaymentFragment.PaymentListener
{

    @ViewInject(idStr = "userbalance_edittext_amount")
    private EditText mEditText;

    /**
     * Current balance, passed in as extra "g13" and used only in the payment hint.
     */
    @ExtraBinding(key = "g13")
    private int mBalance;

    /**
     * Id of the order created for this top-up. Whether it is empty decides if the prerequisite
     * check creates an order or approves payment.
     */
    String mOrderId;
    PaymentFragment mPaymentFragment;

    /**
     * Shows a progress dialog tagged "submitting" and sends the order request;
     * AddUserBalanceCallback receives the result.
     */
    private void putNewOrder(int amount)
    {
        ProgressDialogFragment progress = new ProgressDialogFragment();
        progress.setTitle(this.getString(R.string.submitting));
        this.showDialog(progress, "submitting");

        AddBalanceOrderOperation operation = new AddBalanceOrderOperation(amount, new AddUserBalanceCallback(this));
        getScheduler().sendOperation(operation);
    }

    public boolean onCheckPaymentPrerequisite()
    {
        int amount = 0;
        String sAmount = mEditText.getEditableText().toString();
        // parseInt throws on empty text, decimals and values beyond int range, such as "12.5" or
        // "3000000000"; each of these shows the invalid-amount toast.
        try {
            amount = Integer.parseInt(sAmount);
        } catch (Exception e) {
            showToast(R.string.addbalance_invalid_amount);
            return false;
        }

        // Checks run in order: zero, then more than nine characters, then order state. For
        // example, "1500000000" parses because it is below the int maximum, but it has ten
        // characters and so gets the too-rich toast.
        if (amount == 0) {
            showToast(R.string.addbalance_invalid_amount);
        } else if (sAmount.length() > 9) {
            showToast(R.string.addbalance_you_are_too_rich);
        } else if (TextUtils.isEmpty(mOrderId)) {
            // With no order yet, the amount goes to the fragment and an order is requested, and
            // false is returned so payment waits for the order.
            mPaymentFragment.setPayAmount(amount);
            mPaymentFragment.setTotalAmount(amount);
            putNewOrder(amount);
        } else {
            // This is the only path that returns true: the amount parsed as nonzero, is at most
            // nine characters, and an order id exists.
            return true;
        }
        return false;
    }

    protected void onContinueCreate(Bundle bundle)
    {
        super.onContinueCreate(bundle);

        this.setTitle(R.string.addbalance_activity_title);

        // The fragment comes from the layout, so it already exists here. Its listener and order
        // details are set before refreshView runs last to show them.
        this.mPaymentFragment =((PaymentFragment)this.getSupportFragmentManager().findFragmentById(R.id.addbalance_fragment_pay));

        this.mPaymentFragment.setOnPaymentListener(this);
        this.mPaymentFragment.setOrderTitle(this.getString(R.string.addbalance_order_title));
        // The balance is formatted into the remaining-balance hint using the device locale.
        this.mPaymentFragment.setHintText(String.format(Locale.getDefault(), this.getString(R.string.payment_balance_remain), Integer.valueOf(this.mBalance)));

        mPaymentFragment.setOrderType("recharge");
        mPaymentFragment.refreshView();
      }

    public void onPaymentReturn(boolean isSuccess)
    {
        final PaymentResultDialogFragment paymentResultDialogFragment = new PaymentResultDialogFragment();
        // Only a successful payment gets PaymentResultDismissListener; a failed one just shows the
        // result dialog.
        if (isSuccess)
        {
            paymentResultDialogFragment.setResult(true).setDuration(1500L);
            paymentResultDialogFragment.setOnDismissListener(new PaymentResultDismissListener(this));
            showDialog(paymentResultDialogFragment, "result");
        }
        else
        {
            showDialog(paymentResultDialogFragment.setResult(false).setDuration(1500L), "result");
        }
    }
}

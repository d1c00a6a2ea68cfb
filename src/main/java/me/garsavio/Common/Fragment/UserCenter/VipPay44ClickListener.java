/*
 * Handles a tap on a price option in the 44 payment screen. It makes that option the only disabled
 * and checked one. It then updates the payment view's balance hint and its balance-only mode from
 * the amount still to pay.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.view.View;
import android.widget.CheckedTextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.CheckedItemHelper;
import me.garsavio.Common.Utility.ViewEnabler;

final class VipPay44ClickListener implements View.OnClickListener {
    final VipPayFragment44 fragment;

    VipPay44ClickListener(VipPayFragment44 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Enabling every view under the root and then disabling the tapped one leaves only the
        // current choice unable to receive taps.
        ViewEnabler.enableAll(this.fragment.mRoot);
        ViewEnabler.disableAll(view);
        CheckedTextView priceView = (CheckedTextView)view.findViewById(R.id.vip_pay_checked_text_view_price);
        CheckedItemHelper.check(this.fragment.mRoot, priceView);
        // With a positive amount to pay, the hint shows the balance and the remainder, for example
        // balance 30 and need 20. At zero it shows only the balance.
        String hint = this.fragment.getNeedPay() > 0 ? this.fragment.getString(R.string.usercenter_renew_vip_alipay_hint, new Object[]{Integer.valueOf(this.fragment.mVipIntro.getBalance()), Integer.valueOf(this.fragment.getNeedPay())}) : this.fragment.getString(R.string.usercenter_renew_vip_balancepay_hint, new Object[]{Integer.valueOf(this.fragment.mVipIntro.getBalance())});
        this.fragment.mPayment.setBalanceHint(hint);
        int needPay = this.fragment.getNeedPay();
        // Balance-only payment is chosen exactly when getNeedPay() returns 0.
        this.fragment.mPayment.setPayByBalance(needPay == 0);
        this.fragment.mPayment.refreshView();
    }
}

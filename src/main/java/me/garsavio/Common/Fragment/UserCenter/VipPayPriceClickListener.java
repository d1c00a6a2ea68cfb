/*
 * Handles a tap on a price option in the older payment screen: it checks that option under the
 * root and rewrites the payment hint.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.view.View;
import android.widget.CheckedTextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Utility.CheckedItemHelper;

final class VipPayPriceClickListener implements View.OnClickListener {
    final VipPayFragment fragment;

    VipPayPriceClickListener(VipPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CheckedTextView priceView = (CheckedTextView)view.findViewById(R.id.vip_pay_checked_text_view_price);
        CheckedItemHelper.check(this.fragment.mRoot, priceView);
        // Unlike the 44 screen, the hint always uses the alipay wording with balance and amount to
        // pay, and no view is enabled or disabled.
        this.fragment.mPayment.setHintText(this.fragment.getString(R.string.usercenter_renew_vip_alipay_hint, new Object[]{Integer.valueOf(this.fragment.mVipIntro.getBalance()), Integer.valueOf(this.fragment.getNeedPay())}));
    }
}

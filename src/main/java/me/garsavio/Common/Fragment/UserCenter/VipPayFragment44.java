/*
 * Presents the VIP price options of a VipIntro as a checkable list that drives PaymentFragment44,
 * which getPaymentFragment fetches lazily and caches. update rebuilds one row per option and tags
 * each price view with its AlipayInfo. It then computes the amount still due with getNeedPay, sets
 * the balance hint, chooses balance payment when nothing is due and calls refreshView.
 * onActivityCreated sets the VIP order type and VipPayment44Listener, and row clicks go to
 * VipPay44ClickListener; both receive this fragment.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Data.ChargeProblem;
import me.garsavio.Common.Data40.Payment.OrderType;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.Common.Fragment.Payment.PaymentFragment44;
import me.garsavio.Common.Utility.CheckedItemHelper;
import me.garsavio.Common.Utility.SpannableUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr = "fragment_vip_pay_44")
public class VipPayFragment44 extends CYDoctorNetworkFragment {

    @ViewInject(idStr = "vip_pay_linear_layout_desc")
    ViewGroup mRoot;

    VipIntro mVipIntro;

    PaymentFragment44 mPayment;

    ChargeProblem mOrderResult;

    String mPayFlurryName;

    String[] mPayFlurryParams;

    protected int mMethod = 0;

    protected String mMonthNum;

    public interface VipAccountCallback44 {
        void vipAccountOpened();
    }

    protected VipAccountCallback44 mVipCallback;

    private View.OnClickListener mClickListener = new VipPay44ClickListener(this);

    final VipIntro.AlipayInfo getCheckedAlipayInfo() {
        return (VipIntro.AlipayInfo) CheckedItemHelper.getCheckedView(mRoot).getTag();
    }

    final int getNeedPay() {
        return Math.max(0, getCheckedAlipayInfo().getPrice() - mVipIntro.getBalance());
    }

    /**
     * Uses mPayment directly, so onActivityCreated, update or setPaymentNeedSuccBroadcast must
     * have filled it first.
     */
    public void checkOrderStatus() {
        mPayment.checkOrderStatus();
    }

    /**
     * Looks the fragment up only while mPayment is null and returns the cached one afterwards; the
     * lookup needs an attached activity.
     */
    protected PaymentFragment44 getPaymentFragment() {
        if (mPayment == null) {
            mPayment = (PaymentFragment44) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.vip_pay_fragment_payment);
        }
        return mPayment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewBinder.bindView(mRoot, this);

        // Fills mPayment so the three calls below can use the field directly.
        getPaymentFragment();

        mPayment.setOrderType(OrderType.ORDER_TYPE.ORDER_TYPE_VIP);
        mPayment.setCanShowPhonePay(false);
        mPayment.setOnPaymentListener(new VipPayment44Listener(this));
    }

    public void setFlurryParams(String eventName, String[] params) {
        this.mPayFlurryName = eventName;
        this.mPayFlurryParams = params;
    }

    /**
     * Goes through getPaymentFragment, so it works before onActivityCreated as long as the
     * activity already holds the payment fragment.
     */
    public void setPaymentNeedSuccBroadcast(boolean flag) {
        getPaymentFragment().setNeedSuccBroadcast(flag);
    }

    public void setVipAccountCallback(VipAccountCallback44 callback) {
        this.mVipCallback = callback;
    }

    public void update(final VipIntro vipIntro) {
        mVipIntro = vipIntro;

        getPaymentFragment();

        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Each call replaces all rows and dividers, so update can run again with new data.
        mRoot.removeAllViews();
        final List<VipIntro.AlipayInfo> infos = vipIntro.getAlipayInfoList();

        final int N = infos.size();

        boolean checked = false;
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < N; ++i) {
            final VipIntro.AlipayInfo info = vipIntro.getAlipayInfoList().get(i);

            View view = inflater.inflate(R.layout.cell_vip_pay, null);

            TextView descView = (TextView) view.findViewById(R.id.vip_pay_text_view_desc);
            TextView oldPriceView = (TextView) view.findViewById(R.id.vip_pay_text_view_old_price);

            descView.setText(info.getDesc());
            oldPriceView.setText(SpannableUtils.getSpannable(info.getOldPrice()));

            CheckedTextView priceTextView = (CheckedTextView) view.findViewById(R.id.vip_pay_checked_text_view_price);
            priceTextView.setText(String.valueOf(info.getPrice()));
            priceTextView.setTag(info);

            views.add(view);

            // Options flagged as selected are checked through CheckedItemHelper as their rows are
            // built.
            if (info.getIsSelected()) {
                CheckedItemHelper.check(mRoot, priceTextView);
                checked = true;
            }

            mRoot.addView(view);
            view.setOnClickListener(mClickListener);

            // A 1-pixel divider goes between rows but not after the last one, so 4 options add 7
            // children to mRoot.
            if (i != N - 1) {
                view = new View(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(getResources().getColor(R.color.grouped_list_border));
                mRoot.addView(view);
            }
        }

        // Without a preselected option, the first row is clicked so that getNeedPay below finds a
        // checked row.
        if (!checked && views.size() > 0) {
            views.get(0).performClick();
            views.clear();
        }

        // Phone balance pay is turned off on every update, alongside the phone pay that
        // onActivityCreated disables.
        mPayment.setCanShowPhoneBalancePay(false);

        // Despite its name, balance holds the amount still due from getNeedPay, so price 30 with a
        // VIP balance of 12 gives 18. The hint always uses the alipay form, even when that amount
        // is 0.
        int balance = getNeedPay();
        String hint = getString(R.string.usercenter_renew_vip_alipay_hint,
                mVipIntro.getBalance(), balance);

        mPayment.setBalanceHint(hint);
        // Balance payment is chosen exactly when nothing is left to pay, such as price 30 with
        // balance 40; refreshView then redraws with the new hint and mode.
        mPayment.setPayByBalance(balance == 0);
        mPayment.refreshView();
    }
}

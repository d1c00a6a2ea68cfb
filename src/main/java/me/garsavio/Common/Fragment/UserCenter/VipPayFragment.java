/*
 * Shows the VIP price options of a VipIntro as a checkable list and passes a payment hint to a
 * PaymentFragment found in the host activity. update rebuilds the rows and tags each price view
 * with its AlipayInfo, so getCheckedAlipayInfo can read the choice back through CheckedItemHelper.
 * getNeedPay then subtracts the VIP balance from the chosen price. onActivityCreated binds mRoot
 * and attaches VipPaymentListener, while row clicks go to VipPayPriceClickListener; both listeners
 * receive this fragment and can see its package-private fields.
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
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.Common.Fragment.Payment.PaymentFragment;
import me.garsavio.Common.Utility.CheckedItemHelper;
import me.garsavio.Common.Utility.SpannableUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;

@LayoutId(idStr = "fragment_vip_pay")
public class VipPayFragment extends CYDoctorNetworkFragment {

    @ViewInject(idStr = "vip_pay_linear_layout_desc")
    ViewGroup mRoot;

    VipIntro mVipIntro;

    PaymentFragment mPayment;

    ChargeProblem mOrderResult;

    String mPayFlurryName;

    String[] mPayFlurryParams;

    /**
     * Registered through setVipAccountCallback and kept in mVipCallback; this class never invokes
     * it itself.
     */
    public interface VipAccountCallback {
        void vipAccountOpened();
    }

    protected VipAccountCallback mVipCallback;

    /**
     * One shared listener instance serves every price row.
     */
    private View.OnClickListener mClickListener = new VipPayPriceClickListener(this);

    /**
     * Reads the AlipayInfo tag from whichever view CheckedItemHelper reports as checked in mRoot,
     * so update must have checked a row first.
     */
    final VipIntro.AlipayInfo getCheckedAlipayInfo() {
        return (VipIntro.AlipayInfo) CheckedItemHelper.getCheckedView(mRoot).getTag();
    }

    /**
     * Price of the checked option minus the balance, floored at zero: price 30 with balance 12
     * gives 18, and with balance 40 gives 0.
     */
    final int getNeedPay() {
        return Math.max(0, getCheckedAlipayInfo().getPrice() - mVipIntro.getBalance());
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewBinder.bindView(mRoot, this);

        // Looked up in the activity's fragment manager; update repeats the same lookup before
        // using it.
        mPayment = (PaymentFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.vip_pay_fragment_payment);
        mPayment.setCanShowPhonePay(false);
        mPayment.setOnPaymentListener(new VipPaymentListener(this));
    }

    public void setFlurryParams(String eventName, String[] params) {
        this.mPayFlurryName = eventName;
        this.mPayFlurryParams = params;
    }

    public void setVipAccountCallback(VipAccountCallback callback) {
        this.mVipCallback = callback;
    }

    public void update(final VipIntro vipIntro) {
        mVipIntro = vipIntro;

        mPayment = (PaymentFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.vip_pay_fragment_payment);
        mPayment.setOrderType("vip");

        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Clearing first makes update repeatable, since each call replaces all rows and dividers.
        mRoot.removeAllViews();
        final List<VipIntro.AlipayInfo> infos = vipIntro.getAlipayInfoList();

        final int N = infos.size();

        boolean checked = false;
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < N; ++i) {
            final VipIntro.AlipayInfo info = vipIntro.getAlipayInfoList().get(i);

            View view = inflater.inflate(R.layout.cell_vip_pay, null);

            ((TextView) view.findViewById(R.id.vip_pay_text_view_desc)).setText(info.getDesc());

            ((TextView) view.findViewById(R.id.vip_pay_text_view_old_price))
                    .setText(SpannableUtils.getSpannable(info.getOldPrice()));

            CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.vip_pay_checked_text_view_price);
            textView.setText(String.valueOf(info.getPrice()));
            textView.setTag(info);

            views.add(view);

            // Options flagged as selected are checked through CheckedItemHelper as their rows are
            // built.
            if (info.getIsSelected()) {
                CheckedItemHelper.check(mRoot, textView);
                checked = true;
            }

            mRoot.addView(view);
            view.setOnClickListener(mClickListener);

            // A 1-pixel divider goes between rows but not after the last one, so 3 options add 5
            // children to mRoot.
            if (i != N - 1) {
                view = new View(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(getResources().getColor(R.color.grouped_list_border));
                mRoot.addView(view);
            }
        }

        // When no option came preselected, clicking the first row hands the choice to the row
        // click listener; getNeedPay below relies on a checked row.
        if (!checked && views.size() > 0) {
            views.get(0).performClick();
            views.clear();
        }

        // If something is left to pay, the hint carries both the balance and the amount due;
        // otherwise it uses the balance-only hint. For example, price 30 with balance 40 gives the
        // balance-pay hint with 40.
        String hint = getNeedPay()>0 ? getString(R.string.usercenter_renew_vip_alipay_hint,
                        mVipIntro.getBalance(), getNeedPay())
                : getString(R.string.usercenter_renew_vip_balancepay_hint, mVipIntro.getBalance());

        if(mPayment!=null){
            mPayment.setHintText(hint);
        }
    }
}

/*
 * Plan picker: update rebuilds the container with one price cell per AlipayInfo in the VipIntro,
 * with one-pixel dividers between them, and tags each price CheckedTextView with its plan. It then
 * clicks the preselected cell so the shared click listener marks it checked. getCheckedAlipayInfo
 * later reads the plan back from the tag of the checked view.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.Utility.CheckedItemHelper;
import me.garsavio.Common.Utility.SpannableUtils;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Fragment.G7Fragment;

@LayoutId(id = R.layout.fragment_vip)
public class VipPayFragment extends G7Fragment {
    /**
     * One listener instance serves every price cell.
     */
    private View.OnClickListener mClickListener = new PriceOptionClickListener(this);
    @ViewInject(idStr="vip_pay_linear_layout_desc")
    ViewGroup mRoot;
    private VipIntro mVipIntro;

    public VipIntro.AlipayInfo getCheckedAlipayInfo() {
        // CheckedItemHelper finds the checked view inside mRoot, and the tag set in update gives
        // its plan; this needs some cell to have been checked.
        return (VipIntro.AlipayInfo)CheckedItemHelper.getCheckedView(this.mRoot).getTag();
    }

    public VipIntro getVipIntro() {
        return this.mVipIntro;
    }

    public void update(VipIntro vipIntro) {
        this.mVipIntro = vipIntro;
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // Clearing first lets update be called again without stacking cells from earlier data.
        this.mRoot.removeAllViews();
        List<VipIntro.AlipayInfo> alipayInfoList = vipIntro.getAlipayInfoList();
        ArrayList priceItems = new ArrayList();
        int alipayIndex = 0;
        for (int i = 0; i < alipayInfoList.size(); ++i) {
            VipIntro.AlipayInfo alipayInfo = alipayInfoList.get(i);
            View priceItem = inflater.inflate(R.layout.cell_vip_pay, null);
            TextView desc = (TextView) priceItem.findViewById(R.id.vip_pay_text_view_desc);
            TextView oldPrice = (TextView) priceItem.findViewById(R.id.vip_pay_text_view_old_price);
            desc.setText(alipayInfo.getDesc());
            oldPrice.setText(SpannableUtils.getSpannable(alipayInfo.getOldPrice()));
            CheckedTextView priceTextView = (CheckedTextView) priceItem.findViewById(R.id.vip_pay_checked_text_view_price);
            priceTextView.setText(String.valueOf(alipayInfo.getPrice()));
            priceTextView.setTag(alipayInfo);
            priceItems.add(priceItem);
            if (alipayInfo.getIsSelected()) {
                // The index counts cells only, not dividers. If several plans are marked selected,
                // the last one wins; if none is, the first cell (index 0) is used.
                alipayIndex = priceItems.size() - 1;
            }

            this.mRoot.addView(priceItem);
            priceItem.setOnClickListener(this.mClickListener);
            // Dividers go only between cells: three plans give cell, divider, cell, divider, cell,
            // five children in all.
            if (i != alipayInfoList.size() - 1) {
                View divider = new View(this.getActivity());
                // Width MATCH_PARENT (-1), height 1 pixel.
                divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                divider.setBackgroundColor(this.getResources().getColor(R.color.grouped_list_border));
                this.mRoot.addView(divider);
            }
        }
        // With an empty plan list nothing is clicked, so no cell is checked.
        if(priceItems.size() > 0) {
            ((View)priceItems.get(alipayIndex)).performClick();
            priceItems.clear();
        }
    }
}

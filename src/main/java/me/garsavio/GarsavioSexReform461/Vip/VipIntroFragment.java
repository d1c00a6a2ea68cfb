/*
 * Member details panel: initViews takes a MyVipInfo, fills in the benefit list, subscription time
 * and unsubscribe guidance, then shows the scroll view. The cancel button is shown only on China
 * Telecom devices with auto-renewal, and it asks for confirmation through an AlertDialogFragment.
 * The contact row dials the customer-service number from DailyDataManager, or the number printed
 * on the row when that is empty.
 */
package me.garsavio.GarsavioSexReform461.Vip;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.Common.Data40.UserCenter.MyVipInfo;
import me.garsavio.Common.Data40.UserCenter.VipIntro;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.DeviceInfo;
import me.garsavio.Common.Utility.Logger;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Fragment.G7Fragment;

@LayoutId(id = R.layout.fragment_vip_intro)
public class VipIntroFragment extends G7Fragment {
    @ViewInject(click="cancelVip", idStr="my_vip_intro_textview_cancel")
    protected TextView mCancelButton;
    @ViewInject(click="contactGarsavio", idStr="usercenter_vip_contact_garsavio")
    protected TextView mPhoneView;
    private MyVipInfo mVipInfo;

    public void cancelVip(View paramView) {
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        // The OK and cancel labels come from resources; CancelMembershipClickListener gets the
        // button press along with a reference to this fragment.
        alertDialog.setTitle("你确定取消订阅会员么？").setButtons(this.getString(R.string.ok), this.getString(R.string.cancel)).setOnButtonClickListener(new CancelMembershipClickListener(this));
        this.showDialog(alertDialog, "");
    }

    public void contactGarsavio(View paramView) {
        String contactNumber = DailyDataManager.getInstance().getContactNumber();
        // With no configured number it falls back to the row's own text. That is then the layout's
        // default, because initView only rewrites the row when a number exists.
        if(TextUtils.isEmpty(contactNumber))
            contactNumber = ((TextView)paramView).getText().toString();
        CameraUtils.makeCall(this.getActivity(), contactNumber);
    }

    public MyVipInfo getMyVipInfo() {
        return this.mVipInfo;
    }

    protected void initView(View paramView) {
        super.initView(paramView);
        String contactNumber = DailyDataManager.getInstance().getContactNumber();
        if(!TextUtils.isEmpty(contactNumber))
            mPhoneView.setText("晴川客服电话: " + contactNumber);
    }

    public void initViews(MyVipInfo mVipInfo) {
        try {
            this.mVipInfo = mVipInfo;
            LinearLayout descLayout = (LinearLayout) this.findViewById(R.id.my_vip_intro_linear_layout_desc);
            // Benefit rows are inflated only when no description cell exists yet, so calling
            // initViews again does not duplicate the list.
            if (descLayout.findViewById(R.id.cell_vip_intro_desc) == null) {
                Iterator<VipIntro.VipDesc> descIterator = mVipInfo.getDescList().iterator();
                while (descIterator.hasNext()) {
                    VipIntro.VipDesc desc = descIterator.next();
                    View descView = LayoutInflater.from(this.getActivity()).inflate(R.layout.cell_vip_intro, null);
                    ((TextView) descView.findViewById(R.id.cell_vip_intro_title)).setText(desc.getTitle());
                    ((TextView) descView.findViewById(R.id.cell_vip_intro_desc)).setText(desc.getDesc());
                    descLayout.addView(descView);
                }
            }
            TextView subscribeTimeView = (TextView) this.findViewById(R.id.my_vip_intro_text_view_subscribe_time);
            subscribeTimeView.setText(mVipInfo.getSubscribeTimeInfo());
            String unsubInfo = mVipInfo.getDianxinUnsubscribeInfo();
            // Telecom devices with Dianxin unsubscribe text show the cancel button only when
            // auto-renewal is on (0 is VISIBLE, 8 is GONE), and their text is cleared when it is
            // off. All other devices use the general unsubscribe text and leave the button as it
            // is.
            if (DeviceInfo.getInstance(this.getActivity()).isChinaTelecom() && !TextUtils.isEmpty(unsubInfo)) {
                this.mCancelButton.setVisibility(mVipInfo.getAutoRenew() ? 0 : 8);
                if (!mVipInfo.getAutoRenew()) {
                    unsubInfo = "";
                }
            } else {
                unsubInfo = mVipInfo.getUnsubscribeInfo();
            }
            TextView unsubHowView = (TextView) this.findViewById(R.id.my_vip_intro_unsub_how);
            TextView unsubInfoView = (TextView) this.findViewById(R.id.my_vip_intro_text_view_unsub_info);
            unsubInfoView.setText(unsubInfo);
            // The how-to-unsubscribe toggle is made visible and clickable only when there is text
            // to show; nothing here hides it again.
            if (!TextUtils.isEmpty(unsubInfo)) {
                unsubHowView.setVisibility(View.VISIBLE);
                unsubHowView.setOnClickListener(new IntroToggleClickListener(this));
            }
            this.findViewById(R.id.my_vip_intro_scroll_view).setVisibility(View.VISIBLE);
            return;
        } catch (Exception e) {
            Logger.debug(e);
        }

    }
}

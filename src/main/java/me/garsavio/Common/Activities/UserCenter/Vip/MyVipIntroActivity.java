/*
 * Shows the member's current subscription details and lets them cancel it or call the support
 * line. Each time the screen resumes, fetchVipIntro shows the loading view and requests the info
 * endpoint with a callback that holds this activity. initViews fills the description rows,
 * subscription time and unsubscribe text from the returned data, then reveals the scroll view. The
 * contact number is read from DailyDataManager in two places: once to label the phone view at
 * creation, and again when dialing.
 */
package me.garsavio.Common.Activities.UserCenter.Vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.CameraUtils;

@me.garsavio.G7Annotation.Annotations.LayoutId(idStr="activity_my_vip_intro")
@me.garsavio.G7Annotation.Navigation.UrlRoute(url="garsavio://mediacenter/my_vip_intro/")
public class MyVipIntroActivity extends CYDoctorNetworkActivity40 implements GarsavioLoadingFragment.RetryCallback
{
    @me.garsavio.G7Annotation.Annotations.ViewInject(click="cancelVip", idStr="my_vip_intro_textview_cancel")
    protected TextView mCancelButton;
    @me.garsavio.G7Annotation.Annotations.ViewInject(click = "contactGarsavio", idStr = "usercenter_vip_contact_garsavio")
    protected TextView mPhoneView;

    /**
     * Only builds and shows a confirm/cancel dialog; what happens on confirm is left to the
     * listener, which is given this activity.
     */
    public void cancelVip(android.view.View view)
    {
        AlertDialogFragment alert = new AlertDialogFragment();
        alert.setTitle("你确定取消订阅会员么？").setButtons(getString(R.string.ok), getString(R.string.cancel)).setOnButtonClickListener(new CancelMembershipListener(this));
        showDialog(alert, "");
    }

    public void contactGarsavio(android.view.View paramView)
    {
        // Dials the contact number alone, not the label set around it in onContinueCreate.
        String contactNumber = me.garsavio.Common.DataManager.DailyDataManager.getInstance().getContactNumber();
        if (android.text.TextUtils.isEmpty(contactNumber))
        {
            // With no stored number, onContinueCreate left the view's layout text untouched, so
            // that text is what gets dialed.
            contactNumber = ((TextView) paramView).getText().toString();
        }
        CameraUtils.makeCall(this, contactNumber);
    }

    private void fetchVipIntro()
    {
        // The retry callback is set on every fetch, so a failed load can re-run this same request
        // through onRetryClicked.
        getLoadingFragment().setCallback(this);
        getLoadingFragment().showLoading();

        getScheduler().sendOperation(new JsonWebOperation("/api/vip/info/", me.garsavio.Common.Data40.UserCenter.MyVipInfo.class, new String[0], me.garsavio.G7Annotation.Network.Http.G7HttpMethod.GET, new MyVipInfoCallback(this, getApplication())));
    }

    final void initViews(me.garsavio.Common.Data40.UserCenter.MyVipInfo dataVipInfo)
    {
        try
        {
            LinearLayout layoutDescList = ((LinearLayout)findViewById(R.id.my_vip_intro_linear_layout_desc));
            // The check looks for a description cell from an earlier call; once rows exist, later
            // calls keep them as they are, so repeated refreshes don't add duplicate rows.
            if (layoutDescList.findViewById(R.id.cell_vip_intro_desc) == null)
            {
                java.util.Iterator<me.garsavio.Common.Data40.UserCenter.VipIntro.VipDesc> vipDescList = dataVipInfo.getDescList().iterator();
                while (vipDescList.hasNext())
                {
                    me.garsavio.Common.Data40.UserCenter.VipIntro.VipDesc dataVipDesc = vipDescList.next();

                    View layout = android.view.LayoutInflater.from(this).inflate(R.layout.cell_vip_intro, null);
                    ((TextView)layout.findViewById(R.id.cell_vip_intro_title)).setText(dataVipDesc.getTitle());
                    ((TextView)layout.findViewById(R.id.cell_vip_intro_desc)).setText(dataVipDesc.getDesc());
                    layoutDescList.addView(layout);
                }
            }
            ((TextView)findViewById(R.id.my_vip_intro_text_view_subscribe_time)).setText(dataVipInfo.getSubscribeTimeInfo());

            String unsubInfo = dataVipInfo.getDianxinUnsubscribeInfo();
            // Telecom devices with telecom-specific unsubscribe text use that text only while
            // auto-renew is on, with the cancel button shown; without auto-renew the button is
            // hidden and the text is blanked. Every other case falls back to the generic
            // unsubscribe info and leaves the button's visibility unchanged.
            if (me.garsavio.Common.Utility.DeviceInfo.getInstance(this).isChinaTelecom() && (!android.text.TextUtils.isEmpty(unsubInfo)))
            {
                if (dataVipInfo.getAutoRenew())
                {
                    this.mCancelButton.setVisibility(android.view.View.VISIBLE);
                }
                else
                {
                    this.mCancelButton.setVisibility(android.view.View.GONE);
                    unsubInfo = "";
                }
            }
            else
            {
                unsubInfo = dataVipInfo.getUnsubscribeInfo();
            }

            TextView unsubHowTextView = (TextView)findViewById(R.id.my_vip_intro_unsub_how);
            ((TextView)findViewById(R.id.my_vip_intro_text_view_unsub_info)).setText(unsubInfo);

            // The how-to link is only turned on here; with empty text it keeps whatever visibility
            // it already had.
            if (!android.text.TextUtils.isEmpty(unsubInfo))
            {
                unsubHowTextView.setVisibility(android.view.View.VISIBLE);
                unsubHowTextView.setOnClickListener(new UnsubscribeToggleListener(this));
            }
            findViewById(R.id.my_vip_intro_scroll_view).setVisibility(android.view.View.VISIBLE);
        }
        catch (Exception ex)
        {
            // Any failure, such as a null description list, is only logged; if it happens before
            // the scroll view is revealed, the content stays hidden.
            me.garsavio.Common.Utility.Logger.debug(ex);
        }
    }

    @Override
    protected void onContinueCreate(android.os.Bundle savedInstanceState)
    {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.usercenter_vip_my_intro);
        String contactNumber = me.garsavio.Common.DataManager.DailyDataManager.getInstance().getContactNumber();
        if (!android.text.TextUtils.isEmpty(contactNumber))
        {
            ((TextView)this.mPhoneView).setText("示例客服电话: " + contactNumber);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refetching on each resume refreshes the status after the user returns from another
        // screen, for example after cancelling.
        fetchVipIntro();
    }

    @Override
    public void onRetryClicked()
    {
        fetchVipIntro();
    }
}

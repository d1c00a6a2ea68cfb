/*
 * Builds the user center screen and keeps it in step with the login and VIP state. Both
 * onActivityCreated and onResume call refreshViews, which updates the history badge and then
 * switches between the logged-out and logged-in layouts; showLoginedView fills the name row and
 * picks one of three VIP presentations. When VIP is enabled and a user is logged in, onResume also
 * requests /api/vip/info/ and hands the reply to UserCenterVipInfoCallback. onActivityCreated
 * wires most rows to links or activities through GarsavioLinkUtils. initView attaches
 * HostSwitchListener to a checkbox that is shown only when the app reports onTest(), and that
 * listener calls refreshViews after logging out.
 */
package me.garsavio.Common.Fragment.UserCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.MediaCenter.RechargeActivity;
import me.garsavio.Common.Activities.UserCenter.PinCodeActivity;
import me.garsavio.Common.DataManager.BadgeManager;
import me.garsavio.Common.DataManager.DailyDataManager;
import me.garsavio.Common.Data40.BadgeData;
import me.garsavio.Common.Data40.UserCenter.MyVipInfo;
import me.garsavio.Common.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.Utility.CameraUtils;
import me.garsavio.Common.Utility.GarsavioLinkUtils;
import me.garsavio.Common.Utility.DialogUtils;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(idStr = "fragment_user_center")
public class UserCenterFragment extends CYDoctorNetworkFragment {

    /**
     * Despite its id, this view holds the content shown when no user is logged in; refreshViews
     * makes it visible exactly then.
     */
    @ViewInject(idStr="user_center_linear_layout_logout")
    protected View mLogoutLayout;
    /**
     * Visible only while a user is logged in, always the opposite of mLogoutLayout.
     */
    @ViewInject(idStr="user_center_linear_layout_login")
    protected View mLoginLayout;
    @ViewInject(idStr="user_center_text_view_account_info")
    protected TextView mNameText;
    @ViewInject(idStr="user_center_text_view_vip_status")
    protected TextView mVipStatus;
    @ViewInject(idStr="user_center_linear_layout_vip")
    protected View mVipLayout;
    /**
     * Enabled, with MyVipIntroClickListener, only for a current VIP while VIP is enabled; the
     * other two branches of showLoginedView disable it.
     */
    @ViewInject(idStr="user_center_linear_layout_vip_click")
    protected View mVipClick;
    @ViewInject(idStr="user_center_text_view_account_label")
    protected TextView mAccountLabel;
    @ViewInject(idStr="user_center_view_vip_sep")
    protected View mVipSeparator;
    @ViewInject(idStr="user_center_linear_layout_phone_bind")
    protected View mPhoneBindLayout;
    /**
     * Serves as the phone-binding prompt for VIPs on account types 1 and 2, and as the open or
     * renew prompt for non-VIPs; those branches replace its click listener on each call.
     */
    @ViewInject(idStr="user_center_vip_how")
    protected TextView mVipHow;
    @ViewInject(idStr="user_center_text_view_phone_bind")
    protected TextView mPhoneBindText;
    @ViewInject(idStr="user_center_linear_layout_vip_card")
    protected View mVipCardLayout;

    /**
     * Host toggle, visible and initially checked only when the app reports onTest(); see initView.
     */
    @ViewInject(idStr = "checkBox")
    private CheckBox mCheckBox;

    @ClickHandler(idStr="user_center_text_view_password")
    public void onClickPinCode(View view) {
        ActivityLauncher.open(getActivity(), PinCodeActivity.class);
    }

    @ClickHandler(idStr="user_center_text_view_update")
    protected void checkUpdate(View view) {
        // Hands DailyDataManager's cached new-version value to the update dialog.
        DialogUtils.askForUpdate(this, DailyDataManager.getInstance().getNewVersion());
    }

    @ClickHandler(idStr="user_center_text_view_rate")
    protected void gotoRateApp(View view) {
        CameraUtils.openAppInMarket(this.getActivity());
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshViews();

        // The title depends only on the app-wide VIP switch, not on the user's own VIP state.
        getGarsavioActionBar().setTitle(GarsavioApp.getInstance().isVipEnabled() ? "会员中心" : "用户中心");
        // vendors listed in no_software_vendors get no softwares button
        final String[] softwareList = getResources().getStringArray(R.array.no_software_vendors);
        // Only the vendor text after its first three characters is compared, so "abcXYZ" matches
        // an entry "XYZ". A vendor of three characters or fewer never matches and always gets the
        // button.
        final String vendor = HostManager.Vendor;
        boolean found = false;
        if (vendor.length() > 3) {
            final String sub = vendor.substring(3);
            for(String software: softwareList) {
                if (software.equals(sub)) {
                    found = true;
                    break;
                }
            }
        }
        // The button is shown whenever no entry matched, including when the array is empty.
        if (!found) {
            getGarsavioActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40,
                    getString(R.string.softwares), new SoftwaresClickListener(this));
            getGarsavioActionBar().showNaviBtn(true);
        }

        // consultation history
        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_history, "garsavio://problem/history/");

        // personal info
        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_personal_info, "garsavio://usercenter/user/profile/");

        // comments & replies
        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_comment_reply,
        		"garsavio://mediacenter/news/comments/",
                "z5", buildCommentReplyUrl(),
                "d5", getString(R.string.news_comment_reply));

        // favorites
        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_favor, "garsavio://usercenter/favors40/");

        // recharge
        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_recharge, RechargeActivity.class);

        // modify pwd
        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_modify_password, "garsavio://usercenter/modify_psw/");

        // Second rows for comment replies and favorites, wired to the same targets as the rows
        // above so both behave alike.
        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_comment_reply_2,
        		"garsavio://mediacenter/news/comments/",
                "z5", buildCommentReplyUrl(),
                "d5", getString(R.string.news_comment_reply));
        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_favor_2, "garsavio://usercenter/favors40/");

        // Login and registration are opened for a result with request code 0, while the other rows
        // open without one.
        GarsavioLinkUtils.openForResultOnClick(this.getActivity(), R.id.user_center_linear_layout_login_button, 0,
                "garsavio://account/login/", "j8", false);
        GarsavioLinkUtils.openForResultOnClick(this.getActivity(), R.id.user_center_linear_layout_register_button, 0,
                "garsavio://register/select/");

        GarsavioLinkUtils.openOnClick(this.getActivity(), R.id.user_center_text_view_setting, "garsavio://usercenter/settings/");

        GarsavioLinkUtils.openOnClick(getActivity(), R.id.user_center_text_view_vip_card,
                "garsavio://usercenter/vip_card/");
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshViews();

        final GarsavioApp app = GarsavioApp.getInstance();
        // VIP info is fetched only when VIP is enabled and a user is logged in; otherwise
        // refreshViews has already drawn from the account's current fields.
        if (app.isVipEnabled() && UserAccount.getUser(getActivity()).isLoggedIn()) {
            updateVipStatus();
        }
    }

    /**
     * Package-private so that HostSwitchListener can call it after logout. It runs updateBadges
     * first. With no user logged in, it shows mLogoutLayout and hides the login, VIP and VIP card
     * areas; otherwise it delegates to showLoginedView.
     */
    final void refreshViews() {
        updateBadges();
        if (!UserAccount.getUser(getAppContext()).isLoggedIn()) {
            mLoginLayout.setVisibility(View.GONE);
            mLogoutLayout.setVisibility(View.VISIBLE);
            mVipLayout.setVisibility(View.GONE);
            mVipCardLayout.setVisibility(View.GONE);
        } else {
            showLoginedView();
        }
    }

    /**
     * Shows the logged-in layout, fills the name row, then picks one of three VIP presentations:
     * VIP disabled app-wide, user is a VIP, or user is not a VIP. Protected, so a subclass may
     * override the whole rendering.
     */
    protected void showLoginedView() {
        final UserAccount account = UserAccount.getUser(getAppContext());
        mLoginLayout.setVisibility(View.VISIBLE);
        mLogoutLayout.setVisibility(View.GONE);
        mVipLayout.setVisibility(View.VISIBLE);

        mVipCardLayout.setVisibility(GarsavioApp.getInstance().isVipEnabled() ? View.VISIBLE : View.GONE);

        // ableToOpenVip ends up true only for account types other than 1 and 2. Those accounts
        // show their nick as is, even if it is empty, while types 1 and 2 fall back to a
        // login-source label when the nick is empty.
        String nick = null;
        boolean ableToOpenVip = false;
        // account type 1: Sina Weibo, 2: QQ
        if(account.getAccountType() == 1){
            nick = TextUtils.isEmpty(account.getNick()) ? getText(R.string.logged_in_by_sina).toString() : account.getNick();
        }else if(account.getAccountType() == 2){
            nick = TextUtils.isEmpty(account.getNick()) ? getText(R.string.logged_in_by_qq).toString() : account.getNick();
        }else {
            nick = account.getNick();
            ableToOpenVip = true;
        }
        mNameText.setText(nick);

        final GarsavioApp app = GarsavioApp.getInstance();
        final boolean vipEnabled = app.isVipEnabled();
        final boolean userIsVip = account.isVip();
        // isVip and isNotVip are read separately: a user for whom both are false gets the renew
        // and expired styling in the last branch.
        final boolean userIsNotVip = account.isNotVip();

        // With VIP off, every VIP element is hidden and the VIP row is not clickable, yet the
        // account label still gets icon_vip_on.
        if (!vipEnabled) {
            mVipSeparator.setVisibility(View.GONE);
            mPhoneBindLayout.setVisibility(View.GONE);
            mVipHow.setVisibility(View.GONE);
            mVipStatus.setVisibility(View.GONE);
            mAccountLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_on, 0, 0, 0);
            mVipClick.setEnabled(false);
        } else if (userIsVip) {
            mAccountLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_on, 0, 0, 0);

            mVipClick.setEnabled(true);
            mVipClick.setOnClickListener(new MyVipIntroClickListener(this));
            // For VIPs on account types 1 and 2, the separator is shown with either the bound
            // phone number or a prompt to bind one; in both cases mVipHow gets the bind-phone
            // listener.
            if (!ableToOpenVip) {
                mVipSeparator.setVisibility(View.VISIBLE);
                if (account.isHasBindPhone()) {
                    mPhoneBindLayout.setVisibility(View.VISIBLE);
                    mPhoneBindText.setText(account.getBindPhone());
                    mVipHow.setVisibility(View.GONE);
                } else {
                    mPhoneBindLayout.setVisibility(View.GONE);
                    mVipHow.setVisibility(View.VISIBLE);
                    mVipHow.setText("提高账号安全性绑定手机号");
                }
                mVipHow.setOnClickListener(new BindPhoneClickListener(this));
            } else {
                mVipSeparator.setVisibility(View.GONE);
                mPhoneBindLayout.setVisibility(View.GONE);
                mVipHow.setVisibility(View.GONE);
            }
            mVipStatus.setVisibility(View.VISIBLE);
            mVipStatus.setBackgroundResource(R.drawable.badge_red);
            mVipStatus.setText(R.string.usercenter_vip);
            mVipStatus.setTextColor(getResources().getColor(R.color.text_white));
        } else {
            // Not a current VIP. If isNotVip is false, the user gets the renew text and the yellow
            // expired badge; otherwise the open-VIP tip and the gray badge. Either way mVipHow
            // opens VipIntroClickListener and mVipClick stays disabled.
            mVipSeparator.setVisibility(View.VISIBLE);
            mPhoneBindLayout.setVisibility(View.GONE);
            mVipStatus.setVisibility(View.VISIBLE);
            mVipHow.setVisibility(View.VISIBLE);
            if (!userIsNotVip) {
                mVipHow.setText(R.string.usercenter_vip_renew);
                mVipStatus.setText(R.string.usercenter_vip_expire);
                mVipStatus.setTextColor(getResources().getColor(R.color.text_white));
                mVipStatus.setBackgroundResource(R.drawable.badge_yellow);
                mAccountLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_on, 0, 0, 0);
            } else {
                mVipHow.setText(R.string.usercenter_vip_tip_how);
                mVipStatus.setText(R.string.usercenter_not_vip);
                mVipStatus.setTextColor(getResources().getColor(R.color.text_black));
                mVipStatus.setBackgroundResource(R.drawable.button_bkg_light_gray_pressed);
                mAccountLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_vip_off, 0, 0, 0);
            }
            mVipClick.setEnabled(false);
            mVipHow.setOnClickListener(new VipIntroClickListener(this));
        }
    }

    /**
     * Sends a GET with no parameters to /api/vip/info/ on the fragment's scheduler and parses the
     * reply as MyVipInfo for UserCenterVipInfoCallback, which receives this fragment and the
     * application. getActivity() is dereferenced, so the fragment must be attached.
     */
    protected void updateVipStatus() {
        new JsonWebOperation("/api/vip/info/", MyVipInfo.class, new String[0],
                G7HttpMethod.GET,
                new UserCenterVipInfoCallback(UserCenterFragment.this,
                        getActivity().getApplication())).sendOperation(getScheduler());
    }

    private String buildCommentReplyUrl() {
        return String.format("%s/webapp/received_comments/", HostManager.getInstance(getAppContext()).onlineHost());
    }

    private void updateBadges() {
        // Hidden first so that an earlier count disappears after logout or when the total drops to
        // zero.
        final TextView badge = (TextView)this.findViewById(R.id.user_center_text_view_history_badge);
        badge.setVisibility(View.GONE);

        if (UserAccount.getUser(getAppContext()).isLoggedIn()) {
            final BadgeData badgeData = BadgeManager.getInstance(getAppContext()).getBadgeData();
            // Inquiry and reply counts are summed, so 2 and 3 show "5"; a sum of zero or less
            // leaves the badge hidden.
            final int number = badgeData.getInquiryNum() + badgeData.getReplyNum();
            if (number > 0) {
                badge.setText(String.valueOf(number));
                badge.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView(final View view) {
        super.initView(view);
        // Both visibility and checked state follow onTest(); the cast assumes the application
        // context is a GarsavioApp.
        mCheckBox.setVisibility(((GarsavioApp)getAppContext()).onTest() ? View.VISIBLE : View.GONE);
        mCheckBox.setChecked(((GarsavioApp)getAppContext()).onTest());
        // Attached after setChecked so that setting the initial state does not trigger a host
        // switch and logout.
        mCheckBox.setOnCheckedChangeListener(new HostSwitchListener(this));
    }
}

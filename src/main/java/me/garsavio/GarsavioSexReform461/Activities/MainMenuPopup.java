/*
 * Builds and drives a drop-down menu window whose rows depend on login state. The constructor
 * inflates the layout, wraps it in a focusable, outside-touchable PopupWindow, and then binds the
 * annotated fields and click handlers to the inflated views. setLogin chooses between two sets of
 * visible rows and must be called before the menu reflects any state. The logout row opens a
 * confirmation dialog whose LogoutConfirmListener reads mContext and mOnStateListener and calls
 * setLogin(false). Each navigation handler opens an activity and then dismisses the window.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.Common.Activities.About.SuggestionActivity;
import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemHistoryActivity;
import me.garsavio.Common.Activities.UserCenter.SettingsActivity;
import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.UserFavors.UserFavorsActivity40;
import me.garsavio.GarsavioSexReform461.Vip.VipActivity;
import me.garsavio.Common.Activities.Base.CYSupportActivity;
import me.garsavio.Common.Dialog.AlertDialogFragment;
import me.garsavio.Common.Network.HostManager;
import me.garsavio.Common.Widget.WebImageView;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.G7Annotation.Utils.ViewEventBinder;

public final class MainMenuPopup {
    /**
     * Package-visible so LogoutConfirmListener can reach the user account through it; gotoLogout
     * casts it to CYSupportActivity, so the Activity given to the constructor must be one.
     */
    Context mContext;
    private View mContentView;
    /**
     * Optional; LogoutConfirmListener calls it only when it is non-null, after the account has
     * logged out.
     */
    LogoutListener mOnStateListener;
    private PopupWindow mPopupWindow;
    @ViewInject(idStr = "gender_group_tv_comment")
    private TextView mTVComment;
    @ViewInject(idStr = "gender_group_tv_favor")
    private TextView mTVFavor;
    @ViewInject(idStr = "gender_group_tv_feedback")
    private TextView mTVFeedback;
    @ViewInject(idStr = "gender_group_tv_history")
    private TextView mTVHistory;
    @ViewInject(idStr = "gender_group_tv_logout")
    private TextView mTVLogout;
    @ViewInject(idStr = "gender_group_tv_settings")
    private TextView mTVSettings;
    @ViewInject(idStr = "gender_group_tv_user")
    private TextView mTVUser;
    @ViewInject(idStr = "gendor_popup_username_tv")
    private TextView mTVUsername;
    @ViewInject(idStr = "gender_group_v_comment_divider")
    private View mVDividerComment;
    @ViewInject(idStr = "gender_group_v_history_divider")
    private View mVDividerHistory;
    @ViewInject(idStr = "gender_group_v_logout_divider")
    private View mVDividerLogout;
    @ViewInject(idStr = "gendor_group_history_rl")
    private RelativeLayout mProblemLayout;
    @ViewInject(idStr = "gendor_group_reply_rl")
    private RelativeLayout mReplyLayout;
    @ViewInject(idStr = "gender_popup_tv_vip")
    private TextView mVip;
    @ViewInject(idStr = "gendor_popup_portrait_wiv")
    private WebImageView mWIVPortrait;
    @ViewInject(idStr = "gendor_group_tv_history_badge")
    private TextView mProblemBadgeView;
    @ViewInject(idStr = "gendor_group_tv_reply_badge")
    private TextView mReplyBadgeView;

    @ViewInject(idStr = "gendor_popup_user_module_rl")
    private RelativeLayout mRLUser;
    /**
     * Holds the last value passed to setLogin. It starts false, but no rows are switched until
     * setLogin is called.
     */
    private boolean mLogin;

    /**
     * Callback notified after a confirmed logout has been applied to the account.
     */
    public interface LogoutListener {
        void onLogout();
    }

    public MainMenuPopup(Activity context) {
        this.mLogin = false;
        this.mContext = context;
        this.mContentView = context.getLayoutInflater().inflate(R.layout.layout_gendor_menu_login, null);
        // Both the view and the window size to their content.
        this.mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The final true makes the window focusable, and together with outside-touchable and a
        // background drawable this lets a touch outside the menu close it.
        this.mPopupWindow = new PopupWindow(this.mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gendor_actionbar_clickable_background));
        this.mPopupWindow.update();
        // Binding must follow inflation, because the @ViewInject and @ClickHandler ids are looked
        // up inside mContentView.
        ViewBinder.bindView(this.mContentView, this);
        ViewEventBinder.bindEvents(this.mContentView, this);
    }

    /**
     * Appends a fixed path to the online host; for a host H the result is
     * H/webapp/received_comments/.
     */
    private String buildCommentReplyUrl() {
        return String.format("%s/webapp/received_comments/", HostManager.getInstance(this.mContext).onlineHost());
    }

    /**
     * Bound to the reply row layout, not to the comment text view; the URL reaches ReplyActivity
     * under the extra key "z5".
     */
    @ClickHandler(idStr = "gendor_group_reply_rl")
    private void gotoComment(View v) {
        com.umeng.analytics.b.a(this.mContext, this.mContext.getString(R.string.umeng_bbs_comment_click));
        ActivityLauncher.open(this.mContext, ReplyActivity.class, "z5", buildCommentReplyUrl());
        this.mPopupWindow.dismiss();
    }

    @ClickHandler(idStr = "gender_group_tv_favor")
    private void gotoFavor(View v) {
        ActivityLauncher.open(this.mContext, UserFavorsActivity40.class);
        this.mPopupWindow.dismiss();
    }

    @ClickHandler(idStr = "gender_group_tv_feedback")
    private void gotoFeedback(View v) {
        ActivityLauncher.open(this.mContext, SuggestionActivity.class);
        this.mPopupWindow.dismiss();
    }

    @ClickHandler(idStr = "gendor_group_history_rl")
    private void gotoHistory(View v) {
        com.umeng.analytics.b.a(this.mContext, this.mContext.getString(R.string.umeng_problem_history_on_main_menu_clicked));
        ActivityLauncher.open(this.mContext, ProblemHistoryActivity.class);
        this.mPopupWindow.dismiss();
    }

    /**
     * This row is visible only in the logged-out state set by showLogoutViews.
     */
    @ClickHandler(idStr = "gender_group_tv_user")
    private void gotoLogin(View v) {
        ActivityLauncher.open(this.mContext, GarsavioLoginActivity.class);
        this.mPopupWindow.dismiss();
    }

    /**
     * The menu is dismissed before the dialog is shown with an empty tag; the account is logged
     * out only if the user confirms through LogoutConfirmListener.
     */
    @ClickHandler(idStr = "gender_group_tv_logout")
    private void gotoLogout(View v) {
        this.mPopupWindow.dismiss();
        ((CYSupportActivity) this.mContext).showDialog(new AlertDialogFragment().setTitle("是否退出登录").setButtons(this.mContext.getString(R.string.ok), this.mContext.getString(R.string.cancel)).setOnButtonClickListener(new LogoutConfirmListener(this)) ,"");
    }

    @ClickHandler(idStr = "gender_group_tv_settings")
    private void gotoSettings(View v) {
        ActivityLauncher.open(this.mContext, SettingsActivity.class);
        this.mPopupWindow.dismiss();
    }

    /**
     * The user module row is visible only when logged in and opens VipActivity.
     */
    @ClickHandler(idStr = "gendor_popup_user_module_rl")
    private void gotoUserCenter(View v) {
        ActivityLauncher.open(this.mContext, VipActivity.class);
        this.mPopupWindow.dismiss();
    }

    /**
     * Reads the account again on each call, so it reflects changes made since the popup was built.
     */
    private void showLoginViews() {
        UserAccount user = UserAccount.getUser(this.mContext);
        this.mRLUser.setVisibility(View.VISIBLE);
        this.mWIVPortrait.setImageURL(user.getImage(), this.mContext);
        // The default resource is set between the two URL assignments, so it is already in place
        // when the second, non-empty URL is applied.
        this.mWIVPortrait.setDefaultResourceId(R.drawable.default_doc_portrait);
        if (!TextUtils.isEmpty(user.getImage())) {
            this.mWIVPortrait.setImageURL(user.getImage(), this.mContext);
        }
        this.mTVUser.setVisibility(View.GONE);
        String userName = user.getDisplayName();
        // Names longer than 10 characters become their first 9 plus an ellipsis; a 12-character
        // name shows as 9 characters plus "…", while a name of exactly 10 is kept whole.
        if (userName.length() > 10) {
            userName = userName.substring(0, 9) + "…";
        }
        this.mTVUsername.setText(userName);
        // Only VIP gets the pink outline. The text distinguishes three states: isVip, isNotVip,
        // and neither of them, which shows the expired label.
        this.mVip.setBackgroundResource(user.isVip() ? R.drawable.pink_stroke : R.drawable.white_stroke);
        if (user.isVip()) {
            this.mVip.setText("会员");
            this.mVip.setTextColor(this.mContext.getResources().getColor(R.color.sex_pink));
        } else if (user.isNotVip()) {
            this.mVip.setText("非会员");
            this.mVip.setTextColor(this.mContext.getResources().getColor(R.color.text_white));
        } else {
            this.mVip.setText("已到期");
            this.mVip.setTextColor(this.mContext.getResources().getColor(R.color.text_white));
        }
        this.mTVHistory.setVisibility(View.VISIBLE);
        this.mVDividerHistory.setVisibility(View.VISIBLE);
        this.mTVComment.setVisibility(View.VISIBLE);
        this.mVDividerComment.setVisibility(View.VISIBLE);
        this.mTVLogout.setVisibility(View.VISIBLE);
        this.mProblemLayout.setVisibility(View.VISIBLE);
        this.mVDividerLogout.setVisibility(View.VISIBLE);
        this.mReplyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses every visibility that showLoginViews sets; the badge views and the favour, feedback
     * and settings rows are left unchanged in both states.
     */
    private void showLogoutViews() {
        this.mRLUser.setVisibility(View.GONE);
        this.mTVUser.setVisibility(View.VISIBLE);
        this.mTVHistory.setVisibility(View.GONE);
        this.mVDividerHistory.setVisibility(View.GONE);
        this.mTVComment.setVisibility(View.GONE);
        this.mVDividerComment.setVisibility(View.GONE);
        this.mTVLogout.setVisibility(View.GONE);
        this.mVDividerLogout.setVisibility(View.GONE);
        this.mProblemLayout.setVisibility(View.GONE);
        this.mReplyLayout.setVisibility(View.GONE);
    }

    public final void dismiss() {
        this.mPopupWindow.dismiss();
    }

    /**
     * Returns the window's content view, which is the mContentView inflated in the constructor.
     */
    public final View getContentView() {
        return this.mPopupWindow.getContentView();
    }

    /**
     * Returns the width given to the window, which the constructor set to the WRAP_CONTENT
     * constant rather than a pixel size.
     */
    public final int getWidth() {
        return this.mPopupWindow.getWidth();
    }

    /**
     * Reflects only what setLogin was given, not a fresh read of UserAccount.
     */
    public final boolean isLogin() {
        return this.mLogin;
    }

    public final boolean isShowing() {
        return this.mPopupWindow.isShowing();
    }

    public final void setDismissListener(PopupWindow.OnDismissListener listener) {
        this.mPopupWindow.setOnDismissListener(listener);
    }

    /**
     * Needs at least one call after construction to pick a row set; LogoutConfirmListener calls it
     * with false after a logout.
     */
    public final void setLogin(boolean login) {
        this.mLogin = login;
        if (this.mLogin) {
            showLoginViews();
        } else {
            showLogoutViews();
        }
    }

    /**
     * Counts above 99 show as 99 so the badge stays at two digits, and zero or negative counts
     * hide it; 150 shows "99", and 0 sets the text "0" but hides the view.
     */
    public final void setProblemBadge(int count) {
        if (count > 99) {
            count = 99;
        }
        this.mProblemBadgeView.setText(String.valueOf(count));
        TextView textView = this.mProblemBadgeView;
        int i = count > 0 ? View.VISIBLE : View.GONE;
        textView.setVisibility(i);
    }

    /**
     * Uses the same capping and hiding rule as setProblemBadge.
     */
    public final void setReplyBadge(int count) {
        if (count > 99) {
            count = 99;
        }
        this.mReplyBadgeView.setText(String.valueOf(count));
        this.mReplyBadgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public final void setStateChangeListener(LogoutListener listener) {
        this.mOnStateListener = listener;
    }

    /**
     * The interceptor sees touch events sent to the window before the window handles them.
     */
    public final void setTouchListener(View.OnTouchListener listener) {
        this.mPopupWindow.setTouchInterceptor(listener);
    }

    /**
     * Places the window at a gravity and offset within the parent's window, independent of any
     * anchor view.
     */
    public final void show(View parent, int gravity, int x, int y) {
        this.mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Places the window just below the anchor view, shifted by the given offsets.
     */
    public final void show(View anchor, int xOffset, int yOffset) {
        this.mPopupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }
}

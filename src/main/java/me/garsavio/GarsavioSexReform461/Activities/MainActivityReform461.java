/*
 * Runs the home screen: a two-page ViewPager (topic list at position 0, ask-doc tab at position 1)
 * driven by two tab title views, plus an action bar with a search icon and an overflow icon that
 * opens a MainMenuPopup. The popup is created lazily by getOverflowList and shared with
 * setProblemBadge and setReplyBadge, which write the counts held in mProblemBadges and
 * mReplyBadges into it. While the user is logged in, each onResume schedules a BadgeRefreshTask on
 * mTimer every 60 seconds, and onPause cancels it. getProblemBadge and getReplyBadge send their
 * requests through the scheduler, and callback objects receive the results. onContinueCreate must
 * set up the action bar before anything touches the menu, because getOverflowList reads the
 * actionBar field.
 */
package me.garsavio.GarsavioSexReform461.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelbedex.FtSdkAndroid4.MyFtActivity;
import com.pelbedex.FtSdkAndroid4.MyFtService;
import com.pelbedex.sdk.CyysSdk;
import com.pelbedex.sdk.ad.AdSdk;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.b;

import java.util.Timer;
import java.util.TimerTask;

import me.garsavio.GarsavioSexDoctor.R;
import me.garsavio.GarsavioSexReform461.Fragments.AskDocHomeTabFragment;
import me.garsavio.GarsavioSexReform461.Fragments.GendorHomePageGuideFragment;
import me.garsavio.GarsavioSexReform461.Fragments.TopicListFragment;
import me.garsavio.Common.Activities.Base.CYDoctorNetworkActivity40;
import me.garsavio.Common.Annotation.BackToExit;
import me.garsavio.Common.Data.ReplyBadge;
import me.garsavio.Common.DataManager.AppSettingsManager;
import me.garsavio.Common.Network.WebOperations.GetBadgeOperation;
import me.garsavio.Common.Network.WebOperations.JsonWebOperation;
import me.garsavio.Common.View.ActionBarHelper;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;

@LayoutId(id=R.layout.activity_gendor_main_reform461)
@BackToExit
public class MainActivityReform461
extends CYDoctorNetworkActivity40
implements ViewPager.OnPageChangeListener {
    /**
     * showGuidance writes this same key as a string literal, so renaming the constant alone does
     * not change the stored preference.
     */
    public static final String HAS_SHOWN_GUIDANCE = "has_shown_guidance_key";
    /**
     * These tab indices equal MainPagerAdapter positions and the order of mTabViews built in
     * onContinueCreate.
     */
    public static final int MAIN_ACTIVITY_TAB_ASK_DOC = 1;
    public static final int MAIN_ACTIVITY_TAB_BBS = 0;
    private static int index = 0;
    @ViewInject(id=R.id.gendor_main_ask_doc_title)
    private TextView mAskDocTitleView;
    @ViewInject(id=R.id.gendor_main_circle_title)
    private TextView mCircleTitleView;
    /**
     * This is the page shown first, taken from the launching extra "f0"; with no extra it stays 0,
     * the topic list.
     */
    @ExtraBinding(key="f0")
    private int mLastSelectedIndex = 0;
    private int[] mLocation;
    /**
     * This flag is set to true each time the popup is shown. While it is true, dispatchTouchEvent
     * drops every touch aimed at this activity's views.
     */
    boolean mIntercept = false;
    private MainMenuPopup mMainSubMenu;
    private MainMenuPopup.LogoutListener mMenuStateChangerListener = new MainActivityLogoutListener(this);
    @ViewInject(id=R.id.gendor_main_news_title)
    private TextView mNewsTitleView;
    private TimerTask mTimerTask;
    private TextView[] mTabViews;
    @ViewInject(id=R.id.view_pager_main_activity)
    ViewPager mViewPager;
    protected ActionBarHelper actionBar = null;
    /**
     * These counts are read by setProblemBadge and setReplyBadge. A value above 0 also reveals the
     * action bar's overflow badge.
     */
    int mProblemBadges = 0;
    int mReplyBadges = 0;
    private View.OnClickListener mShowMenuListener = new MainActivityOverflowClickListener(this);
    /**
     * One Timer serves the whole activity lifetime and is cancelled only in onDestroy, because a
     * cancelled Timer cannot schedule again.
     */
    private Timer mTimer = new Timer();

    /**
     * The popup, its dismiss listener and the action bar's screen location are set up only on the
     * first call. Every call refreshes the popup's login state, shows it anchored to the overflow
     * icon at an x offset of the icon's measured width plus 100, re-attaches the logout listener,
     * and turns on touch interception.
     */
    final void getOverflowList() {
        if (this.mMainSubMenu == null) {
            this.mMainSubMenu = new MainMenuPopup(this);
            this.mMainSubMenu.setDismissListener(new MainActivityPopupDismissListener(this));
            this.mLocation = new int[2];
            this.actionBar.getActionBarView().getLocationOnScreen(this.mLocation);
        }
        this.mMainSubMenu.setLogin(UserAccount.getUser(this).isLoggedIn());
        this.mMainSubMenu.show(this.actionBar.getImageView2(), this.actionBar.getImageView2().getMeasuredWidth() + 100, 0);
        this.mMainSubMenu.setStateChangeListener(this.mMenuStateChangerListener);
        this.mIntercept = true;
    }

    /**
     * The result is delivered to ProblemBadgeCallback, not returned here.
     */
    final void getProblemBadge() {
        this.getScheduler().sendOperation(new GetBadgeOperation(new ProblemBadgeCallback(this)));
    }

    /**
     * This GETs the reminders endpoint, parses the body into ReplyBadge and hands it to
     * ReplyBadgeCallback.
     */
    final void getReplyBadge() {
        this.getScheduler().sendOperation(new JsonWebOperation("/api/forum/my_reminds/", ReplyBadge.class, new ReplyBadgeCallback(this)));
    }

    /**
     * Any exception from the SDK setup is printed and swallowed, so a failure there does not stop
     * onContinueCreate.
     */
    private void initCYAd() {
        try {
            CyysSdk.initSdkConfig(this.getApplicationContext(), true);
            CyysSdk.setNewBaseActivityClassName(MyFtActivity.class);
            CyysSdk.setNewBaseServiceClassName(MyFtService.class);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * This stores the action bar in the actionBar field, which getOverflowList dereferences. It
     * must therefore run before the menu can be opened or a badge set.
     */
    private void setActionBarFunctions() {
        this.mBackPressedHint = this.getResources().getString(R.string.gendor_backpressed_hint);
        this.actionBar = this.getCYSupportActionBar();
        this.actionBar.showBackBtn(false);
        this.actionBar.setImageView1(R.drawable.gendor_action_bar_icon_search, new MainActivitySearchClickListener(this));
        this.actionBar.showImageView1(true);
        this.actionBar.setImageView2(R.drawable.gendor_action_bar_icon_overflow, this.mShowMenuListener);
        this.actionBar.showImageView2(true);
    }

    /**
     * Like initCYAd, this prints and swallows any exception so that the end of onContinueCreate
     * still completes.
     */
    private void setAd() {
        try {
            AdSdk.showFullScreenStartView("71", this, "700", null);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    final void setProblemBadge() {
        // Builds the menu once so the badge has somewhere to go.
        if (this.mMainSubMenu == null) {
            // getOverflowList also shows the popup and sets mIntercept, so the menu is dismissed
            // right away. Example: with mProblemBadges = 3 and a logged-in user, the menu badge
            // becomes 3 and the action bar badge is made visible. With 0, the menu badge is set to
            // 0 and the action bar badge is left as onResume set it.
            this.getOverflowList();
            this.mMainSubMenu.dismiss();
        }
        if (UserAccount.getUser(this).isLoggedIn()) {
            this.mMainSubMenu.setProblemBadge(this.mProblemBadges);
            if (this.mProblemBadges > 0) {
                this.mActionBar.getImage2Badge().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This mirrors setProblemBadge for reply counts. Either method alone can reveal the action bar
     * badge, but neither method hides it.
     */
    final void setReplyBadge() {
        if (this.mMainSubMenu == null) {
            this.getOverflowList();
            this.mMainSubMenu.dismiss();
        }
        if (UserAccount.getUser(this).isLoggedIn()) {
            this.mMainSubMenu.setReplyBadge(this.mReplyBadges);
            if (this.mReplyBadges > 0) {
                this.mActionBar.getImage2Badge().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The flag is saved before the dialog is shown, so the guide appears at most once per stored
     * preference, even if this activity is created again.
     */
    private void showGuidance() {
        if (!PreferenceUtil.get(this.getApplicationContext(), "has_shown_guidance_key", false).booleanValue()) {
            PreferenceUtil.set(this.getApplicationContext(), "has_shown_guidance_key", true);
            this.showDialog(new GendorHomePageGuideFragment(), "homeGuidance");
        }
    }

    // Touches are swallowed while the overflow menu is showing.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.mIntercept) {
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onBackPressed() {
        // When the menu is open, back only closes it. Otherwise the back press goes to the base
        // class.
        if (this.mMainSubMenu != null && this.mMainSubMenu.isShowing()) {
            this.mMainSubMenu.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        // The loop that follows gives each tab view its index as a tag and a click listener. When
        // the index reaches mTabViews.length, the remaining setup runs once and the method
        // returns.
        this.initCYAd();
        PushManager.getInstance().initialize(this.getApplicationContext());
        this.setActionBarFunctions();
        this.mTabViews = new TextView[]{this.mCircleTitleView, this.mAskDocTitleView};
        this.mViewPager.setAdapter(new MainPagerAdapter(this.getSupportFragmentManager()));
        this.mViewPager.setOnPageChangeListener(this);
        int tabIndex = 0;
        do {
            if (tabIndex >= this.mTabViews.length) {
                this.showGuidance();
                // onPageSelected is called directly because setCurrentItem on the page already
                // showing (0 by default) does not notify the listener, and the tab styling would
                // otherwise not be applied.
                this.onPageSelected(this.mLastSelectedIndex);
                this.mViewPager.setCurrentItem(this.mLastSelectedIndex);
                AppSettingsManager.getDeviceSetting(this).getUserPushInfo();
                this.setAd();
                return;
            }
            this.mTabViews[tabIndex].setTag(tabIndex);
            this.mTabViews[tabIndex].setOnClickListener(new MainActivityTabClickListener(this));
            ++tabIndex;
        } while (true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The string resource passed to b.a depends on position. The loop then disables the selected
     * tab so it cannot be clicked again, and colours it with the action bar colour. Every other
     * tab is re-enabled in black. Example: position 1 disables mAskDocTitleView and enables
     * mCircleTitleView.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            b.a(this, this.getString(R.string.umeng_bbs_tab_selected));
        } else if (position == 1) {
            b.a(this, this.getString(R.string.umeng_ask_doc_tab_selected));
        } else {
            b.a(this, this.getString(R.string.umeng_news_tab_selected));
        }
        int tabIndex = 0;
        while (tabIndex < this.mTabViews.length) {
            if (tabIndex == position) {
                this.mTabViews[tabIndex].setEnabled(false);
                this.mTabViews[tabIndex].setTextColor(this.getResources().getColor(R.color.gendor_action_bar_color));
            } else {
                this.mTabViews[tabIndex].setEnabled(true);
                this.mTabViews[tabIndex].setTextColor(this.getResources().getColor(R.color.text_black));
            }
            ++tabIndex;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the refresh task stops here. mTimer stays alive so onResume can schedule again.
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge stays hidden for logged-out users, who get no refresh task.
        this.mActionBar.getImage2Badge().setVisibility(View.GONE);
        if (!UserAccount.getUser(this).isLoggedIn()) return;
        // Refreshes the badges once a minute.
        this.mTimerTask = new BadgeRefreshTask(this);
        this.mTimer.schedule(this.mTimerTask, 0, 60000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer discards any task still scheduled on it.
        this.mTimer.cancel();
        super.onDestroy();
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position exists yet in the
     * FragmentManager, so these fragments are created once and then reused.
     */
    private final class MainPagerAdapter
    extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return new TopicListFragment();
                }
                case 1: {
                    // The ask-doc page is configured with a header and a fixed clinic id list
                    // passed through unchanged.
                    AskDocHomeTabFragment askDocHomeTabFragment = new AskDocHomeTabFragment();
                    askDocHomeTabFragment.setHasHeader(true);
                    askDocHomeTabFragment.setClinicId("1,8,17");
                    return askDocHomeTabFragment;
                }
            }
            return new TopicListFragment();
        }
    }

}

/*
 * Two-tab pager for the user's history: tab "t" holds ProblemHistoryFragment, and any other tab id
 * holds PhoneOrdersFragment. The starting tab comes from the "f0" extra. The page listener is
 * attached after the base tabs are created. Each resume hides both badges and sends a count
 * request whose callback receives this activity.
 */
package me.garsavio.Common.Activities.AskDoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Activities.Base.CYFragTabPagerActivity;
import me.garsavio.Common.Network.WebOperations.GetBadgeOperation;
import me.garsavio.G7Annotation.Annotations.ClickHandler;
import me.garsavio.G7Annotation.Annotations.ExtraBinding;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@LayoutId(idStr = "activity_problem_history_tab")
@UrlRoute(url = "garsavio://problem/history/")
public class ProblemHistoryTabActivity extends CYFragTabPagerActivity {

    /**
     * These are the tab ids; getTabId maps index 0 to the text tab and every other index to the
     * phone tab.
     */
    public static String TAB_TEXT_ASK = "t";
    public static String TAB_PHONE_ASK = "p";

    @ViewInject(idStr = "history_tab_text_badge")
    TextView mTextBadge;
    @ViewInject(idStr = "history_tab_phone_badge")
    TextView mPhoneBadge;

    // 用于区分是否从push上跳转
    @ExtraBinding(key = "hy1")
    public boolean mIsFromPush = false;
    /**
     * Starting tab: any value other than "t", such as "p", opens the second page.
     */
    @ExtraBinding(key = "f0")
    private String mTabIndex = TAB_TEXT_ASK;

    @Override
    protected void createTabs() {
        super.createTabs();

        mViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        if (mTabIndex.equals(TAB_TEXT_ASK)) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected Class<?> getFragmentForTabId(String tabId) {
        if (tabId.equals(TAB_TEXT_ASK)) {
            return ProblemHistoryFragment.class;
        } else {
            return PhoneOrdersFragment.class;
        }
    }

    @Override
    protected int getTabCount() {
        // Fixed at two, matching the two ids getTabId can return.
        return 2;
    }

    @Override
    protected String getTabId(int index) {
        return index == 0 ? TAB_TEXT_ASK : TAB_PHONE_ASK;
    }

    @ClickHandler(idStr = {"history_tab_text", "history_tab_phone"})
    protected void onClickClinics(View v) {
        // Both tab headers share this handler, and the view id picks the page.
        if (v.getId() == R.id.history_tab_text) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.history_tab_phone) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.my_history);
    }

    @Override
    protected void onResume() {
        super.onResume();
        asyncLoadBadge();
    }

    private void asyncLoadBadge() {
        // Both badges start hidden on every resume, before the count request goes out.
        mTextBadge.setVisibility(View.GONE);
        mPhoneBadge.setVisibility(View.GONE);
        GetBadgeOperation badgeCountOperation = new GetBadgeOperation(new BadgeCountCallback(this));
        this.getScheduler().sendOperation(badgeCountOperation);
    }
}

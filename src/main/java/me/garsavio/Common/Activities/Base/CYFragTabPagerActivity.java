/*
 * Tab activity whose tab contents are shown in a swipeable ViewPager rather than swapped by the
 * tab host. createTabs builds a TabsAdapter that registers as the tab host's change listener and
 * as the pager's adapter and page listener. Choosing a tab moves the pager, and swiping a page
 * moves the tab and reports its tag through onTabSelected. The tab host itself gets only empty
 * placeholder content, and the standard tab content view is hidden.
 */
package me.garsavio.Common.Activities.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 配合ViewPager和FragmentPagerAdapter，支持多个Tab的Activity的基类
 * 
 */
public abstract class CYFragTabPagerActivity extends CYSupportFragTabActivity {

    /**
     * Injected from the view whose id is named tab_pager.
     */
    @ViewInject(idStr = "tab_pager")
    protected ViewPager mViewPager;

    public static class TabsAdapter extends FragmentPagerAdapter implements
            ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
        private final CYFragTabPagerActivity mPagerActivity;
        /**
         * One entry per tab in the order added, so a pager position equals the tab host index of
         * the same tab.
         */
        private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
        private final FragmentTabHost mTabHost;
        private final ViewPager mViewPager;

        /**
         * Gives each tab an empty view with zero minimum size, because the pager shows the real
         * content.
         */
        static final class EmptyTabContentFactory implements TabHost.TabContentFactory {
            private final Context context;

            public EmptyTabContentFactory(Context context) {
                this.context = context;
            }

            @Override
            public final View createTabContent(String tag) {
                View view = new View(context);
                view.setMinimumWidth(0);
                view.setMinimumHeight(0);
                return view;
            }
        }

        public static final class TabInfo {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo(String tag, Class<?> clz, Bundle args) {
                this.tag = tag;
                this.clss = clz;
                this.args = args;
            }

            public final Bundle getArgs() {
                return args;
            }

            public final Class<?> getClss() {
                return clss;
            }

            public final String getTag() {
                return tag;
            }
        }

        public TabsAdapter(CYFragTabPagerActivity activity, FragmentTabHost tabHost,
                ViewPager pager) {
            super(activity.getSupportFragmentManager());
            mPagerActivity = activity;
            mTabHost = tabHost;
            mViewPager = pager;
            mTabHost.setOnTabChangedListener(this);
            mViewPager.setAdapter(this);
            mViewPager.setOnPageChangeListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clazz, Bundle args) {
            // The tab host gets an empty view and a placeholder Fragment with no arguments; the
            // real fragment class and arguments are kept in TabInfo for the pager.
            tabSpec.setContent(new EmptyTabContentFactory(mPagerActivity));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clazz, args);
            mTabs.add(info);
            mTabHost.addTab(tabSpec, Fragment.class, null);
            // Tells the pager the page count has changed so the new page appears.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo info = mTabs.get(position);
            // Builds a new fragment from the class name and the tab's args, so the class needs a
            // public no-argument constructor; FragmentPagerAdapter calls this only when no
            // fragment exists yet for the position.
            return Fragment.instantiate(mPagerActivity, info.getClss().getName(), info.getArgs());
        }

        @Override
        public void onPageScrollStateChanged(final int state) {

        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                final int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            // Unfortunately when TabHost changes the current tab, it kindly
            // also takes care of putting focus on it when not in touch mode.
            // This hack tries to prevent this from pulling focus out of our
            // ViewPager.
            TabWidget widget = mTabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Changing the tab makes onTabChanged call setCurrentItem with this same position,
            // which keeps tab and pager in step.
            mTabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);

            // After each page change, the tag of the newly selected tab is passed to the
            // activity's hook.
            mPagerActivity.onTabSelected(mTabHost.getCurrentTabTag());
        }

        @Override
        public void onTabChanged(String tabId) {
            // The tab host index is used as the pager position, which relies on tabs and pages
            // being added in the same order.
            int position = mTabHost.getCurrentTab();
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void createTabs() {
        // 默认创建各个Tab, 子类有特殊需求可重写该方法

        TabsAdapter mTabsAdapter = new TabsAdapter(this, getTabHost(), mViewPager);

        // Each id is also the tab's tag and indicator text; getFragmentForTabId gives the class
        // the pager will create.
        for (int i = 0; i < getTabCount(); ++i) {

            String strNewTabID = getTabId(i);
            mTabsAdapter.addTab(getTabHost().newTabSpec(strNewTabID).setIndicator(strNewTabID),
                    getFragmentForTabId(strNewTabID), getBundleForTabId(strNewTabID));
        }
    }

    @Override
    protected void onContinueCreate(Bundle saveInstanceState) {
        super.onContinueCreate(saveInstanceState);

        // 去掉tabcontent
        View mTabContent = findViewById(android.R.id.tabcontent);
        // The pager shows the content, so the standard tab content view is hidden when present.
        if (mTabContent != null) {
            mTabContent.setVisibility(View.GONE);
        }

    }
}

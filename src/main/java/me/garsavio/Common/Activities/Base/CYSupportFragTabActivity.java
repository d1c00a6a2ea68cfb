package me.garsavio.Common.Activities.Base;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * CYFragTabActivity on the support action bar: the number of tabs, each tab's fragment and text
 * are left to subclasses. The layout holds android.R.id.tabhost, android.R.id.tabs (hidden) and
 * a container whose id name is cy_tab_content.
 */
public abstract class CYSupportFragTabActivity extends CYDoctorNetworkActivity40 {

    @ViewInject(id = android.R.id.tabhost)
    protected FragmentTabHost mTabHost;

    private static final String TAB_KEY = "tab";

    protected void createTabs() {
        // 默认创建各个Tab, 子类有特殊需求可重写该方法
        for (int i = 0; i < getTabCount(); ++i) {
            String strNewTabID = getTabId(i);
            mTabHost.addTab(mTabHost.newTabSpec(strNewTabID).setIndicator(strNewTabID),
                    getFragmentForTabId(strNewTabID), getBundleForTabId(strNewTabID));
        }
    }

    protected abstract Class<?> getFragmentForTabId(String strTabId);

    protected abstract int getTabCount();

    protected abstract String getTabId(int nTabIndex);

    protected void onTabSelected(String strTabId) {}

    protected FragmentTabHost getTabHost() {
        return mTabHost;
    }

    /**
     * By default no tab gets arguments.
     */
    protected Bundle getBundleForTabId(String strTabId) {
        return null;
    }

    protected void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        mTabHost.setup(this, getSupportFragmentManager(),
                getResources().getIdentifier("cy_tab_content", "id", getPackageName()));

        View tabs = findViewById(android.R.id.tabs);
        tabs.setVisibility(View.GONE);

        mTabHost.setOnTabChangedListener(new TabChangeListener(this));
        createTabs();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The saved tab, else the first one.
        String tabStr = savedInstanceState == null ? null : savedInstanceState.getString(TAB_KEY);
        if (!TextUtils.isEmpty(tabStr)) {
            mTabHost.setCurrentTabByTag(tabStr);
        } else {
            mTabHost.setCurrentTabByTag(getTabId(0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TAB_KEY, mTabHost.getCurrentTabTag());
    }
}

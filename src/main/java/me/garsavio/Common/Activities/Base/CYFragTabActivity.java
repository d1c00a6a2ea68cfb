/*
 * Abstract multi-tab main activity built on FragmentTabHost, where subclasses supply the tab
 * count, tab ids, fragment classes and optional arguments. onContinueCreate sets up the tab host
 * in the cy_tab_content container, hides the standard tab strip, forwards tab changes to
 * onTabSelected, then builds the tabs. The current tab tag is written to the saved state and
 * restored in onRestoreInstanceState, falling back to the first tab. Each lifecycle step is also
 * written to the file log.
 */
package me.garsavio.Common.Activities.Base;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;

import me.garsavio.Common.Utility.Logger;
import me.garsavio.G7Annotation.Annotations.ViewInject;

/**
 * 用于带多个Tab的主Activity, 该Activity共多少个Tab, 以及每个Tab对应的Fragment还有每个Tab的文本交由子类决定
 * 
 */
public abstract class CYFragTabActivity extends CYDoctorActivity40 {

    /**
     * Injected from android.R.id.tabhost, so the layout must contain a FragmentTabHost with that
     * id.
     */
    @ViewInject(id = android.R.id.tabhost)
    protected FragmentTabHost mTabHost;

    /**
     * Bundle key under which the current tab tag is saved and restored.
     */
    private static final String TAB_KEY = "tab";

    protected void createTabs() {
        // 默认创建各个Tab, 子类有特殊需求可重写该方法
        for (int i = 0; i < getTabCount(); ++i) {

            // Each tab id is also its tag and indicator text, and is the key passed to
            // getFragmentForTabId and getBundleForTabId.
            String strNewTabID = getTabId(i);
            mTabHost.addTab(mTabHost.newTabSpec(strNewTabID).setIndicator(strNewTabID),
                    getFragmentForTabId(strNewTabID), getBundleForTabId(strNewTabID));

        }
    }

    protected abstract Class<?> getFragmentForTabId(String strTabId);

    protected abstract int getTabCount();

    protected abstract String getTabId(int nTabIndex);

    /**
     * Called with the tag of each newly selected tab; does nothing by default.
     */
    protected void onTabSelected(String strTabId) {}

    protected FragmentTabHost getTabHost() {

        return mTabHost;
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // setup must run before createTabs adds tabs. The container id is looked up by name, so
        // the app must define an id named cy_tab_content.
        mTabHost.setup(this, getSupportFragmentManager(),
                getResources().getIdentifier("cy_tab_content", "id", getPackageName()));

        View tabs = findViewById(android.R.id.tabs);
        // The built-in tab widget is hidden, so it takes no space and shows nothing.
        tabs.setVisibility(View.GONE);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                onTabSelected(tabId);
            }
        });
        createTabs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.fileLog(this, this.getClass().getSimpleName() + ": onCreate");

        // The saved tab is only read here for logging; the tab itself is selected in
        // onRestoreInstanceState.
        String tabStrInBundle = null;
        if (savedInstanceState != null) {
            String tabStr = savedInstanceState.getString(TAB_KEY);
            if (!TextUtils.isEmpty(tabStr)) {
                tabStrInBundle = tabStr;

                Logger.fileLog(this, this.getClass().getSimpleName() + ": ceate bundle is "
                        + tabStrInBundle);

            } else {
                Logger.fileLog(this, this.getClass().getSimpleName()
                        + ": create bundle is empty");
            }
        } else {
            Logger.fileLog(this, this.getClass().getSimpleName() + ": create with no bundle");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.fileLog(this, this.getClass().getSimpleName() + ": onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.fileLog(this, this.getClass().getSimpleName() + ": onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.fileLog(this, this.getClass().getSimpleName() + ": onRestart");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Logger.fileLog(this, this.getClass().getSimpleName() + ": onRestoreState");

        String tabStrInBundle = null;
        if (savedInstanceState != null) {
            String tabStr = savedInstanceState.getString(TAB_KEY);
            if (!TextUtils.isEmpty(tabStr)) {
                tabStrInBundle = tabStr;

                Logger.fileLog(this, this.getClass().getSimpleName() + ": restore bundle is "
                        + tabStrInBundle);

            } else {
                Logger.fileLog(this, this.getClass().getSimpleName()
                        + ": restore bundle is empty");
            }
        } else {
            Logger.fileLog(this, this.getClass().getSimpleName() + ": restore with no bundle");
        }

        // A non-empty saved tag selects that tab, and otherwise getTabId(0) is selected; for
        // example, a saved tag "me" reselects the tab whose id is "me".
        if (savedInstanceState != null && mTabHost != null) {
            if (!TextUtils.isEmpty(tabStrInBundle)) {
                mTabHost.setCurrentTabByTag(savedInstanceState.getString(TAB_KEY));
            } else {
                mTabHost.setCurrentTabByTag(getTabId(0));
            }
        } else {

            mTabHost.setCurrentTabByTag(getTabId(0));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.fileLog(this, this.getClass().getSimpleName() + ": onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Logger.fileLog(this, this.getClass().getSimpleName() + ": saveInstanceState - "
                + mTabHost.getCurrentTabTag());

        // Stores the current tag under TAB_KEY so onRestoreInstanceState can reselect it after the
        // activity is recreated.
        outState.putString(TAB_KEY, mTabHost.getCurrentTabTag());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.fileLog(this, this.getClass().getSimpleName() + ": onStart");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.fileLog(this, this.getClass().getSimpleName() + ": onStop");
    }

    /**
     * The index follows the order in which createTabs added the tabs, from 0 to getTabCount() - 1.
     */
    protected void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    protected Bundle getBundleForTabId(String strTabId) {
        // No tab gets arguments by default; override to pass a Bundle to a tab's fragment.
        return null;
    }

}

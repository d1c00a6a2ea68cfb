package me.garsavio.Common.Activities.Base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.flurry.android.FlurryAgent;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Annotation.BackToExit;
import me.garsavio.Common.DataManager.PinCodeManager;
import me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.Common.View.ActionBarHelper;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.vip.VipIntro2;
import me.garsavio.G7Annotation.Activities.G7SupportActivity;
import me.garsavio.G7Annotation.Annotations.UnsetClass;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;

/**
 * CYDoctorActivity40 on the support action bar: the bar's custom view is R.layout.cy_action_bar,
 * reached through getCYSupportActionBar(). Back-to-exit, the VipIntro2 gate, the PIN check and
 * the analytics calls are those of CYDoctorActivity40.
 */
public abstract class CYSupportActivity extends G7SupportActivity {

    /** Public: MainActivityLogoutListener reaches the main screen's badge through it. */
    public ActionBarHelper mActionBar = null;
    protected String mBackPressedHint = "再按一次返回键退出两性医生";
    private long mLastBackTime = 0;

    /**
     * Returns null if the layout has no R.id.fragment_loading.
     */
    public GarsavioLoadingFragment getLoadingFragment() {
        return (GarsavioLoadingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_loading);
    }

    /**
     * Null while the support action bar has no custom view (no action bar, or before
     * onContinueCreate).
     */
    public ActionBarHelper getCYSupportActionBar() {
        if (null == mActionBar) {
            ActionBar bar = getSupportActionBar();
            if (bar == null || bar.getCustomView() == null) {
                return null;
            }
            mActionBar = new ActionBarHelper(this);
            if (!mActionBar.isViewInited()) {
                mActionBar = null;
            }
        }
        return mActionBar;
    }

    protected boolean backToExitApp() {
        return null != getClass().getAnnotation(BackToExit.class);
    }

    @Override
    protected boolean checkPrerequisite() {
        boolean isInit = super.checkPrerequisite();
        if (!isInit || !needApplyMembership()) {
            return isInit;
        }
        Bundle args = this.getIntent().getExtras();
        String backURL = "";
        if (args != null && args.containsKey("an_url")) {
            backURL = args.getString("an_url");
        }
        String from = "";
        if (args != null && args.containsKey("an_from")) {
            from = args.getString("an_from");
        }
        finish();

        VipIntro2 vipAnnIntro = getClass().getAnnotation(VipIntro2.class);
        if (!vipAnnIntro.clz().equals(UnsetClass.class)) {
            ActivityLauncher.open(this, vipAnnIntro.clz(), "an_login_url", backURL,
                    "an_login_bundle", args, "an_from", from);
        } else {
            ActivityRouter.open(this, vipAnnIntro.url(), "an_login_url", backURL,
                    "an_login_bundle", args, "an_from", from);
        }
        return false;
    }

    /**
     * Membership is required only on a VipIntro2 screen, while VIP is enabled app-wide and the
     * user is not VIP.
     */
    protected boolean needApplyMembership() {
        if (getClass().getAnnotation(VipIntro2.class) == null) return false;
        return GarsavioApp.getInstance().isVipEnabled() && !isMember();
    }

    public boolean isMember() {
        return UserAccount.getUser(this).isVip();
    }

    /**
     * Only pages returning true stay open when PinCodeManager.needReturnToHome() is set.
     */
    protected boolean isHomePage() {
        return false;
    }

    protected boolean needCheckPinCode() {
        return UserAccount.getUser(this).isLoggedIn();
    }

    @Override
    protected boolean hasLoggedIn() {
        return UserAccount.getUser(this.getApplicationContext()).isLoggedIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 33 || requestCode == 21) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // 主界面返回键退出程序: a second press within 2 s exits.
        if (backToExitApp()) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - mLastBackTime > 2 * 1000) {
                showToast(mBackPressedHint);
                mLastBackTime = nowTime;
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // Set before the layout, so titles set while extras are parsed reach it. FullScreen
        // screens have no support action bar.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(R.layout.cy_action_bar);
        }

        super.onContinueCreate(savedInstanceState);

        ActionBarHelper actionBar = getCYSupportActionBar();
        if (actionBar != null) {
            actionBar.showBackBtn(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.b.b(this.getClass().getSimpleName());
        com.umeng.analytics.b.a(this);
        PinCodeManager.deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.b.a(this.getClass().getSimpleName());
        com.umeng.analytics.b.b(this);

        if (PinCodeManager.needReturnToHome() && !isHomePage()) {
            finish();
            return;
        }

        FlurryAgent.logEvent(this.getClass().getSimpleName(), true);
        FlurryAgent.onPageView();
        PinCodeManager.activate();

        if (this.needCheckPinCode() && PinCodeManager.needCheckPinCode(this)) {
            ActivityRouter.open(this, "garsavio://account/checkpin/");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            FlurryAgent.onStartSession(this, this.getString(R.string.flurry_key));
        } catch (RuntimeException e) {
            // 捕捉运行时异常
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * 设置ActionBar上的Title; without the custom action bar the title is dropped.
     */
    @Override
    public void setTitle(CharSequence title) {
        ActionBarHelper actionBar = getCYSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}

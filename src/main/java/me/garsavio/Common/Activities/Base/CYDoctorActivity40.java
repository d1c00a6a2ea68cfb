/*
 * Abstract activity base for screens with an ActionBarHelper bar, adding a VIP membership gate to
 * login, PIN-code and Flurry/Umeng page tracking. When VIP is enabled, checkPrerequisite finishes
 * any VipIntro2-annotated screen opened by a non-member and opens the intro screen with the
 * original extras. onResume closes non-home screens while PinCodeManager asks for a return home;
 * otherwise it logs the page and opens the PIN check. getSupportActionBar and setTitle send titles
 * and the back button to the view with id action_bar.
 */
package me.garsavio.Common.Activities.Base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Annotation.BackToExit;
import me.garsavio.Common.vip.VipIntro2;
import me.garsavio.Common.DataManager.PinCodeManager;
import me.garsavio.Common.Debug.DebugDialogFragment;
import me.garsavio.Common.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.View.ActionBarHelper;
import me.garsavio.G7Annotation.Activities.G7Activity;
import me.garsavio.G7Annotation.Annotations.UnsetClass;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

@UrlRoute

public abstract class CYDoctorActivity40 extends G7Activity {

    /**
     * Cached helper; reset to null while its view is not initialised, so the next call tries
     * again.
     */
    private ActionBarHelper mActionBar = null;
    /**
     * Time in ms of the last back press that only showed the exit hint; 0 means none yet.
     */
    private long mLastBackTime = 0;

    protected GarsavioLoadingFragment getLoadingFragment() {
    	// Casts whatever fragment holds id fragment_loading; null when the layout has none.
    	return (GarsavioLoadingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_loading);
    }

    /**
     * 设置是否需要返回到主界面时退出程序
     * 
     * @return true 返回主界面时退出程序
     */
    protected boolean backToExitApp() {
        Class<? extends CYDoctorActivity40> clz = this.getClass();
        BackToExit back = (BackToExit)clz.getAnnotation(BackToExit.class);
        return null != back;
    }

    @Override
    protected boolean checkPrerequisite() {
        // The VIP gate runs only when the superclass check passed; a false from super is returned
        // unchanged.
        boolean isInit = super.checkPrerequisite();
        
        if (!isInit || !needApplyMembership()) {
            return isInit;
        }
        // Extras are forwarded so the intro screen can return here: an_url becomes an_login_url,
        // the whole bundle becomes an_login_bundle and an_from is passed on, with missing keys
        // sent as empty strings.
        Bundle args = this.getIntent().getExtras();
        String backURL = "";
        if (args != null && args.containsKey("an_url")) {
            backURL = args.getString("an_url");
        }
        String from = "";
        if (args != null && args.containsKey("an_from")) {
            from = args.getString("an_from");
        }
        // The screen finishes before the intro opens, and false is returned, so a non-member never
        // sees it.
        finish();

        // Not null here, because needApplyMembership returns true only when this annotation is
        // present; a clz other than UnsetClass takes precedence over the url.
        VipIntro2 vipAnnIntro = getClass().getAnnotation(VipIntro2.class);
        if (!vipAnnIntro.clz().equals(UnsetClass.class)) {
            ActivityLauncher.open(this,vipAnnIntro.clz(), "an_login_url", backURL,
                    "an_login_bundle", args, "an_from", from);
        } else {
            ActivityRouter.open(this,vipAnnIntro.url(), "an_login_url", backURL, 
                    "an_login_bundle", args, "an_from", from);
        }
        return false;
    }

    /**
     * A home screen overrides this to true so onResume does not finish it when PinCodeManager asks
     * to return home.
     */
    protected boolean isHomePage() {
        return false;
    }

    protected boolean needCheckPinCode() {
        return UserAccount.getUser(this).isLoggedIn();
    }

    @Override
    protected boolean hasLoggedIn() {
        return UserAccount.getUser(this.getApplicationContext()).isLoggedIn(); // 判断是否已经登陆
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 33 and 21 finish this screen unless the result is RESULT_OK, and all other codes go to
        // the superclass. The PIN check in onResume is opened without a request code, so its
        // result never reaches here.
        if (requestCode == 33 ||
                requestCode == 21) {

            if (resultCode != Activity.RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // 主界面返回键退出程序
        if (backToExitApp()) {
            long nowTime = System.currentTimeMillis();
            // Same two-second window: a second press within 2000 ms of the hint exits through
            // super.
            if (nowTime - mLastBackTime > 2 * 1000) {
                Toast.makeText(this, "再按一次返回键退出两性医生", Toast.LENGTH_SHORT).show();
                mLastBackTime = nowTime;
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Null when the layout has no initialised action_bar view, in which case no back button is
        // shown.
        ActionBarHelper actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.showBackBtn(true);
        }

        DebugDialogFragment.enableDebugIfDebug(this, findViewById(R.id.debug));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.setMobclinicDataPause();
        PinCodeManager.deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.setMobclickDataResume();

        // While PinCodeManager reports a return to home, every screen that is not the home page
        // finishes as it resumes. Umeng resume has already been sent, but Flurry logging and PIN
        // activation are skipped.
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

        // Runtime exceptions from starting the Flurry session are swallowed so they cannot crash
        // onStart.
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

    /**************************************** 以下是umeng ******************************/

    /**
     * 数据统计:对应页面resume
     */
    public void setMobclickDataResume() {
        com.umeng.analytics.b.a(this.getClass().getSimpleName());
        com.umeng.analytics.b.b(this);
    }

    /**
     * 数据统计:对应页面pause
     */
    public void setMobclinicDataPause() {
        com.umeng.analytics.b.b(this.getClass().getSimpleName());
        com.umeng.analytics.b.a(this);

    }

    /**
     * 获取ActionBar
     */
    public ActionBarHelper getSupportActionBar() {

        if (null == mActionBar) {
            mActionBar = new ActionBarHelper(this, this.findViewById(R.id.action_bar));
        }

        // If the action_bar view was not usable, the helper is dropped and null is returned; the
        // next call builds it again.
        if (!mActionBar.isViewInited()) {
            mActionBar = null;
        }

        return mActionBar;
    }

    /**
     * 设置ActionBar上的Title
     */
    @Override
    public void setTitle(CharSequence title) {
        // Only the action bar title is set and Activity.setTitle is not called, so without an
        // action bar view this does nothing.
        ActionBarHelper actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
    
    protected boolean needApplyMembership(){
        // All three conditions are needed: VIP turned on app-wide, a VipIntro2 annotation on the
        // runtime class, and a user who is not VIP. If any one is missing, the screen opens.
        if (!GarsavioApp.getInstance().isVipEnabled()) return false;

        VipIntro2 vipAnn2 = getClass().getAnnotation(VipIntro2.class);
        if (vipAnn2 != null && !isMember()) return true;

        return false;
    }
    
    protected boolean isMember() {
        // Subclasses may override this to change what counts as a member.
        return UserAccount.getUser(this).isVip();
    }
    
}

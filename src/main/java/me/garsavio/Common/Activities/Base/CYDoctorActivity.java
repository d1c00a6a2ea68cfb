/*
 * Abstract activity base that ties each screen's lifecycle to login and PIN-code checks and to
 * Flurry and Umeng page tracking. On resume it starts a Flurry timed event and page view and
 * activates PinCodeManager. It then opens the register route when needLogin() holds for a
 * logged-out user, or otherwise the PIN check route. onActivityResult finishes the screen if
 * either of these returns anything but RESULT_OK. onPause deactivates PinCodeManager, onStart and
 * onStop bracket the Flurry session, and subclasses tagged with BackToExit need two back presses
 * to leave.
 */
package me.garsavio.Common.Activities.Base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.Common.Annotation.BackToExit;
import me.garsavio.Common.DataManager.PinCodeManager;
import me.garsavio.Common.user.UserAccount;
import me.garsavio.Common.View.NavigatorBar;
import me.garsavio.G7Annotation.Activities.G7Activity;
import me.garsavio.G7Annotation.Navigation.ActivityRouter;
import me.garsavio.G7Annotation.Navigation.UrlRoute;

/**
 * Activity基类
 * 
 */
@UrlRoute
public abstract class CYDoctorActivity extends G7Activity {

    /**
     * Created on the first getNavigationBar call and kept for the life of the activity.
     */
    private NavigatorBar navigationBar;


    /**
     * Time in ms of the last back press that only showed the exit hint; starting at 0 means the
     * first press always just shows the hint.
     */
    private long mLastBackTime = 0;
    
    @Deprecated
    protected NavigatorBar getNavigationBar() {
        if (navigationBar == null) {
            navigationBar = new NavigatorBar(this);
        }

        return this.navigationBar;
    }
    
    
    /**
     * 设置是否需要返回到主界面时退出程序
     * @return true 返回主界面时退出程序
     */
    protected boolean backToExitApp(){
    	// The annotation is read from the runtime subclass, so only a concrete activity class
    	// carrying BackToExit gets the double-press exit.
    	Class<? extends CYDoctorActivity> clz = this.getClass();
    	BackToExit back = clz.getAnnotation(BackToExit.class);
    	
    	if(back != null){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    @Override
    protected boolean checkPrerequisite() {
    	return super.checkPrerequisite();
    }

    protected String getFlurryEventKey() {
        return getClass().getSimpleName();
    }

    /**
     * PIN checks apply only while the user is logged in; subclasses may override to opt out.
     */
    protected boolean needCheckPinCode() {
        return UserAccount.getUser(this).isLoggedIn();
    }

    @Override
    protected boolean hasLoggedIn() {
        return UserAccount.getUser(this.getApplicationContext()).isLoggedIn(); // 判断是否登陆
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 33 is the request code used when opening the register route in onResume, and 36 the one
        // used for the PIN check route; any other result from these finishes this screen. All
        // other codes go to the superclass.
        if (requestCode == 33
                || requestCode == 21
                || requestCode == 36) {

            if (resultCode != Activity.RESULT_OK) {
                this.finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
    	//主界面返回键退出程序
    	if(this.backToExitApp()){
    		long nowTime = System.currentTimeMillis();
    		// Example: a press at 10000 ms with mLastBackTime 0 is more than 2000 ms later, so it
    		// shows the hint and records 10000; a press at 11500 ms is only 1500 ms later, so it
    		// falls through to super and leaves.
    		if(nowTime - this.mLastBackTime > 2*1000){
    			Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
    			this.mLastBackTime = nowTime;
    			return;
    		}
    	}
        super.onBackPressed();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PinCodeManager.deactivate();
        // The Umeng pause calls use the same two methods as setMobclickDataResume, with their
        // arguments swapped.
        this.setMobclinicDataPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.setMobclickDataResume();
        FlurryAgent.logEvent(getFlurryEventKey(), true);
        FlurryAgent.onPageView();
        PinCodeManager.activate();

        // Login is checked before the PIN, so a logged-out user is sent to register and never to
        // the PIN screen from here; every resume checks both again.
        if (this.needLogin() && (!UserAccount.getUser(this).isLoggedIn())) {
            ActivityRouter.openForResult(this, "garsavio://account/register/", 33);
        } else {
            if (this.needCheckPinCode() && PinCodeManager.needCheckPinCode(this)) {
                ActivityRouter.openForResult(this, "garsavio://account/checkpin/", 36);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The Flurry key comes from string resources; the session is ended in onStop.
        FlurryAgent.onStartSession(this, this.getString(R.string.flurry_key));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**************************************以下是umeng******************************/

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
}

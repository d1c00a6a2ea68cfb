/*
 * Hosts a pluggable screen. Callers pass an adapter class and a theme, and the static helpers
 * build an Intent aimed at Config.newActivityClass when the manifest declares it, or at this class
 * otherwise. The started activity instantiates the adapter by reflection to get the JumpView it
 * shows. It watches that view through JumpViewStatusListener and finishes when the view is
 * dismissed, when any setup step fails, or on a second back press within one second.
 */
package com.pelbedex.sdk.base.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelbedex.sdk.base.config.Config;
import com.pelbedex.sdk.base.log.LogUtil;
import com.pelbedex.sdk.base.view.JumpView;
import com.pelbedex.sdk.tool.ResourcesUtil;

import java.util.List;

/**
 * 各平台都控制的Activity</br>
 * 使用[方式1]: 声明，没有定制界面逻辑</br>
 * 使用{@link #getIntentToActivity(Context, Bundle, Class, int)} 获取Intent，然后跳转</br>
 * 或者使用{@link #sendIntent(Context, Bundle, Class, int)} 直接跳转Activity
 */
public class BaseActivity extends Activity implements JumpView.JumpViewStatusListener{
    private static final String tag = BaseActivity.class.getSimpleName();

    /**
     * Extra keys shared by the intent builders and the receiving activity; renaming either one
     * breaks the hand-off.
     */
    public static final String adapterKey = "adapterclassname";
    public static final String themeKey = "theme";

    /**
     * Maximum gap in milliseconds between two back presses for the second press to close the
     * screen.
     */
    private static final long canBackInterval = 1000;

    private JumpView jump;
    private BaseActivityAdapter adapter;
    private long lastBackPressedTime = 0;

    /**
     * Picks the configured activity when the manifest registers it, or this class otherwise;
     * returns null when caller is null.
     */
    public static final Intent getIntentToActivity(Context caller, Bundle extra, Class<?> adapterClass, int theme){
        return isActivityRegNew(caller)
                ? getIntentToActivityNew(caller, extra, adapterClass, theme)
                : getIntentToActivitySdk(caller, extra, adapterClass, theme);
    }

    private static final Intent getIntentToActivityNew(Context caller, Bundle extra, Class<?> adapterClass, int theme){
        if(caller == null)
            return null;
        LogUtil.v(tag, adapterClass.getName());
        Intent intent = new Intent();
        intent.setClassName(caller, Config.newActivityClass.getName());
        intent.putExtras(extra);
        intent.putExtra(themeKey, theme);
        intent.putExtra(adapterKey, adapterClass.getName());
        // Starting an activity from a non-Activity context, such as an application or service,
        // requires a new task.
        if(!(caller instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static final Intent getIntentToActivitySdk(Context caller, Bundle extra, Class<?> adapterClass, int theme){
        if(caller == null)
            return null;
        LogUtil.v(tag, adapterClass.getName());
        Intent intent = new Intent();
        intent.setClassName(caller, BaseActivity.class.getName());
        intent.putExtras(extra);
        intent.putExtra(themeKey, theme);
        intent.putExtra(adapterKey, adapterClass.getName());
        if(!(caller instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Each failure finishes the activity at once: no intent, a missing or unknown class, a class
     * that cannot be instantiated, a wrong type, or a null view. The adapter receives all intent
     * extras, including the theme and adapter keys.
     */
    private void init(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        String className = intent.getStringExtra(adapterKey);
        LogUtil.v(tag, "className:", className);
        Bundle extras = intent.getExtras();
        Class adapterClass = null;
        try {
            adapterClass = Class.forName(className);
        } catch (Exception e) {
            LogUtil.d(tag, e);
        }
        if(adapterClass == null){
            finish();
            return;
        }
        Object instance = null;
        try {
            instance = adapterClass.newInstance();
        } catch (IllegalAccessException ie) {
            LogUtil.d(tag, ie);
        } catch (InstantiationException ie) {
            LogUtil.d(tag, ie);
        }
        if(instance == null || !(instance instanceof BaseActivityAdapter)){
            finish();
            return;
        }
        adapter  = (BaseActivityAdapter) instance;
        jump = adapter.createView(this, extras);
        if(jump == null){
            finish();
            return;
        }
        // The listener is set before the view is shown, so onJumpViewDismiss can finish this
        // activity.
        jump.setJumpViewStatusListener(this);
        jump.setFocusable(false);
        jump.setFocusableInTouchMode(false);
        jump.setCaller(this);
        jump.notifyToShow();
    }

    private void initTheme(){
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        // A missing extra reads as android.R.style.Theme. That value, or 0, leaves the manifest
        // theme in place.
        int theme = intent.getIntExtra(themeKey, android.R.style.Theme);
        if(theme == android.R.style.Theme || theme == 0)
            return;
        setTheme(theme);
    }

    public static final boolean isActivityReg(Context caller){
        return isActivityRegSdk(caller) || isActivityRegNew(caller);
    }

    /**
     * queryIntentActivities with an explicit component returns a match only when the manifest
     * declares that activity. A null Config.newActivityClass counts as not registered.
     */
    private static final boolean isActivityRegNew(Context caller){
        if(caller == null || Config.newActivityClass == null)
            return false;
        Intent intent = new Intent();
        intent.setClassName(caller, Config.newActivityClass.getName());
        PackageManager manager = caller.getPackageManager();
        List<ResolveInfo> activities = manager.queryIntentActivities(intent, 0);
        if(activities.size() > 0)
            return true;
        else
            return false;
    }

    private static final boolean isActivityRegSdk(Context caller){
        if(caller == null)
            return false;
        Intent intent = new Intent();
        intent.setClassName(caller, BaseActivity.class.getName());
        PackageManager manager = caller.getPackageManager();
        List<ResolveInfo> activities = manager.queryIntentActivities(intent, 0);
        if(activities.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns false only when no Intent could be built, which happens for a null caller.
     */
    public static final boolean sendIntent(Context caller, Bundle extra, Class<?> adapterClass, int theme){
        Intent intent = getIntentToActivity(caller, extra, adapterClass, theme);
        if(intent != null){
            caller.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // With presses at 0 ms and 800 ms, the second press closes the screen. At 0 ms and 1500
        // ms, the second press only shows the hint and restarts the window. The first press always
        // shows the hint, because lastBackPressedTime starts at 0.
        if(currentTime - lastBackPressedTime <= canBackInterval)
            super.onBackPressed();
        else {
            lastBackPressedTime = currentTime;
            Toast.makeText(this, ResourcesUtil.getString(getApplicationContext(), "hqsb_back_activity"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window features are applied before super.onCreate and before any content is
        // set, because setTheme would not take effect later and requestWindowFeature throws once
        // content exists.
        initTheme();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is told to close only if init produced it and it was not already dismissed,
        // since onJumpViewDismiss clears jump.
        if(jump != null)
            jump.notifyToClose();
    }

    @Override
    public void onJumpViewDismiss(JumpView view) {
        adapter = null;
        jump = null;
        finish();
    }

    @Override
    public void onJumpViewLoadFinished(JumpView view) {

    }

    @Override
    public void onJumpViewLoadProgressChanged(JumpView view, int newProgress) {

    }

    @Override
    public void onJumpViewLoadStarted(JumpView view) {

    }

    @Override
    public void onJumpViewShow(JumpView view) {

    }
}

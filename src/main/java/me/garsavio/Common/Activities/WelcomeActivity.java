/*
 * Startup screen: after binding views it schedules ScreenMetricsTask on the main thread 200 ms
 * later and sends a local ACTION_APP_INIT broadcast. It reports page start and end to
 * MobclickAgent analytics on resume and pause.
 */
package me.garsavio.Common.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.analytics.MobclickAgent;

import me.garsavio.G7Annotation.Activities.G7Activity;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class WelcomeActivity extends G7Activity {  
    
    private void indicateDebugAndTestMode()  {  
    }
  
    /**
     * Public and not final, so a subclass can return a different next route.
     */
    public String getNextURL() {  
        return "garsavio://main/";  
    }  
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewBinder.bindView(this, this);
        
        indicateDebugAndTestMode();

        new Handler(getMainLooper()).postDelayed(new ScreenMetricsTask(WelcomeActivity.this), 200);

        // 发送应用初始化广播
        Intent intent = new Intent();
        intent.setAction("me.garsavio.GarsavioApp.ACTION_APP_INIT");
        // LocalBroadcastManager delivers this only to receivers registered in the same process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        setMobclinicDataPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setMobclickDataResume();
    }

    public void setMobclickDataResume() {    	
    	// The page name is the runtime class's simple name, so a subclass reports under its own
    	// name; setMobclinicDataPause ends the page under the same name.
    	MobclickAgent.onPageStart(this.getClass().getSimpleName());
    	MobclickAgent.onResume(this);
    }

    public void setMobclinicDataPause() {
    	MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    	MobclickAgent.onPause(this);
    }
    
};

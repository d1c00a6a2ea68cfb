/*
 * Test screen that opens the full-screen start ad on demand. A button launches
 * TestSingleFullScreenStartShow with this screen's pid, which defaults to "1". On destroy it turns
 * off the SDK's full-screen start view flag. Whenever manager is set, it starts, stops and closes
 * manager along with the lifecycle.
 */
package com.pelbedex.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelbedex.sdk.ad.AdSdk;
import com.pelbedex.sdk.ad.manager.AdManager;

public class TestSingleFullScreenStart extends TestActivity {

	

	public final static void start(Activity activity , String pid){
		Intent intent = new Intent(activity, TestSingleFullScreenStart.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}
	
	private AdManager manager;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		tag = TestSingleFullScreenStart.class.getSimpleName();
		super.onCreate(savedInstanceState);

		String pid = getPid(getIntent());
		if(pid == null){
			pid = "1";
		}
		// Copied into a final local so the click listener can capture it. Every tap uses the pid
		// fixed at create time.
		final String adPid = pid;
		
		Button button = new Button(this);
		button.setText("点击展示启动全屏广告");
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getBaseContext(), TestSingleFullScreenStartShow.class.getName());
				intent.putExtra("pid", adPid);
				startActivity(intent);
			}
		});
		main.addView(button);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (manager != null) {
			manager.close();
		}
		// Runs on every destroy, after manager is closed if there is one.
		AdSdk.setNeedFullScreenStartView(false);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (manager != null) {
			manager.start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (manager != null) {
			manager.stop();
		}
	}
}

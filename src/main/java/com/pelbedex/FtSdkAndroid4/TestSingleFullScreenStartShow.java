/*
 * Shows the full-screen start ad as soon as the screen is created, using the intent's pid or "1"
 * when none is set. TestSingleFullScreenStart always opens it with a pid, so the default applies
 * only when it is started some other way.
 */
package com.pelbedex.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelbedex.sdk.ad.AdSdk;

public class TestSingleFullScreenStartShow extends TestActivity {

	

	public final static void start(Activity activity , String pid){
		Intent intent = new Intent(activity, TestSingleFullScreenStartShow.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		tag = TestSingleFullScreenStartShow.class.getSimpleName();
		super.onCreate(savedInstanceState);

		String pid = getPid(getIntent());
		if(pid == null){
			pid = "1";
		}
		AdSdk.showFullScreenStartView(pid, this, "500", TestSingleFullScreenStartShow.this);
	}
}

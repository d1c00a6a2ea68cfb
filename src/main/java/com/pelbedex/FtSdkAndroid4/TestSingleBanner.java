/*
 * Test screen for a single banner. It takes the pid from its intent, defaulting to "5", and sets
 * it as the SDK publisher id. It then adds a red banner with a close button below the log text and
 * registers itself for ad status callbacks, which TestActivity logs.
 */
package com.pelbedex.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.pelbedex.sdk.ad.AdSdk;
import com.pelbedex.sdk.ad.view.AdBannerView;

public class TestSingleBanner extends TestActivity {

	public final static void start(Activity activity, String pid) {
		Intent intent = new Intent(activity, TestSingleBanner.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		tag = TestSingleBanner.class.getSimpleName();
		super.onCreate(savedInstanceState);

		String pid = getPid(getIntent());
		if(pid == null){
			pid = "5";
		}
		AdSdk.setPublisherId(pid);
		AdBannerView banner = new AdBannerView(this);
		banner.setShowCloseButton(true);
		banner.setBackgroundColor(Color.RED);
		banner.setManagerDownloadInterval(15);

		banner.setAdIdentify("700");
		main.addView(banner);
		AdSdk.addAdStatusListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}

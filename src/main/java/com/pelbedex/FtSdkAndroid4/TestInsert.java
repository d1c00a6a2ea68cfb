/*
 * Test screen for the insert ad. It reads the pid from its intent, falling back to "3", and asks
 * AdSdk to show the insert view after the base screen's views are built.
 */
package com.pelbedex.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelbedex.sdk.ad.AdSdk;

public class TestInsert extends TestActivity {

	/**
	 * Starts this screen with pid as the "pid" extra that getPid reads back.
	 */
	public final static void start(Activity activity, String pid) {
		Intent intent = new Intent(activity, TestInsert.class);
		intent.putExtra("pid", pid);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		tag = TestInsert.class.getSimpleName();
		super.onCreate(savedInstanceState);
		String pid = getPid(getIntent());
		if(pid == null){
			pid = "3";
		}
		AdSdk.showInsertView(pid, this, "", this);
	}
}

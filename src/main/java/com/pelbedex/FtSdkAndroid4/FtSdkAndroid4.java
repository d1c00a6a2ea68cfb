/*
 * Launcher screen for trying the ad test screens. onCreate first sets up both SDKs, then builds a
 * vertical form with a server-host field, a pid field and a list of test screens. The pid typed
 * here is kept in pidStr and passed to the chosen screen as the "pid" intent extra. Until the pid
 * button is pressed, pidStr stays null, so each screen falls back to its own default. onDestroy
 * releases the SDK config set up in onCreate.
 */
package com.pelbedex.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelbedex.sdk.CyysSdk;
import com.pelbedex.sdk.ad.AdSdk;
import com.pelbedex.sdk.base.config.Config;

public class FtSdkAndroid4 extends Activity {

	private static final String tag = FtSdkAndroid4.class.getSimpleName();
	/**
	 * Labels shown in the list. Index i must match activityNames[i], because a tap launches the
	 * class at the same position.
	 */
	private String[] activitys = new String[] { "单一普通banner广告 pid = 265", "单一启动全屏广告 pid = 267", "插播广告 pid = 269" };
	/**
	 * Null until the pid button is pressed. An empty entry also reaches the test screen as no pid,
	 * because getPid treats empty as missing.
	 */
	String pidStr = null;
	String[] activityNames = new String[] { TestSingleBanner.class.getName(), TestSingleFullScreenStart.class.getName(), TestInsert.class.getName() };

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int ot = getResources().getConfiguration().orientation;
		if (ot != Configuration.ORIENTATION_LANDSCAPE) {
			ot = getResources().getConfiguration().orientation;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CyysSdk.initSdkConfig(this, false);
		CyysSdk.setNewBaseActivityClassName(MyFtActivity.class);
		CyysSdk.setNewBaseServiceClassName(MyFtService.class);

		// Publisher id "5" is set before AdSdk init. The pid button can replace it later.
		AdSdk.setPublisherId("5");
		AdSdk.initSdkConfig(this);
		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		final EditText text = new EditText(this);
		text.setHint("输入服务器url，不带apireq");
		main.addView(text);
		Button change = new Button(this);
		change.setText("修改url");
		change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Overwrites the SDK's static server host with the text exactly as typed, with no
				// trimming.
				Config.serverHost = text.getEditableText().toString();
			}
		});
		main.addView(change);

		final EditText pid = new EditText(this);
		pid.setHint("输入pid");
		main.addView(pid);
		Button changePid = new Button(this);
		changePid.setText("修改pid");
		changePid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Keeps the pid for later launches and also makes it the publisher id at once.
				pidStr = pid.getEditableText().toString();
				AdSdk.setPublisherId(pid.getEditableText().toString());
			}
		});
		main.addView(changePid);

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, activitys));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bounds check stops a tap outside activityNames from throwing.
				if (position >= 0 && position < activityNames.length) {

					Intent intent = new Intent();
					// The class is picked by name at the tapped index, so tapping row 2 starts
					// TestInsert.
					intent.setClassName(getBaseContext(), activityNames[position]);
					intent.putExtra("pid", pidStr);
					startActivity(intent);
				}
			}
		});
		main.addView(list);
		setContentView(main);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with CyysSdk.initSdkConfig in onCreate.
		CyysSdk.releaseSdkConfig(this);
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

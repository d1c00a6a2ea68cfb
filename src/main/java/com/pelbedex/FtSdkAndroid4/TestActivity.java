/*
 * Base screen for the ad tests. It shows a scrolling text view of recent log lines and implements
 * AdStatusListener, so each ad callback and lifecycle step goes both to LogUtil and to the screen.
 * log can be called from any thread, since it only posts the line to textHandler. The handler
 * rebuilds the text from a short rolling list. Subclasses set tag before calling super.onCreate,
 * then add their own views to main and read their pid with getPid.
 */
package com.pelbedex.FtSdkAndroid4;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelbedex.sdk.ad.AdStatusListener;
import com.pelbedex.sdk.ad.data.AdReceiveState;
import com.pelbedex.sdk.ad.data.AdShowState;
import com.pelbedex.sdk.base.log.LogUtil;

import java.util.ArrayList;

public class TestActivity extends Activity implements AdStatusListener {

	protected LinearLayout main;
	/**
	 * Each subclass overwrites this before super.onCreate, so later log lines carry the subclass
	 * name.
	 */
	protected String tag = TestActivity.class.getSimpleName();

	TextView text;
	/**
	 * Rolling buffer of shown lines. The handler keeps it to at most nine entries.
	 */
	ArrayList<String> info = new ArrayList<String>(10);
	/**
	 * Built without a Looper, so it binds to the thread that creates the activity, and text is
	 * only touched on that thread.
	 */
	private Handler textHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 100:

				// A message that arrives before onCreate has built text is dropped, line and all.
				if (text == null) {
				} else {
					Bundle bundle = msg.getData();
					if (bundle != null) {
						String line = bundle.getString("content");
						if (line != null && line.length() > 0) {
							info.add(line);
							// Trimming happens after the add. The tenth add makes the size 10, so
							// the oldest line is removed and nine remain.
							if (info.size() >= 10) {
								info.remove(0);
							}
						}

					}
					// The whole text is rebuilt from info on every message, even when the line was
					// null or empty and nothing was added.
					StringBuffer lines = new StringBuffer();
					for (int i = 0; i < info.size(); i++) {
						lines.append(info.get(i));
						lines.append("\n");
					}
					text.setText(lines.toString());
				}

				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Returns null when the intent is null, has no "pid" extra, or the extra is empty. Callers
	 * then use their own default.
	 */
	public static final String getPid(Intent intent){
		if(intent != null){
			String pid = intent.getStringExtra("pid");
			if (!TextUtils.isEmpty(pid)) {
				return pid;
			}
		}
		return null;
	}

	/**
	 * Depth-first dump of a view tree to LogUtil, one line per view, indented by level spaces plus
	 * one. Each line gives the class, size, left/top/right/bottom and padding. When the params are
	 * MarginLayoutParams, it adds layout width, height and margins.
	 */
	public static final void printChild(String tag , View view , int level){
		if(view == null){
			return;
		}
		StringBuffer buffer = new StringBuffer();
		for(int i = 0 ; i < level ; i ++){
			buffer.append(" ");
		}
		String blank = buffer.toString();
		
		buffer = new StringBuffer();
		buffer.append(blank).append(" ").append(view.getClass().getName()).append(" ");
		buffer.append(view.getWidth()).append(" ").append(view.getHeight()).append(" ");
		buffer.append(view.getLeft()).append(" ").append(view.getTop()).append(" ");
		buffer.append(view.getRight()).append(" ").append(view.getBottom());
		
		
		buffer.append(" ").append(view.getPaddingLeft()).append(" ").append(view.getPaddingTop()).append(" ");
		buffer.append(view.getPaddingRight()).append(" ").append(view.getPaddingBottom()).append(" ");
		
		if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
			if(mlp != null){
				buffer.append(mlp.width).append(" ").append(mlp.height).append(" ").append(mlp.leftMargin).append(" ").append(mlp.topMargin).append(" ").append(mlp.rightMargin).append(" ").append(mlp.bottomMargin);
			}
		}
		
		LogUtil.d(tag, buffer.toString());
		// Children are logged at level + 1. The root at level 0 gets one leading space and its
		// children get two.
		if(view instanceof ViewGroup){
			ViewGroup vg = (ViewGroup)view;
			for(int i = 0 ; i < vg.getChildCount() ; i ++){
				printChild(tag, vg.getChildAt(i) , level + 1);
			}
		}
	}
	/**
	 * Logs at once, then queues the same text as a what-100 message under the "content" bundle key
	 * that the handler reads.
	 */
	public void log(String tag, String content) {

		LogUtil.d(tag, content);
		Message msg = this.textHandler.obtainMessage();
		msg.what = 100;
		Bundle bundle = new Bundle();
		bundle.putString("content", content);
		msg.setData(bundle);
		this.textHandler.sendMessage(msg);
	}

	@Override
	public void onAdClosed(String pid) {
		log(tag, "onAdClosed:" + pid);
	}

	@Override
	public void onAdFullScreenClose(String pid) {
		log(tag, "onAdFullScreenClose" + pid);
	}

	@Override
	public void onAdFullScreenShow(String pid) {
		log(tag, "onAdFullScreenShow" + pid);
	}

	@Override
	public void onClick(String pid) {
		log(tag, "onClick" + pid);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int ot = getResources().getConfiguration().orientation;
		if (ot != Configuration.ORIENTATION_LANDSCAPE) {
			ot = getResources().getConfiguration().orientation;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scrollView = new ScrollView(this);
		main = new LinearLayout(this);
		scrollView.addView(main);

		main.setOrientation(LinearLayout.VERTICAL);
		text = new TextView(this);
		main.addView(text);
		setContentView(scrollView);
	}

	@Override
	protected void onDestroy() {
		// Lifecycle hooks log before calling super. The on-screen line arrives later through
		// textHandler.
		log(tag, "destroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		log(tag, "pause");
		super.onPause();
	}

	@Override
	public void onReceiveAdFailad(String pid, AdReceiveState state) {
		// The failure state is appended in its string form after the pid.
		log(tag, "onReceiveAdFailad" + pid + " " + state);
	}

	@Override
	public void onReceiveAdSuccess(String pid) {
		log(tag, "onReceiveAdSuccess" + pid);

	}

	@Override
	protected void onResume() {
		log(tag, "resume");
		super.onResume();
	}

	@Override
	public void onShowAdFailed(String pid, AdShowState state) {
		log(tag, "onShowAdFailed" + pid);
	}

	@Override
	public void onShowAdSuccess(String pid) {

		log(tag, "onShowAdSuccess" + pid);
	}

	@Override
	protected void onStart() {
		log(tag, "start");
		super.onStart();
	}

	@Override
	protected void onStop() {
		log(tag, "stop");
		super.onStop();
	}

}

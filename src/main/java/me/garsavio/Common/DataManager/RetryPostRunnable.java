/*
 * Runs on the background thread started by LaunchRequestCallback and posts LaunchRetryRunnable to
 * the main looper after 300000 ms, which is five minutes, so the retry itself runs on the main
 * thread.
 */
package me.garsavio.Common.DataManager;

import android.os.Handler;

final class RetryPostRunnable implements Runnable {
	final LaunchRequestCallback callback;
	
	RetryPostRunnable(LaunchRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		new Handler(callback.requestManager.mContext.getMainLooper())
				.postDelayed(new LaunchRetryRunnable(this), 300000L);
	}

}

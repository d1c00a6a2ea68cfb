/*
 * Runnable that waits two seconds on the main looper when run, then hands control to
 * GuideMainLauncher to leave the guide.
 */
package me.garsavio.Common.Activities.Guide;

import android.os.Handler;

final class GuideDelayLauncher implements Runnable {

	final ShowLoadedImageActivity activity;

	GuideDelayLauncher(ShowLoadedImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Handler handler = new Handler(activity.getMainLooper());
		handler.postDelayed(new GuideMainLauncher(this), 2000L);
	}
}

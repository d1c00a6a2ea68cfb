/*
 * When run, opens the main route with clear-top over the launching activity, then finishes that
 * activity so the image screen does not stay behind.
 */
package me.garsavio.Common.Activities.Guide;

import android.content.Intent;

import me.garsavio.G7Annotation.Navigation.ActivityRouter;

final class GuideMainLauncher implements Runnable {
	final GuideDelayLauncher launcher;

	GuideMainLauncher(GuideDelayLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		ActivityRouter.openWithFlags(launcher.activity, "garsavio://main/", Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launcher.activity.finish();
	}
}

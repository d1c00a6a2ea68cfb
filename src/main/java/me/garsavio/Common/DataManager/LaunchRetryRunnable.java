/*
 * Runs on the main thread after the retry delay, raising the retry count before re-sending so the
 * callback's limit sees this attempt.
 */
package me.garsavio.Common.DataManager;

final class LaunchRetryRunnable implements Runnable {
	final RetryPostRunnable retryTask;

	LaunchRetryRunnable(RetryPostRunnable retryPostRunnable) {
		this.retryTask = retryPostRunnable;
	}

	@Override
	public final void run() {
		retryTask.callback.requestManager.mRequestCount++;
		retryTask.callback.requestManager.startLaunchRequest();
	}

}

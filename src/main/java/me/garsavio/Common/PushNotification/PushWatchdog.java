/*
 * Posted on the service's handler every five minutes, it restarts the push thread when that thread
 * is missing or has died.
 */
package me.garsavio.Common.PushNotification;

final class PushWatchdog implements Runnable {
	final PushNotificationService service;
	PushWatchdog(PushNotificationService _service) {
		this.service = _service;
	}

	@Override
	public final void run() {
        if (this.service.thread == null || !this.service.thread.isAlive()) {
            PushLogger.getInstance().log("found thread get killed");
            this.service.startNewPush();
            // ONE_SECOND * 60 * 5 gives 300000 ms. Both branches repost, so the check repeats for
            // as long as the handler runs.
            this.service.handler.postDelayed(this.service.runnable, ONE_SECOND * 60 * 5 * 1);
        } else {
            PushLogger.getInstance().log("thread is still alive");
            this.service.handler.postDelayed(this.service.runnable, ONE_SECOND * 60 * 5 * 1);
        }
	}

	final static long ONE_SECOND = 1000;
}

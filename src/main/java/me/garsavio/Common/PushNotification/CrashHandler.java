package me.garsavio.Common.PushNotification;

/**
 * Only logs the exception. The crashing thread is not restarted from here.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
	final PushNotificationService service;
	CrashHandler(PushNotificationService _service) {
		this.service = _service;
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable e) {
		PushLogger.getInstance().log("uncaught exception");
	}
}

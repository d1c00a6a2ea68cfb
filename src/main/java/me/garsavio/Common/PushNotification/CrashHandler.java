package me.garsavio.Common.PushNotification;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs the exception and passes it on to the previous default handler. The crashing thread is not restarted from here.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
	final PushNotificationService service;
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
	CrashHandler(PushNotificationService _service) {
		this.service = _service;
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable e) {
		final StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		PushLogger.getInstance().log("uncaught exception in " + thread.getName() + ": " + trace);
		if (previous != null && previous != this) {
			previous.uncaughtException(thread, e);
		}
	}
}

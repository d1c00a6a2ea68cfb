package me.garsavio.Common.favor;

/**
 * Resends the event stored in its LogRetryCallback, passing retryCount plus one so that the
 * callback's cap ends the retries.
 */
final class LogRetryRunnable
  implements Runnable
{
  final LogRetryCallback retryCallback;

  LogRetryRunnable(LogRetryCallback retryCallback)
  {
    this.retryCallback = retryCallback;
  }

  public final void run()
  {
    LogRetryCallback callback = this.retryCallback;
    callback.logger.logPush(callback.eventName, callback.eventValue, callback.retryCount + 1, callback.context);
  }
}

package me.garsavio.Common.favor;

import android.content.Context;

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
    PushLogManager logger = callback.logger;
    String eventName = callback.eventName;
    String eventValue = callback.eventValue;
    int times = callback.retryCount + 1;
    Context context = callback.context;
    logger.logPush(eventName, eventValue, times, context);
  }
}

package me.garsavio.Common.favor;

import android.content.Context;

final class LogRetryRunnable
  implements Runnable
{
  final LogRetryCallback retryCallback;

  LogRetryRunnable(LogRetryCallback paramLogRetryCallback)
  {
    this.retryCallback = paramLogRetryCallback;
  }

  public final void run()
  {
    LogRetryCallback localLogRetryCallback = this.retryCallback;
    PushLogManager localPushLogManager = localLogRetryCallback.logger;
    String str1 = localLogRetryCallback.eventName;
    String str2 = localLogRetryCallback.eventValue;
    int i = localLogRetryCallback.retryCount + 1;
    Context localContext = localLogRetryCallback.context;
    localPushLogManager.logPush(str1, str2, i, localContext);
  }
}

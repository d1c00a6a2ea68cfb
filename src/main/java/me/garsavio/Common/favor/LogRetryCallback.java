package me.garsavio.Common.favor;

import android.content.Context;

import me.garsavio.Common.Network.WebOperation;

/**
 * Retries a push log call after a failed operation by posting a LogRetryRunnable on the logger's
 * handler with a 500 ms delay. A failure seen with count 0, 1 or 2 is retried with count plus one;
 * count 3 or more stops. Success does nothing.
 */
final class LogRetryCallback
  implements WebOperation.OperationCallback
{
  final Context context;
  final String eventName;
  final String eventValue;
  final PushLogManager logger;
  final int retryCount;

  LogRetryCallback(PushLogManager paramPushLogManager, int paramInt, Context paramContext, String paramString1, String paramString2)
  {
    this.logger = paramPushLogManager;
    this.retryCount = paramInt;
    this.context = paramContext;
    this.eventName = paramString1;
    this.eventValue = paramString2;
  }

  public final void operationExecutedFailed(WebOperation paramWebOperation, Exception paramException)
  {
    if (this.retryCount < 3)
      this.logger.getHandler(this.context).postDelayed(new LogRetryRunnable(this), 500L);
  }

  public final void operationExecutedSuccess(WebOperation paramWebOperation, WebOperation.OperationResult paramOperationResult)
  {
  }
}

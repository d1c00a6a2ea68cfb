/*
 * Android Handler base that holds its Context only through a WeakReference, so queued messages do
 * not keep it reachable; subclasses must expect mContext.get() to return null.
 */
package me.garsavio.Common.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class ContextHandler extends Handler
{
    protected WeakReference<Context> mContext;

    public ContextHandler(Context paramContext)
    {
        this.mContext = new WeakReference(paramContext);
    }

    public ContextHandler(Context paramContext, Looper paramLooper)
    {
        super(paramLooper);
        this.mContext = new WeakReference(paramContext);
    }
}

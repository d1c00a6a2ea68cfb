/*
 * Single client for the process that runs Request2 objects on a row of thread pools, one per
 * priority level. sendRequest wraps the request in a RequestTask and links the two.
 * dispatchRequest then picks an executor and returns a numeric id that cancelTask uses later.
 * Tasks are tracked by weak reference in mTasks, and each RequestTask removes its own entry when
 * it returns or is cancelled. getInstance builds the instance and a main-looper Handler that tasks
 * post listener callbacks to; the static pool settings are read by the constructor, so they must
 * be set before the first getInstance call.
 */
package me.garsavio.G7Annotation.Network.Http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;

import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie.CookieManagerCompat;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie.CookiePolicyCompat;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.LegacyCookieStore;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.PersistentCookieStore;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.Request2;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;
import me.garsavio.G7Annotation.OS.AsyncTask;

public final class HttpClient2 {

    /**
     * Index of the executor tried first.
     */
    public static final int MAX_PRIORITY = 0;
    /**
     * Not an index: dispatchRequest maps it to the last executor.
     */
    public static final int MIN_PRIORITY = -1;

    private static final int DEF_CORE_POOL_SIZE = 2;
    private static final int DEF_MAX_POOL_SIZE = 2;
    private static final int DEF_PRIORITY_LEVEL = 3;

    private static HttpClient2 sHttpClient = null;
    /**
     * Incremented for each dispatched request; its new value is the id returned to the caller.
     */
    private static int TASK_ID = 0;

    static Handler sHandler = null;

    private static int sPriorityLevel = DEF_PRIORITY_LEVEL;
    private static int sCorePoolSize = DEF_CORE_POOL_SIZE;
    private static int sMaxPoolSize = DEF_MAX_POOL_SIZE;

    private ThreadPoolExecutor[] mExecutors = null;
    private Context mContext;
    /**
     * Pairs of task id and weak task reference; an entry whose task was collected is still removed
     * by cancelTask.
     */
    protected List<Pair<Integer, WeakReference<AsyncTask>>> mTasks;

    private HttpClient2(Context context) {
        this.mExecutors = null;
        this.mContext = context;
        this.mTasks = new ArrayList();
        this.mExecutors = new ThreadPoolExecutor[sPriorityLevel];

        int index;
        for (index = 0; index < this.mExecutors.length; ++index) {
            // Each executor has its own unbounded queue and keeps idle threads for 60 seconds.
            this.mExecutors[index] = new ThreadPoolExecutor(sCorePoolSize, sMaxPoolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }

        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }

        if (Build.VERSION.SDK_INT < 9) {
            // java.net.CookieManager exists only from API 9, so older systems get the compatible
            // manager. Either way the store is built from the context, every cookie is accepted,
            // and the handler applies to all connections in the process.
            CookieHandler.setDefault(new CookieManagerCompat(new LegacyCookieStore(context), CookiePolicyCompat.ACCEPT_ALL));
        } else {
            CookieHandler.setDefault(new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL));
        }
    }

    private int dispatchRequest(AsyncTask task, int priority) {
        this.mTasks.add(new Pair(++TASK_ID, new WeakReference(task)));
        if (-1 == priority) {
            priority = sPriorityLevel - 1;
        }

        int target = priority;
        int minQueueSize = -1;

        // Tries executors from the requested priority toward lower ones, never the last. The first
        // one with fewer than sMaxPoolSize active threads runs the task. Otherwise the task goes
        // to the checked executor with the shortest queue. Example: with 3 levels at priority 0,
        // both executors at 2 active and queues of 5 and 3, it goes to executor 1. MIN_PRIORITY
        // skips the loop and lands on the last executor.
        while (priority < sPriorityLevel - 1) {
            int activeCount = this.mExecutors[priority].getActiveCount();
            if (activeCount < sMaxPoolSize) {
                task.executeOnExecutor(this.mExecutors[priority]);
                return TASK_ID;
            }

            // remember the executor with the shortest queue
            int queueSize = this.mExecutors[priority].getQueue().size();
            if (minQueueSize < 0 || queueSize < minQueueSize) {
                target = priority;
                minQueueSize = queueSize;
            }

            ++priority;
        }

        task.executeOnExecutor(this.mExecutors[target]);
        return TASK_ID;
    }

    public static HttpClient2 getInstance(Context context) {
        if (sHttpClient == null) {
            sHttpClient = new HttpClient2(context);
            // The handler uses the context's main looper, so callbacks that tasks post to it run
            // on the main thread.
            sHandler = new Handler(context.getMainLooper());
        }

        return sHttpClient;
    }

    private AsyncTask obtainTask(Request2 request, RequestListener2... listeners) {
        return new RequestTask(this, listeners, request);
    }

    public static void setCorePoolSize(int corePoolSize) {
        sCorePoolSize = corePoolSize;
    }

    public static void setMaxPoolSize(int maxPoolSize) {
        sMaxPoolSize = maxPoolSize;
    }

    public static void setPriorityLevel(int priorityLevel) {
        // Non-positive values are ignored. The level sizes the executor array in the constructor
        // and bounds the loop in dispatchRequest, so the two agree only if it is set before
        // getInstance.
        if (priorityLevel > 0) {
            sPriorityLevel = priorityLevel;
        }
    }

    public final void cancelTask(int taskId) {
        for (Pair<Integer, WeakReference<AsyncTask>> pair : this.mTasks) {
            // Ids are unboxed and compared as ints; an unknown id does nothing.
            if (pair.first == taskId) {
                AsyncTask task = pair.second.get();
                if (task != null) {
                    task.cancel(true);
                }

                // The return right after remove stops the for-each from going on over the changed
                // list.
                this.mTasks.remove(pair);
                return;
            }
        }

    }

    public final int sendRequest(int priority, Request2 request, RequestListener2... listeners) {
        AsyncTask task = this.obtainTask(request, listeners);
        // The request gets its task before the task is started.
        request.setTask(task);
        return this.dispatchRequest(task, priority);
    }

    public final int sendRequest(Request2 request, RequestListener2... listeners) {
        return this.sendRequest(MAX_PRIORITY, request, listeners);
    }

    public final void setSSLKeyStore(KeyStore keyStore) {
        try {
            TlsSocketFactory factory = new TlsSocketFactory(keyStore);
            // Replaces the default factory for HTTPS connections opened afterwards; an exception
            // while building it is swallowed, and the previous default stays.
            HttpsURLConnection.setDefaultSSLSocketFactory(factory.getSSLSocketFactory());
        } catch (Exception e) {
        }

    }

    public final void setSSLVerifier(HostnameVerifier verifier) {
        // Like the user agent below, this is a setting for the whole process.
        HttpsURLConnection.setDefaultHostnameVerifier(verifier);
    }

    public final void setUserAgent(String userAgent) {
        System.setProperty("http.agent", userAgent);
    }
}

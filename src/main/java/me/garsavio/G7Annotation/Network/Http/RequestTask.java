/*
 * AsyncTask that runs one Request2 on a worker thread and relays its life cycle to every listener
 * in array order. Start callbacks run directly or are posted to HttpClient2.sHandler. Progress,
 * return and cancel callbacks are always posted there, one runnable per listener. On return or
 * cancel, the task deletes its own entry from the client's mTasks.
 */
package me.garsavio.G7Annotation.Network.Http;

import android.os.Looper;
import android.util.Pair;

import java.lang.ref.WeakReference;

import me.garsavio.G7Annotation.Network.Http.HttpRequest.Request2;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestEvent;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;
import me.garsavio.G7Annotation.OS.AsyncTask;

final class RequestTask extends AsyncTask {
    final HttpClient2 client;
    final RequestListener2[] listeners;
    final Request2 request;

    RequestTask(HttpClient2 client, RequestListener2[] listeners, Request2 request) {
        this.client = client;
        this.listeners = listeners;
        this.request = request;
    }

    /**
     * 删除已经完成或取消的任务
     */
    private void removeTask() {
        for (Pair pair : this.client.mTasks) {
            // Matches by identity of the referenced task; breaking right after remove keeps the
            // loop from stepping over the changed list.
            if (((WeakReference) pair.second).get() == this) {
                this.client.mTasks.remove(pair);
                break;
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The returned RequestEvent is what onPostExecute or onCancelled receives.
        return this.request.execute();
    }

    @Override
    protected final void onCancelled(Object result) {
        RequestEvent event = (RequestEvent) result;
        super.onPostExecute(event);

        // The request itself is told to cancel, and the task's entry is dropped before listeners
        // are notified.
        this.request.cancel();

        this.removeTask();

        // 通知请求取消
        RequestListener2[] all = this.listeners;
        int count = all.length;
        for (int index = 0; index < count; ++index) {
            RequestListener2 listener = all[index];
            HttpClient2.sHandler.post(new CancelRunnable(this, listener, event));
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        RequestEvent event = (RequestEvent) result;
        super.onPostExecute(event);
        // Return callbacks are skipped when the request was cancelled.
        if (!this.request.isCanceled()) {
            this.removeTask();

            // 通知请求返回
            RequestListener2[] all = this.listeners;
            int count = all.length;
            for (int index = 0; index < count; ++index) {
                RequestListener2 listener = all[index];
                HttpClient2.sHandler.post(new ReturnRunnable(this, listener, event));
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        RequestListener2[] all = this.listeners;
        int count = all.length;

        // Listeners are called in array order. On the main looper they start at once, before the
        // request can return (a login's start drops the old cookies, so a start that came after
        // the reply would drop the new session); elsewhere one runnable per listener is posted.
        for (int index = 0; index < count; ++index) {
            RequestListener2 listener = all[index];
            if (Looper.myLooper() == HttpClient2.sHandler.getLooper()) {
                new StartRunnable(this, listener).run();
            } else {
                HttpClient2.sHandler.post(new StartRunnable(this, listener));
            }
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        RequestListener2[] all = this.listeners;
        int count = all.length;

        for (int index = 0; index < count; ++index) {
            RequestListener2 listener = all[index];
            // Every posted runnable gets the same progress array.
            HttpClient2.sHandler.post(new ProgressRunnable(this, listener, progress));
        }
    }
}

/*
 * Sends WebOperation requests through the shared HttpClient2 and records each returned task id so
 * that destroy can cancel them all together. It holds only a weak reference to the application
 * context, which each operation receives before it is queued. The blocking variant adds a
 * DialogRequestListener as a second listener, so a progress dialog covers the activity while the
 * request runs.
 */
package me.garsavio.Common.Network;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Network.Http.HttpClient2;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;

public final class OperationSender {
    protected List<Integer> mAsyncTaskIds = new ArrayList<>();
    protected WeakReference<Context> mContext;

    public OperationSender(Context context){
        this(context, 0);
    }

    public OperationSender(Context context, int topicId) {
        // The application context is stored rather than the one passed in, so an activity given
        // here is not the object referenced.
        this.mContext = new WeakReference<>(context.getApplicationContext());
        ArrayList<Integer> arrayList = new ArrayList<>();
        this.mAsyncTaskIds = arrayList;
    }

    public final void destroy() {
        HttpClient2 http_client = HttpClient2.getInstance(getContext());
        for (Integer the_ayncTaskId : this.mAsyncTaskIds) {
            http_client.cancelTask(the_ayncTaskId);
        }
    }

    protected final Context getContext() {
        return this.mContext.get();
    }

    public final int sendBlockOperation(FragmentActivity the_activity, WebOperation opt, String toastMessage) {
        opt.setContext(getContext());
        DialogRequestListener listener = new DialogRequestListener(this, toastMessage, the_activity);
        // The operation is both the request and its first listener, and its own priority is what
        // is passed to the client.
        int task_id = HttpClient2.getInstance(getContext()).sendRequest(opt.getPriority(), opt, new RequestListener2[]{opt, listener});
        this.mAsyncTaskIds.add(Integer.valueOf(task_id));
        return task_id;
    }

    public final int sendOperation(WebOperation operation) {
        operation.setContext(getContext());
        int task_id = HttpClient2.getInstance(getContext()).sendRequest(operation.getPriority(), operation, new RequestListener2[]{operation});
        this.mAsyncTaskIds.add(Integer.valueOf(task_id));
        return task_id;
    }

    protected final void setContext(Context c) {
        this.mContext = new WeakReference<>(c.getApplicationContext());
    }
}

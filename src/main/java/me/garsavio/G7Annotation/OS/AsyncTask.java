package me.garsavio.G7Annotation.OS;

import java.util.concurrent.Executor;

/**
 * AsyncTask whose publishProgress is public, so a request can report progress from outside the
 * task. A thin wrapper around an inner android.os.AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private final InnerTask mTask = new InnerTask();

    private final class InnerTask extends android.os.AsyncTask<Params, Progress, Result> {
        @Override
        protected Result doInBackground(Params... params) {
            return AsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            AsyncTask.this.onPreExecute();
        }

        @Override
        protected void onPostExecute(Result result) {
            AsyncTask.this.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Progress... values) {
            AsyncTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Result result) {
            AsyncTask.this.onCancelled(result);
        }

        void progress(Progress... values) {
            publishProgress(values);
        }
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        mTask.executeOnExecutor(executor, params);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return mTask.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return mTask.isCancelled();
    }

    public final void publishProgress(Progress... values) {
        mTask.progress(values);
    }
}

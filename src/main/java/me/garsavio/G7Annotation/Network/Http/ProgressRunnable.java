/*
 * Posted to the main-thread handler, one per listener, to pass a request task's progress values to
 * that listener's onRequestProgress.
 */
package me.garsavio.G7Annotation.Network.Http;

import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;

final class ProgressRunnable implements Runnable {
    final RequestTask task;
    final RequestListener2 listener;
    final Integer[] progress;

    ProgressRunnable(RequestTask requestTask, RequestListener2 listener, Integer[] progress) {
        this.task = requestTask;
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.listener.onRequestProgress(this.progress);
    }
}

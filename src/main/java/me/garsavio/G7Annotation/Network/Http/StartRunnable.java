package me.garsavio.G7Annotation.Network.Http;

import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;

/**
 * Calls onRequestStart for one listener on the main looper, one per listener.
 */
final class StartRunnable implements Runnable {
    final RequestTask task;
    final RequestListener2 listener;

    StartRunnable(RequestTask requestTask, RequestListener2 listener) {
        this.task = requestTask;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onRequestStart();
    }
}

/*
 * Posted to the main-thread handler, one per listener, to hand a request task's cancellation event
 * to that listener's onRequestCancelled.
 */
package me.garsavio.G7Annotation.Network.Http;

import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestEvent;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;

final class CancelRunnable implements Runnable {
    final RequestTask task;
    final RequestListener2 listener;
    final RequestEvent response;

    CancelRunnable(RequestTask requestTask, RequestListener2 listener, RequestEvent requestEvent) {
        this.task = requestTask;
        this.listener = listener;
        this.response = requestEvent;
    }

    @Override
    public final void run() {
        this.listener.onRequestCancelled(this.response);
    }
}

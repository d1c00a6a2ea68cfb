/*
 * Posted to the main-thread handler, one per listener, after a request task finishes without
 * cancellation, to hand its result event to that listener's onRequestReturn.
 */
package me.garsavio.G7Annotation.Network.Http;

import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestEvent;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.RequestListener2;

final class ReturnRunnable implements Runnable {
    final RequestTask task;
    final RequestListener2 listener;
    final RequestEvent response;

    ReturnRunnable(RequestTask requestTask, RequestListener2 listener, RequestEvent requestEvent) {
        this.task = requestTask;
        this.listener = listener;
        this.response = requestEvent;
    }

    @Override
    public final void run() {
        this.listener.onRequestReturn(this.response);
    }
}

package me.garsavio.G7Annotation.Network.Http.HttpRequest;

/**
 * Stages of a request sent through HttpClient2, called on the main looper.
 */
public interface RequestListener2 {
    void onRequestStart();

    void onRequestProgress(Integer... progress);

    void onRequestReturn(RequestEvent event);

    void onRequestCancelled(RequestEvent event);
}

package me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie;

import java.net.URI;
import java.util.List;

/**
 * java.net.CookieStore over HttpCookieCompat, for systems without java.net.HttpCookie (below API 9).
 */
public interface CookieStoreCompat {
    void add(URI uri, HttpCookieCompat cookie);

    List<HttpCookieCompat> get(URI uri);

    List<HttpCookieCompat> getCookies();

    List<URI> getURIs();

    boolean remove(URI uri, HttpCookieCompat cookie);

    boolean removeAll();
}

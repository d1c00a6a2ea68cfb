package me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie;

import java.net.URI;

/**
 * Decides which cookies a CookieManagerCompat keeps.
 */
public interface CookiePolicyCompat {
    CookiePolicyCompat ACCEPT_ALL = new CookiePolicyCompat() {
        @Override
        public boolean shouldAccept(URI uri, HttpCookieCompat cookie) {
            return true;
        }
    };

    boolean shouldAccept(URI uri, HttpCookieCompat cookie);
}

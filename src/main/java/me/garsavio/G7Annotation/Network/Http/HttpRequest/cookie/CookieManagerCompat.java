package me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * java.net.CookieManager over a CookieStoreCompat: sends the stored cookies of a URI in the
 * Cookie header and keeps the Set-Cookie cookies the policy accepts.
 */
public class CookieManagerCompat extends CookieHandler {
    private final CookieStoreCompat mStore;
    private final CookiePolicyCompat mPolicy;

    public CookieManagerCompat(CookieStoreCompat store, CookiePolicyCompat policy) {
        mStore = store;
        mPolicy = policy == null ? CookiePolicyCompat.ACCEPT_ALL : policy;
    }

    public CookieStoreCompat getCookieStore() {
        return mStore;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (HttpCookieCompat cookie : mStore.get(uri)) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie.toString());
        }
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        if (builder.length() > 0) {
            headers.put("Cookie", Collections.singletonList(builder.toString()));
        }
        return Collections.unmodifiableMap(headers);
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            String key = header.getKey();
            if (key == null || !(key.equalsIgnoreCase("Set-Cookie") || key.equalsIgnoreCase("Set-Cookie2"))) {
                continue;
            }
            for (String value : new ArrayList<String>(header.getValue())) {
                for (HttpCookieCompat cookie : HttpCookieCompat.parse(value)) {
                    if (mPolicy.shouldAccept(uri, cookie)) {
                        mStore.add(uri, cookie);
                    }
                }
            }
        }
    }
}

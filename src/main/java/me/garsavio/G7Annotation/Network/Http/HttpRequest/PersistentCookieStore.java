/*
 * Keeps java.net HttpCookie objects per URI in memory and persists each URI's list to
 * SharedPreferences as a JSON array of cookie strings, restoring them in the constructor. add and
 * remove rewrite the URI's whole entry with a synchronous commit; removeAll deletes the keys the
 * map holds and then clears it. get merges the lists of every stored URI on the same host whose
 * scheme, host and path form a prefix of the request's. The static helpers act on the default
 * CookieHandler's store, which must be a java.net.CookieManager.
 */
package me.garsavio.G7Annotation.Network.Http.HttpRequest;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A java.net CookieStore whose cookies are kept per URI and persisted as JSON arrays in
 * SharedPreferences, so they survive between application sessions.
 *
 */
public final class PersistentCookieStore implements CookieStore {
    
    /**
     * Same file name as LegacyCookieStore, so the two classes share stored entries.
     */
    protected static final String COOKIE_FIELD = "g7_cookie_store";
    
    private final SharedPreferences mSpePreferences;
    
    /**
     * Each key is the exact URI given to add or parsed from a preference key; entries emptied by
     * remove stay in the map.
     */
    private Map<URI, List<HttpCookie>> mMapCookies = new HashMap<URI, List<HttpCookie>>();

    public PersistentCookieStore(Context context) {
        mSpePreferences = context.getSharedPreferences(COOKIE_FIELD, Context.MODE_PRIVATE);

        final Map<String, ?> allPrefs = mSpePreferences.getAll();
        if (allPrefs != null) {
            for (String domain : allPrefs.keySet()) {
                String cookies_info = (String) allPrefs.get(domain);

                List<HttpCookie> cookies = new ArrayList<HttpCookie>();
                try {
                    URI domain_url = new URI(domain);
                    JSONArray cookies_array = new JSONArray(cookies_info);

                    for (int i = 0; i < cookies_array.length(); i++) {
                        String cookie_info = cookies_array.getString(i);
                        // Each element is the toString() output that add wrote, parsed back with
                        // HttpCookie.parse; for a version 0 cookie that text is only name=value,
                        // so its domain, path and expiry are not restored.
                        cookies.addAll(HttpCookie.parse(cookie_info));
                    }
                    // A URI or JSON syntax error drops the whole entry for that key, while its
                    // preference stays in the file.
                    mMapCookies.put(domain_url, cookies);
                } catch (JSONException je) {
                    // malformed entries are skipped
                } catch (URISyntaxException ue) {

                }
            }
        }
    }

    /**
     * Yields an empty string if domain_url is not a valid URI.
     */
    public static String getCookieStr(String domain_url) {
        String cookie_str = "";
        try {
            cookie_str = getCookieStr(new URI(domain_url));
        } catch (URISyntaxException use) {

        }
        return cookie_str;
    }

    public static String getCookieStr(final URI domain) {
        StringBuilder cookie_str_builder = new StringBuilder();

        CookieStore cookieStore = ((CookieManager) CookieHandler.getDefault()).getCookieStore();

        // Matches stored URIs by host only, ignoring scheme, port and path, and appends each
        // cookie's toString() plus ';'; two version 0 cookies a=1 and b=2 give "a=1;b=2;".
        for (URI iterator_domain : cookieStore.getURIs()) {
            if (iterator_domain.getHost().equals(domain.getHost())) {
                List<HttpCookie> httpCookies = cookieStore.get(iterator_domain);
                for (HttpCookie httpCookie : httpCookies) {
                    cookie_str_builder.append(String.format("%s;", httpCookie.toString()));
                }
            }
        }
        return cookie_str_builder.toString();
    }

    public static void syncFromURIs(final URI from, final URI to) {
        // Copies cookies into to through the default store's add; if that store is this class,
        // same-named cookies already under to are replaced.
        CookieStore cookieStore = ((CookieManager) CookieHandler.getDefault()).getCookieStore();
        List<HttpCookie> cookies = cookieStore.get(from);
        for (HttpCookie cookie : cookies) {
            cookieStore.add(to, cookie);
        }
    }

    @Override
    public final void add(URI uri, HttpCookie item) {
        List<HttpCookie> cookies = mMapCookies.get(uri);
        if (cookies == null) {
            cookies = new ArrayList<HttpCookie>();
            mMapCookies.put(uri, cookies);
        }
        // Replaces an earlier cookie of the same name for this URI and keeps the others.
        for (int i = cookies.size() - 1; i >= 0; i--) {
            // Counting down keeps unvisited indexes stable as remove(i) shifts later elements;
            // names compare ignoring case.
            if (cookies.get(i).getName().equalsIgnoreCase(item.getName())) {
                cookies.remove(i);
            }
        }
        cookies.add(item);

        JSONArray array = new JSONArray();
        for (HttpCookie cookie : cookies) {
            array.put(cookie.toString());
        }
        // The whole current list for this URI is rewritten under uri.toString(), the key the
        // constructor parses back.
        mSpePreferences.edit().putString(uri.toString(), array.toString()).commit();
    }

    @Override
    public final List<HttpCookie> get(URI uri) {
        // Lookup compares scheme, host and path only, so port, query and fragment do not affect
        // the match. A stored path matches the paths below it: the login cookies synced to the
        // host root serve every request to that host.
        String scheme = String.format("%s://%s%s", uri.getScheme(), uri.getHost(), uri.getPath());

        List<HttpCookie> result = new ArrayList<HttpCookie>();
        for (URI uri_key : mMapCookies.keySet()) {
            String value = String.format("%s://%s%s", uri_key.getScheme(), uri_key.getHost(), uri_key.getPath());
            if (scheme.startsWith(value)
                    && String.valueOf(uri.getHost()).equals(String.valueOf(uri_key.getHost()))) {
                result.addAll(mMapCookies.get(uri_key));
            }

        }

        // A new list, so callers can change it without touching the store.
        return result;
    }

    @Override
    public final List<HttpCookie> getCookies() {
        Collection<List<HttpCookie>> collections = mMapCookies.values();

        List<HttpCookie> allCookies = new ArrayList<HttpCookie>();

        for (List<HttpCookie> cookies : collections) {
            allCookies.addAll(cookies);
        }
        return allCookies;
    }

    @Override
    public final List<URI> getURIs() {
        Set<URI> uriSet = mMapCookies.keySet();
        List<URI> uriList = new ArrayList<URI>(uriSet);
        return uriList;
    }

    @Override
    public final boolean remove(URI uri, HttpCookie httpCookie) {
        final List<HttpCookie> cookies = mMapCookies.get(uri);
        // True only when an equal cookie was removed (HttpCookie equality compares name, domain
        // and path); an emptied list is written as an empty array and its key kept.
        final boolean isNonEmpty = cookies != null && cookies.remove(httpCookie);
        if (isNonEmpty) {
            JSONArray array = new JSONArray();
            for (HttpCookie cookie : cookies) {
                array.put(cookie.toString());
            }
            mSpePreferences.edit().putString(uri.toString(), array.toString()).commit();
        }

        return isNonEmpty;
    }

    @Override
    public final boolean removeAll() {
        SharedPreferences.Editor editor = mSpePreferences.edit();

        // Preference entries skipped by the constructor are not in the map and survive; the method
        // always returns true.
        Set<URI> uriSet = mMapCookies.keySet();
        for (URI uri : uriSet) {
            editor.remove(uri.toString());
        }
        editor.commit();

        mMapCookies.clear();

        return true;
    }
}

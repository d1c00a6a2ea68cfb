/*
 * Keeps cookies per URI in an in-memory map and mirrors each URI's list into SharedPreferences as
 * a JSON array of cookie strings, keyed by the URI's string form. The constructor rebuilds the map
 * from those entries. Each add or remove rewrites that URI's whole entry with a synchronous
 * commit, and removeAll deletes the keys the map holds. The static helpers do not use this
 * instance: they act on whatever store the process-wide default CookieHandler holds, cast to
 * CookieManagerCompat.
 */
package me.garsavio.G7Annotation.Network.Http.HttpRequest;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieHandler;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie.CookieManagerCompat;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie.CookieStoreCompat;
import me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie.HttpCookieCompat;

import org.json.JSONArray;
import org.json.JSONException;

public final class LegacyCookieStore implements CookieStoreCompat {

    /**
     * Name of the SharedPreferences file; PersistentCookieStore uses the same value, so both
     * classes read and write the same entries.
     */
    protected static final String COOKIE_FIELD = "g7_cookie_store";

    private final SharedPreferences mSpePreferences;

    /**
     * Keyed by the exact URI given to add or parsed from a preference key, while get matches keys
     * only by scheme, host and path.
     */
    private Map<URI, List<HttpCookieCompat>> mMapCookies = new HashMap<URI, List<HttpCookieCompat>>();

    public LegacyCookieStore(Context context) {
        mSpePreferences = context.getSharedPreferences(COOKIE_FIELD, Context.MODE_PRIVATE);

        final Map<String, ?> allPrefs = mSpePreferences.getAll();
        if (allPrefs != null) {
            for (String domain : allPrefs.keySet()) {
                String cookies_info = (String) allPrefs.get(domain);

                List<HttpCookieCompat> cookies = new ArrayList<HttpCookieCompat>();
                try {
                    URI domain_url = new URI(domain);
                    JSONArray cookies_array = new JSONArray(cookies_info);

                    for (int i = 0; i < cookies_array.length(); i++) {
                        String cookie_info = cookies_array.getString(i);
                        cookies.addAll(HttpCookieCompat.parse(cookie_info));
                    }
                    // The list is stored only after the whole array parses; a bad URI key or bad
                    // JSON skips that entry, and its preference stays in the file.
                    mMapCookies.put(domain_url, cookies);
                } catch (JSONException je) {
                    // malformed entries are skipped
                } catch (URISyntaxException ue) {

                }
            }
        }
    }

    /**
     * Returns an empty string when domain_url cannot be parsed as a URI.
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

        CookieStoreCompat cookieStore = ((CookieManagerCompat) CookieHandler.getDefault()).getCookieStore();

        // Takes cookies from every URI in the default store whose host equals domain's host,
        // whatever the scheme, port or path, and appends each one's toString() followed by ';'
        // with no space.
        for (URI iterator_domain : cookieStore.getURIs()) {
            if (iterator_domain.getHost().equals(domain.getHost())) {
                List<HttpCookieCompat> httpCookies = cookieStore.get(iterator_domain);
                for (HttpCookieCompat httpCookie : httpCookies) {
                    cookie_str_builder.append(String.format("%s;", httpCookie.toString()));
                }
            }
        }
        return cookie_str_builder.toString();
    }

    public static void syncFromURIs(final URI from, final URI to) {
        CookieStoreCompat cookieStore = ((CookieManagerCompat) CookieHandler.getDefault()).getCookieStore();
        List<HttpCookieCompat> cookies = cookieStore.get(from);
        for (HttpCookieCompat cookie : cookies) {
            cookieStore.add(to, cookie);
        }
    }

    @Override
    public final void add(URI uri, HttpCookieCompat item) {
        List<HttpCookieCompat> cookies = mMapCookies.get(uri);
        if (cookies == null) {
            cookies = new ArrayList<HttpCookieCompat>();
            mMapCookies.put(uri, cookies);
        }
        // Replaces an earlier cookie of the same name for this URI and keeps the others.
        for (int i = cookies.size() - 1; i >= 0; i--) {
            // Walking from the end lets remove(i) shift only elements already checked; names
            // compare case-insensitively, so "SID" replaces "sid".
            if (cookies.get(i).getName().equalsIgnoreCase(item.getName())) {
                cookies.remove(i);
            }
        }
        cookies.add(item);

        JSONArray array = new JSONArray();
        for (HttpCookieCompat cookie : cookies) {
            array.put(cookie.toString());
        }
        // The key is uri.toString(), which the constructor turns back into a URI; commit() writes
        // synchronously and its result is not checked.
        mSpePreferences.edit().putString(uri.toString(), array.toString()).commit();
    }

    @Override
    public final List<HttpCookieCompat> get(URI uri) {
        String scheme = String.format("%s://%s%s", uri.getScheme(), uri.getHost(), uri.getPath());

        for (URI uri_key : mMapCookies.keySet()) {
            String value = String.format("%s://%s%s", uri_key.getScheme(), uri_key.getHost(), uri_key.getPath());
            if (value.equals(scheme)) {
                // This is the stored list itself, so changing it alters the in-memory cookies
                // without updating the preferences.
                return mMapCookies.get(uri_key);
            }

        }

        return new ArrayList<HttpCookieCompat>();
    }

    @Override
    public final List<HttpCookieCompat> getCookies() {
        Collection<List<HttpCookieCompat>> collections = mMapCookies.values();

        List<HttpCookieCompat> allCookies = new ArrayList<HttpCookieCompat>();

        for (List<HttpCookieCompat> cookies : collections) {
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
    public final boolean remove(URI uri, HttpCookieCompat httpCookie) {
        final List<HttpCookieCompat> cookies = mMapCookies.get(uri);
        // True only when a cookie equal to httpCookie was found and removed; only then is the
        // entry rewritten, and an emptied list is saved as an empty array rather than removing the
        // key.
        final boolean isNonEmpty = cookies != null && cookies.remove(httpCookie);
        if (isNonEmpty) {
            JSONArray array = new JSONArray();
            for (HttpCookieCompat cookie : cookies) {
                array.put(cookie.toString());
            }
            mSpePreferences.edit().putString(uri.toString(), array.toString()).commit();
        }

        return isNonEmpty;
    }

    @Override
    public final boolean removeAll() {
        SharedPreferences.Editor editor = mSpePreferences.edit();

        // Only keys present in the map are removed, so preference entries skipped by the
        // constructor remain in the file; the result is always true.
        Set<URI> uriSet = mMapCookies.keySet();
        for (URI uri : uriSet) {
            editor.remove(uri.toString());
        }
        editor.commit();

        mMapCookies.clear();

        return true;
    }
}

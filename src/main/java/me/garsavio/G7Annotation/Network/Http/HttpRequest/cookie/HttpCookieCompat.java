package me.garsavio.G7Annotation.Network.Http.HttpRequest.cookie;

import java.util.ArrayList;
import java.util.List;

/**
 * A cookie's name and value, parsed from a Set-Cookie header or a stored "name=value" string.
 * Attributes (path, expires, ...) are dropped.
 */
public final class HttpCookieCompat {
    private final String mName;
    private final String mValue;

    public HttpCookieCompat(String name, String value) {
        mName = name;
        mValue = value;
    }

    /**
     * Parses "a=1; Path=/" into [a=1], and a header holding several cookies separated by commas
     * into one cookie each. Parts without "=" are skipped.
     */
    public static List<HttpCookieCompat> parse(String header) {
        List<HttpCookieCompat> cookies = new ArrayList<HttpCookieCompat>();
        if (header == null) {
            return cookies;
        }
        if (header.regionMatches(true, 0, "set-cookie:", 0, 11)) {
            header = header.substring(11);
        }
        for (String part : header.split(",(?=[^;,]*=)")) {
            String pair = part.split(";", 2)[0].trim();
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.add(new HttpCookieCompat(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim()));
            }
        }
        return cookies;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HttpCookieCompat)) {
            return false;
        }
        HttpCookieCompat other = (HttpCookieCompat) o;
        return mName.equalsIgnoreCase(other.mName) && mValue.equals(other.mValue);
    }

    @Override
    public int hashCode() {
        return mName.toLowerCase().hashCode() * 31 + mValue.hashCode();
    }

    @Override
    public String toString() {
        return mName + "=" + mValue;
    }
}

/*
 * Part of the backend stand-in (StubServer): a minimal JSON reader and writer over Map, List,
 * String, Number and Boolean. The writer escapes every non-ASCII character as \\uXXXX, so bodies
 * survive the app's URL-decoding in any default charset.
 */
package me.garsavio.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    /** An object from alternating keys and values, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            for (Object o : (List<?>) v) {
                if (b.charAt(b.length() - 1) != '[') b.append(',');
                write(b, o);
            }
            b.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else {
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    /** Parses a JSON text; throws IllegalArgumentException when it is not one. */
    static Object parse(String text) {
        Json p = new Json(text == null ? "" : text);
        Object v = p.value();
        p.skip();
        if (p.i != p.s.length()) throw new IllegalArgumentException("trailing text");
        return v;
    }

    /** The JSON array in text as a list of objects, or null when it is not one. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> objects(String text) {
        try {
            Object v = parse(text);
            if (!(v instanceof List)) return null;
            for (Object o : (List<?>) v) if (!(o instanceof Map)) return null;
            return (List<Map<String, Object>>) v;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    private char next() {
        skip();
        if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
        return s.charAt(i++);
    }

    private Object value() {
        char c = next();
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            skip();
            if (i < s.length() && s.charAt(i) == '}') { i++; return m; }
            do {
                if (next() != '"') throw new IllegalArgumentException("key expected");
                String key = string();
                if (next() != ':') throw new IllegalArgumentException(": expected");
                m.put(key, value());
                c = next();
            } while (c == ',');
            if (c != '}') throw new IllegalArgumentException("} expected");
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            skip();
            if (i < s.length() && s.charAt(i) == ']') { i++; return l; }
            do {
                l.add(value());
                c = next();
            } while (c == ',');
            if (c != ']') throw new IllegalArgumentException("] expected");
            return l;
        }
        if (c == '"') return string();
        int start = --i;
        while (i < s.length() && "{}[],:\" \t\r\n".indexOf(s.charAt(i)) < 0) i++;
        String word = s.substring(start, i);
        if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
        if (word.equals("null")) return null;
        try {
            return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad value " + word);
        }
    }

    private String string() {
        StringBuilder b = new StringBuilder();
        while (true) {
            if (i >= s.length()) throw new IllegalArgumentException("open string");
            char c = s.charAt(i++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(i++);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                default: b.append(e);
            }
        }
    }
}

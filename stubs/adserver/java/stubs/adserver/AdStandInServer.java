/*
 * Stand-in for the bundled ad SDK's ad server (com.pelbedex). Not the ad network: a small local
 * HTTP server that answers the SDK's five request endpoints (appreq banner, fullreq full-screen
 * start, insreq insert, pushreq notification, wallreq offer wall) with the ads of a file it is
 * given (stubs/adserver/ads.txt), and serves what those ads point at: plain one-colour PNG
 * pictures, stat URLs that count shows and clicks, a small HTML page and a small .apk file.
 * It keeps a log of every request so tests can see what the SDK sent.
 *
 * Run alone (JDK 17): java stubs/adserver/java/stubs/adserver/AdStandInServer.java --port 18081 --ads stubs/adserver/ads.txt
 * The app reads the server host from the string hqsb_server_host (http://localhost:18081/ad/).
 */
package stubs.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AdStandInServer {
    /** The ad types each endpoint serves when the request names none. */
    private static final Map<String, String> defaultTypes = Map.of(
            "appreq", "1,2,3", "fullreq", "4", "insreq", "8", "pushreq", "5,6,9,10", "wallreq", "7");

    private final HttpServer server;
    private final List<Map<String, String>> ads;
    private final List<String> tabNames;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private int bannerTurn;
    /** Run alone, the log is also printed. */
    private boolean echo;

    private AdStandInServer(int port, Path adsFile) throws IOException {
        List<Map<String, String>> blocks = readBlocks(adsFile);
        List<String> tabs = new ArrayList<>();
        ads = new ArrayList<>();
        for (Map<String, String> b : blocks) {
            if (b.containsKey("apptypename")) {
                for (String t : b.get("apptypename").split(",")) {
                    tabs.add(t.trim());
                }
            } else {
                ads.add(b);
            }
        }
        tabNames = tabs;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/ad/", this::handle);
        server.start();
    }

    /** Starts the server on port (0: any free port) with the ads of adsFile. */
    public static AdStandInServer start(int port, Path adsFile) throws IOException {
        return new AdStandInServer(port, adsFile);
    }

    /** The SDK's server host for this server, ending in '/'. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/ad/";
    }

    /** Every request so far, one line each: method, path, '?', body. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = 18081;
        Path ads = Paths.get("stubs/adserver/ads.txt");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--ads")) ads = Paths.get(args[i + 1]);
        }
        AdStandInServer s = start(port, ads);
        s.echo = true;
        System.out.println("ad stand-in server at " + s.baseUrl());
    }

    /** Blocks of "key: value" lines, separated by blank lines; '#' starts a comment line. */
    private static List<Map<String, String>> readBlocks(Path file) throws IOException {
        List<Map<String, String>> blocks = new ArrayList<>();
        Map<String, String> cur = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String t = line.trim();
            if (t.startsWith("#")) continue;
            if (t.isEmpty()) {
                if (!cur.isEmpty()) blocks.add(cur);
                cur = new LinkedHashMap<>();
                continue;
            }
            int colon = t.indexOf(':');
            if (colon > 0) cur.put(t.substring(0, colon).trim(), t.substring(colon + 1).trim());
        }
        if (!cur.isEmpty()) blocks.add(cur);
        return blocks;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String line = ex.getRequestMethod() + " " + path + "?" + body;
            log.add(line);
            if (echo) System.out.println(line);
            String rest = path.substring("/ad/".length());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/ad";
            if (defaultTypes.containsKey(rest)) {
                send(ex, 200, "application/json", reply(rest, parseForm(body), base).getBytes(StandardCharsets.UTF_8));
            } else if (rest.startsWith("img/") && rest.endsWith(".png")) {
                String[] parts = rest.split("/");
                String[] size = parts.length == 3 ? parts[1].split("x") : new String[0];
                if (size.length != 2) {
                    send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", png(Integer.parseInt(size[0]), Integer.parseInt(size[1]), parts[2].hashCode()));
                }
            } else if (rest.startsWith("stat/")) {
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (rest.startsWith("page/") && rest.endsWith(".html")) {
                String id = rest.substring("page/".length(), rest.length() - ".html".length());
                String html = "<html><head><title>Ad " + id + "</title></head><body><h1>Ad " + id
                        + "</h1><p>The advertiser's page (stand-in).</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (rest.startsWith("apk/") && rest.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(rest.substring("apk/".length())));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** The form body as the SDK sends it: values not encoded, so split on '&' and the first '='. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return form;
    }

    /** {"contents":[the matching ads], "apptypename":[...]} for the offer wall. */
    private String reply(String endpoint, Map<String, String> form, String base) {
        String types = form.getOrDefault("adtype", defaultTypes.get(endpoint));
        if (types == null || types.isEmpty() || types.equals("null")) types = defaultTypes.get(endpoint);
        List<String> wanted = Arrays.asList(types.split(","));
        String pid = form.get("publisherid");
        List<Map<String, String>> picked = new ArrayList<>();
        for (Map<String, String> ad : ads) {
            boolean pidMatches = !ad.containsKey("publisherid") || ad.get("publisherid").equals(pid);
            if (wanted.contains(ad.get("adviewtype")) && pidMatches) picked.add(ad);
        }
        if (endpoint.equals("appreq") && !picked.isEmpty()) {
            // the banner shows another ad on each refresh
            synchronized (this) {
                Collections.rotate(picked, -(bannerTurn++ % picked.size()));
            }
        }
        List<String> stored = jsonStrings(form.get("fullaoids"));
        StringBuilder sb = new StringBuilder("{\"contents\":[");
        for (int i = 0; i < picked.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(adJson(picked.get(i), base, endpoint.equals("fullreq") ? stored : List.of()));
        }
        sb.append(']');
        if (endpoint.equals("wallreq")) {
            sb.append(",\"apptypename\":[");
            for (int i = 0; i < tabNames.size(); i++) {
                if (i > 0) sb.append(',');
                sb.append(quote(tabNames.get(i)));
            }
            sb.append(']');
        }
        return sb.append('}').toString();
    }

    /** An ad's keys as JSON strings, BASE replaced; fullendtime gives the end dates of stored ads. */
    private String adJson(Map<String, String> ad, String base, List<String> storedAoids) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : ad.entrySet()) {
            if (e.getKey().equals("publisherid")) continue;
            if (sb.length() > 1) sb.append(',');
            sb.append(quote(e.getKey())).append(':').append(quote(e.getValue().replace("BASE", base)));
        }
        sb.append(",\"fullendtime\":[");
        boolean first = true;
        for (String aoid : storedAoids) {
            for (Map<String, String> other : ads) {
                if (aoid.equals(other.get("aoid")) && other.containsKey("endtime")) {
                    if (!first) sb.append(',');
                    first = false;
                    sb.append("{\"id\":").append(quote(aoid)).append(",\"end_at\":").append(quote(other.get("endtime"))).append('}');
                }
            }
        }
        return sb.append("]}").toString();
    }

    /** The strings of a JSON array of strings such as ["1001","1002"]. */
    private static List<String> jsonStrings(String array) {
        List<String> out = new ArrayList<>();
        if (array == null) return out;
        for (String part : array.replace("[", "").replace("]", "").split(",")) {
            String t = part.trim();
            if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) out.add(t.substring(1, t.length() - 1));
        }
        return out;
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A w x h PNG of one opaque colour taken from seed. */
    static byte[] png(int w, int h, int seed) throws IOException {
        byte r = (byte) (64 + (seed & 0x7f)), g = (byte) (64 + ((seed >> 8) & 0x7f)), b = (byte) (64 + ((seed >> 16) & 0x7f));
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A small zip named like an app package; it is no real app, so installing it fails. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Placeholder for " + name + " from the ad stand-in server.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}

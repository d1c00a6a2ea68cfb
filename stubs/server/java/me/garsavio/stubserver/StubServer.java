/*
 * Stand-in for the app's own backend server (the hosts HostManager reads: R.string.test_* with
 * R.bool.on_test true, http://localhost:18080). A small HTTP server on this machine (JDK
 * com.sun.net.httpserver) over one in-memory Store, built with the tests only. It speaks the
 * protocol as the app's operations read it: form-encoded POSTs, a session cookie set at login,
 * 302 for a request that needs a login (which starts the app's auto-login), {"error_msg"} on
 * every error, problem details and problem titles URL-encoded twice, uploads served back under
 * /media/. The doctor side is the one of the app's debug screen: log in with is_doctor=1, take a
 * problem, post a reply.
 *
 * Start: StubServer.start(port) (DEFAULT_PORT for the app's configured host, 0 for any free
 * port), stop(). From a shell: java -cp target/test-classes me.garsavio.stubserver.StubServer [port]
 */
package me.garsavio.stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static me.garsavio.stubserver.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final int DEFAULT_PORT = 18080;
    private static final String SESSION = "sessionid";

    /** The in-memory data; tests seed and inspect it (addUser, addDoctor, markPaid, ...). */
    public final Store store = new Store();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Random random = new Random();

    private interface Handler {
        void handle(Call c) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        http.createContext("/", this::dispatch);
        routes();
        http.start();
    }

    /** Starts serving on localhost at port (0: any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The origin to give HostManager, e.g. http://localhost:18080. */
    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stand-in server on " + server.url());
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void routes() {
        // start path and daily data
        on("GET", "/api/launch_request/", c -> c.send(200,
                obj("index_image_list", List.of(), "force_daily_request", false, "online_vip", true)));
        on("GET", "/api/daily_request/", this::dailyRequest);
        on("GET", "/pub/usage", c -> {
            store.usage.merge(c.arg("entity"), 1, Integer::sum);
            c.send(200, obj("success", true));
        });
        on(null, "/api/user_push_info/", this::pushInfo);
        on("GET", "/api/forum/polling/", c -> {
            if (!c.loggedIn()) return;
            if (!c.arg("switch").isEmpty()) c.user.forumReplyPush = c.arg("switch").equals("1");
            c.send(200, obj("succeed", true, "result", c.user.forumReplyPush));
        });
        // accounts and personal info
        on("POST", "/ssl/api/accounts/login/", this::login);
        on("POST", "/api/accounts/register_ex/", this::register);
        on("POST", "/api/accounts/send_activate_code/", this::sendActivateCode);
        on("POST", "/api/accounts/activate/", this::activate);
        on(null, "/api/patient_profile/", this::patientProfile);
        on("POST", "/api/v4/personal_info/?", this::personalInfo);
        on("POST", "/api/v4/alter_personal_info/", this::personalInfo);
        on("GET", "/api/v4/get_nick_name/", c -> {
            if (c.loggedIn()) c.send(200, obj("nick_name", c.user.nick));
        });
        // badges and forum
        on("GET", "/api/get_badge_new/", this::badge);
        on("GET", "/api/forum/my_reminds/", c -> {
            if (c.loggedIn()) c.send(200, obj("succeed", true, "msg", "",
                    "result", obj("reply_num", c.user.forumReminds, "news_num", 0)));
        });
        on("GET", "/api/forum/topics/1/", this::topics);
        on("POST", "/api/forum/topic/add/1/", this::addTopic);
        // media
        on("POST", "/files/upload/", this::upload);
        on("GET", "/media/(.+)", this::media);
        // problems: patient side, clinic Q&A, doctor side
        on("POST", "/api/v4/free_problem/create/", this::createProblem);
        on("GET", "/api/problem/", this::problemList);
        on("GET", "/api/problem/(\\d+)/detail/", this::problemDetail);
        on("POST", "/api/v4/problem/(\\d+)/content/patient_create/", this::patientReply);
        on("GET", "/api/clinic/problem/", this::clinicProblems);
        on("GET", "/api/clinic/problem/(\\d+)/assign/", this::assign);
        on("POST", "/api/problem/(\\d+)/content/creation/", this::doctorReply);
        on("GET", "/api/alert/android_push/problem_reply/", this::replyPoll);
        // orders: unpaid until a test pays them (Store.markPaid, or this hook)
        on("GET", "/api/v4/order_info/(\\w+)/", this::orderInfo);
        on("POST", "/stub/pay/(\\w+)/?", c -> {
            if (store.markPaid(c.group(1))) c.send(200, obj("success", true));
            else c.error(404, "订单不存在");
        });
        // asking a doctor: queue, delete, phone orders, rating (issue 14)
        on("GET", "/api/v5/limit_ask/infos/", this::limitInfo);
        on("GET", "/api/v4/queued_problem/(\\d+)", this::queuedProblem);
        on("GET", "/api/v4/queued_problem/(\\d+)/accelerate", this::accelerate);
        on("POST", "/api/problem/(\\d+)/deletion/", this::deleteProblem);
        on("GET", "/api/clinic/user_order/", this::phoneOrders);
        on("POST", "/api/problem/(\\d+)/assess/", this::assess);
        on(null, "/api/v4/similar_problem/", this::similarAnsweredProblems);
        on("GET", "/api/similar_content/", this::similarContent);
    }

    private void dispatch(HttpExchange x) {
        try {
            synchronized (store) {
                Call c = new Call(x);
                String path = x.getRequestURI().getPath();
                for (Route r : routes) {
                    c.match = r.path.matcher(path);
                    if ((r.method == null || r.method.equals(x.getRequestMethod())) && c.match.matches()) {
                        r.handler.handle(c);
                        return;
                    }
                }
                System.err.println("stub server: no endpoint for " + x.getRequestMethod() + " " + path);
                c.error(404, "no endpoint " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] body = Json.write(obj("error_msg", "server error: " + e)).getBytes(UTF_8);
                x.sendResponseHeaders(500, body.length);
                x.getResponseBody().write(body);
            } catch (IOException | RuntimeException ignored) {
                // headers were already sent
            }
        } finally {
            x.close();
        }
    }

    /** One request: its arguments (query, form or multipart), session user, and the reply. */
    private final class Call {
        final HttpExchange x;
        final Map<String, String> args = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Store.User user;
        Matcher match;

        Call(HttpExchange x) throws IOException {
            this.x = x;
            parseForm(x.getRequestURI().getRawQuery());
            byte[] body = x.getRequestBody().readAllBytes();
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(new String(body, UTF_8));
            }
            user = sessionUser();
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) args.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }

        private void multipart(byte[] body, String boundary) {
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
            Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher n = name.matcher(head < 0 ? "" : part.substring(0, head));
                if (!n.find()) continue;
                String data = part.substring(head + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                Matcher f = fileName.matcher(part.substring(0, head));
                if (f.find()) {
                    files.put(n.group(1), data.getBytes(ISO_8859_1));
                    fileNames.put(n.group(1), f.group(1));
                } else {
                    args.put(n.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }

        private Store.User sessionUser() {
            for (String header : x.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(SESSION) && store.sessions.containsKey(kv[1])) {
                        return store.sessions.get(kv[1]);
                    }
                }
            }
            return null;
        }

        String arg(String key) {
            return args.getOrDefault(key, "");
        }

        int intArg(String key, int def) {
            try {
                return Integer.parseInt(arg(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String group(int i) {
            return match.group(i);
        }

        /** True when a user is logged in; otherwise answers 302, which starts the app's auto-login. */
        boolean loggedIn() throws IOException {
            if (user != null) return true;
            x.getResponseHeaders().add("Location", "/accounts/login/");
            error(302, "请先登录");
            return false;
        }

        void setSession(Store.User u) {
            x.getResponseHeaders().add("Set-Cookie", SESSION + "=" + store.newSession(u) + "; Path=/");
        }

        void send(int code, Object json) throws IOException {
            sendBytes(code, "application/json; charset=utf-8", Json.write(json).getBytes(UTF_8));
        }

        void error(int code, String message) throws IOException {
            send(code, obj("error_msg", message));
        }

        void sendBytes(int code, String type, byte[] body) throws IOException {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** URL-encoded twice: the app's problem detail and list run URLDecoder.decode twice. */
    private static String encodeTwice(String s) {
        return URLEncoder.encode(URLEncoder.encode(s, UTF_8), UTF_8);
    }

    private static <T> List<T> page(List<T> list, int start, int count) {
        int from = Math.min(Math.max(start, 0), list.size());
        return list.subList(from, Math.min(list.size(), from + Math.max(count, 0)));
    }

    // ---- start path ----

    private void dailyRequest(Call c) throws IOException {
        List<Object> clinics = new ArrayList<>();
        Store.CLINICS.forEach((no, name) -> clinics.add(obj("clinic_no", no, "clinic_name", name,
                "clinic_free_quota_info", "每天可免费提问" + store.dailyFreeProblems + "次", "ask_welcome_info", "",
                "symptom_desc_info", "", "clinic_icon", "", "tag_keywords", List.of(), "doctor_recommends", List.of())));
        c.send(200, obj("ask_welcome_info", "请详细描述您的症状，医生会尽快回复。", "clinic_list", clinics,
                "news_tabs", List.of(), "index_image", obj("id", -1, "type", "", "image_url", ""),
                "loading_image_url", "", "price", store.problemPrice,
                "after_24_hours_refund_hint", "医生24小时内未回复将全额退款", "similar_problem_hint", "",
                "symptom_desc_info", "", "clinic_disclaimer_info", "", "contact_number", "",
                "health_info_no_disease_info", "", "new_version", c.arg("app_ver"), "new_updates", ""));
    }

    /** A device's push switches; a POST sets one (type d, n or s; push 1 or 0). */
    private void pushInfo(Call c) throws IOException {
        Map<String, Object> flags = store.pushInfo.computeIfAbsent(c.arg("device_id"),
                id -> obj("doctor_push", true, "news_push", true, "short_news_push", true));
        String key = Map.of("d", "doctor_push", "n", "news_push", "s", "short_news_push").get(c.arg("type"));
        if (c.x.getRequestMethod().equals("POST") && key != null) flags.put(key, c.arg("push").equals("1"));
        c.send(200, flags);
    }

    // ---- accounts ----

    private void login(Call c) throws IOException {
        Store.User u = store.user(c.arg("username"));
        if (u == null || !u.password.equals(c.arg("password")) || ("1".equals(c.arg("is_doctor")) && !u.doctor)) {
            c.error(401, "用户名或密码错误");
            return;
        }
        if (!u.activated) {
            c.error(403, "账号未激活");
            return;
        }
        c.setSession(u);
        int left = Math.max(0, store.dailyFreeProblems - store.createdToday(u));
        c.send(200, obj("display_name", u.displayName(), "image", u.image, "has_bind_phone", false,
                "has_free", left > 0, "vip_info", obj("vip_status", u.vipStatus, "vip_type", "", "vip_autorenew", false,
                        "vip_desc", List.of()),
                "available", String.valueOf(left > 0), "text", "今天还可以免费提问" + left + "次",
                "problem_left", String.valueOf(left), "user_current_problem", "", "user_name", u.nick));
    }

    private void register(Call c) throws IOException {
        String username = c.arg("username"), password = c.arg("password1");
        if (username.isEmpty() || password.isEmpty()) {
            c.error(400, "用户名和密码不能为空");
        } else if (!password.equals(c.arg("password2"))) {
            c.error(400, "两次输入的密码不一致");
        } else if (store.user(username) != null) {
            c.error(400, "该用户名已被注册");
        } else {
            c.setSession(store.register(username, password));
            c.send(200, obj("success", true));
        }
    }

    private void sendActivateCode(Call c) throws IOException {
        Store.User u = store.user(c.arg("phone"));
        if (u == null) {
            c.error(400, "该号码尚未注册");
            return;
        }
        u.activationCode = String.format("%06d", random.nextInt(1000000));
        c.send(200, obj("success", true));
    }

    private void activate(Call c) throws IOException {
        Store.User u = store.user(c.arg("username"));
        if (u == null || u.activationCode == null || !u.activationCode.equals(c.arg("activation_num"))) {
            c.error(400, "验证码错误");
            return;
        }
        u.activated = true;
        u.activationCode = null;
        c.send(200, obj("success", true));
    }

    private void patientProfile(Call c) throws IOException {
        if (!c.loggedIn()) return;
        List<Store.Profile> profiles = c.user.profiles;
        int id = c.intArg("id", -1);
        Store.Profile found = profiles.stream().filter(p -> p.id == id).findFirst().orElse(null);
        switch (c.x.getRequestMethod()) {
            case "GET":
                List<Object> list = new ArrayList<>();
                profiles.stream().filter(p -> id == -1 || p == found).forEach(p -> list.add(profile(p)));
                c.send(200, list);
                break;
            case "POST":
                if (found == null && id != -1) {
                    c.error(404, "没有该就诊人");
                    return;
                }
                Store.Profile p = found != null ? found : new Store.Profile(store.newId());
                if (found == null) profiles.add(p);
                p.name = c.arg("name");
                p.birthday = c.arg("birthday");
                p.sex = c.arg("sex");
                p.tag = c.arg("tag");
                c.send(200, profile(p));
                break;
            case "DELETE":
                if (found == null) {
                    c.error(404, "没有该就诊人");
                    return;
                }
                profiles.remove(found);
                c.send(200, obj("success", true));
                break;
            default:
                c.error(405, "method not allowed");
        }
    }

    private static Map<String, Object> profile(Store.Profile p) {
        int age = 0;
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(p.birthday));
            Calendar now = Calendar.getInstance();
            age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        } catch (java.text.ParseException e) {
            // no birthday: age 0
        }
        return obj("id", p.id, "name", p.name, "sex", p.sex, "age", Math.max(age, 0), "birthday", p.birthday, "tag", p.tag);
    }

    /** /api/v4/personal_info (nick_name and/or image) and /api/v4/alter_personal_info/ (nick_name). */
    private void personalInfo(Call c) throws IOException {
        if (!c.loggedIn()) return;
        if (!c.arg("nick_name").isEmpty()) c.user.nick = c.arg("nick_name");
        if (!c.arg("image").isEmpty()) c.user.image = c.arg("image");
        c.send(200, obj("success", true, "msg", "", "nick_name", c.user.nick, "image", c.user.image));
    }

    // ---- badges and forum ----

    private void badge(Call c) throws IOException {
        if (!c.loggedIn()) return;
        long replies = store.problemsOf(c.user.username).stream().filter(p -> p.unreadReply).count();
        c.send(200, obj("reply_num", replies, "inquiry_num", 0, "info_channel_num", 0, "alert_news_num", 0));
    }

    /** Topics by last activity, 20 a page; reviewed_date asks for those older than it. */
    private void topics(Call c) throws IOException {
        String before = c.arg("reviewed_date");
        List<Object> result = new ArrayList<>();
        store.topics().stream().sorted(Comparator.comparing((Store.Topic t) -> t.reviewedDate).reversed())
                .filter(t -> before.isEmpty() || t.reviewedDate.compareTo(before) < 0).limit(20)
                .forEach(t -> result.add(topic(t)));
        c.send(200, obj("succeed", true, "msg", "", "result", result));
    }

    private static Map<String, Object> topic(Store.Topic t) {
        return obj("id", t.id, "title", t.title, "content", t.content, "images", t.images,
                "nickname", t.author.displayName(), "portrait", t.author.image, "created_time", t.createdTime,
                "reviewed_date", t.reviewedDate, "pv", t.pv, "review_num", t.reviewNum, "favor_num", t.favorNum,
                "is_top", false, "is_hot", false, "is_elite", false, "is_favor", false);
    }

    private void addTopic(Call c) throws IOException {
        if (!c.loggedIn()) return;
        if (c.arg("title").trim().isEmpty() || c.arg("content").trim().isEmpty()) {
            c.error(400, "标题和内容不能为空");
            return;
        }
        List<String> images = new ArrayList<>();
        Object sent = c.arg("images").isEmpty() ? null : Json.parse(c.arg("images"));
        if (sent instanceof List) {
            for (Object image : (List<?>) sent) {
                if (image != null && !image.toString().isEmpty()) images.add(image.toString());
            }
        }
        Store.Topic t = store.addTopic(c.user.username, c.arg("title"), c.arg("content"), images);
        c.send(200, obj("succeed", true, "msg", "", "result", topic(t)));
    }

    // ---- media ----

    private void upload(Call c) throws IOException {
        if (!c.loggedIn()) return;
        byte[] data = c.files.get("file");
        if (data == null) {
            c.error(400, "没有上传文件");
            return;
        }
        String name = c.fileNames.get("file");
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.\\w]", "") : "";
        String dir = c.arg("type").matches("[a-z]+") ? c.arg("type") : "file";
        String path = dir + "/" + store.newId() + ext;
        store.media.put(path, data);
        c.send(200, obj("file", path));
    }

    /** An upload by its path, or by the thumbnail name s_<name> (HostManager.getMediaImageThumbUrl). */
    private void media(Call c) throws IOException {
        String path = c.group(1);
        byte[] data = store.media.get(path);
        int slash = path.lastIndexOf('/') + 1;
        if (data == null && path.startsWith("s_", slash)) {
            data = store.media.get(path.substring(0, slash) + path.substring(slash + 2));
        }
        if (data == null) {
            c.error(404, "文件不存在");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        c.sendBytes(200, type == null ? "application/octet-stream" : type, data);
    }

    // ---- problems ----

    /** The post content of a request, or null after answering 400 when it holds no items. */
    private static String content(Call c) throws IOException {
        List<Map<String, Object>> items = Json.objects(c.arg("content"));
        if (items == null || items.isEmpty()) {
            c.error(400, "内容不能为空");
            return null;
        }
        return c.arg("content");
    }

    private Store.Problem problem(Call c) throws IOException {
        Store.Problem p = store.problem(Integer.parseInt(c.group(1)));
        if (p == null) c.error(404, "问题不存在");
        return p;
    }

    private void createProblem(Call c) throws IOException {
        if (!c.loggedIn()) return;
        String content = content(c);
        if (content == null) return;
        Store.Problem p = store.createProblem(c.user, c.arg("title"), c.intArg("clinic_no", -1), c.arg("doc_type"), content);
        boolean queued = p.status == 9;
        c.send(200, obj("accelerated_status", queued ? "l" : "na", "problem_id", queued ? "" : String.valueOf(p.id),
                "is_current", queued ? 0 : 1, "is_exceed_limit", queued ? 1 : 0,
                "queued_problem_id", queued ? String.valueOf(p.id) : ""));
    }

    private void problemList(Call c) throws IOException {
        if (!c.loggedIn()) return;
        List<Object> list = new ArrayList<>();
        for (Store.Problem p : page(store.problemsOf(c.user.username), c.intArg("start_num", 0), c.intArg("limit", 20))) {
            list.add(summary(p));
        }
        c.send(200, list);
    }

    /** A ProblemSummary; its title is URL-encoded twice, as ProblemListOperation decodes it. */
    private static Map<String, Object> summary(Store.Problem p) {
        Store.User d = p.doctor;
        return obj("problem_id", String.valueOf(p.id), "title", encodeTwice(p.title), "status", p.status,
                "created_time_ms", p.createdMs, "clinic_no", p.clinicNo, "clinic_name", Store.CLINICS.getOrDefault(p.clinicNo, ""),
                "doctor_id", d == null ? "" : String.valueOf(d.id), "doctor_name", d == null ? "" : d.displayName(),
                "price", 0, "price_info", "免费", "is_viewed", !p.unreadReply);
    }

    /**
     * The owner, a doctor, or (for an answered problem) anyone may read it; the owner reading it
     * clears its reply badge. The body is URL-encoded twice.
     */
    private void problemDetail(Call c) throws IOException {
        Store.Problem p = problem(c);
        if (p == null) return;
        boolean mine = c.user == p.owner;
        if (!mine && p.doctor == null && (c.user == null || !c.user.doctor)) {
            if (c.loggedIn()) c.error(403, "无权查看该问题");
            return;
        }
        if (mine) p.unreadReply = false;
        List<Object> batches = new ArrayList<>();
        int patientPosts = 0;
        for (Store.Batch b : p.batches) {
            if (b.type.equals("p")) patientPosts++;
            batches.add(obj("id", String.valueOf(b.id), "type", b.type, "created_time_ms", b.createdMs,
                    "fast_answer_info", "", "content", b.content));
        }
        Store.User d = p.doctor;
        String body = Json.write(obj("problem_id", String.valueOf(p.id), "title", p.title, "status", p.status,
                "clinic_no", p.clinicNo, "is_mine", mine,
                "doctor", d == null ? obj() : obj("id", String.valueOf(d.id), "name", d.displayName(), "title", d.title,
                        "image", d.image),
                "share_link", "http://" + c.x.getRequestHeaders().getFirst("Host") + "/webapp/problem/" + p.id + "/",
                "exceed_limit_string", mine && store.followUpsUsed(p) ? "免费追问次数已用完，继续追问需要付费" : "", "interactive_count", Math.max(patientPosts - 1, 0), "interactive_string", "",
                "has_patient_meta", p.patientMeta != null, "content", batches));
        c.sendBytes(200, "text/plain; charset=utf-8", encodeTwice(body).getBytes(UTF_8));
    }

    private void patientReply(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p = problem(c);
        if (p == null) return;
        if (p.owner != c.user) {
            c.error(403, "只能追问自己的问题");
            return;
        }
        if (store.followUpsUsed(p)) {
            c.error(403, "免费追问次数已用完");
            return;
        }
        String content = content(c);
        if (content == null) return;
        c.send(200, obj("content_id", store.addBatch(p, "p", content).id, "user_balance", 0));
    }

    /** Answered problems of the clinics in clinic_nos (or clinic_no), newest or most favoured first. */
    private void clinicProblems(Call c) throws IOException {
        List<String> clinics = Arrays.asList((c.arg("clinic_nos") + "," + c.arg("clinic_no")).split(","));
        String tag = c.arg("query_tag");
        List<Store.Problem> answered = new ArrayList<>();
        for (Store.Problem p : store.problems.values()) {
            String ask = Store.firstText(p, "p"), answer = Store.firstText(p, "d");
            if (clinics.contains(String.valueOf(p.clinicNo)) && p.doctor != null && !answer.isEmpty()
                    && (tag.isEmpty() || ask.contains(tag) || answer.contains(tag))) {
                answered.add(0, p);
            }
        }
        if (c.intArg("sort", 1) == 0) answered.sort(Comparator.comparingInt((Store.Problem p) -> p.favorNum).reversed());
        List<Object> list = new ArrayList<>();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Store.Problem p : page(answered, c.intArg("start_num", 0), c.intArg("count", 20))) {
            Store.User d = p.doctor;
            list.add(obj("problem_id", String.valueOf(p.id), "ask", Store.firstText(p, "p"), "answer", Store.firstText(p, "d"),
                    "doc_id", String.valueOf(d.id), "doc_name", d.displayName(), "image", d.image, "clinic_title", d.title,
                    "hospital", d.hospital, "level_title", d.title, "favor_num", p.favorNum, "is_favor", false,
                    "is_answer_audio", false, "time", time.format(new Date(p.createdMs)), "clinic_no", p.clinicNo,
                    "clinic_name", Store.CLINICS.getOrDefault(p.clinicNo, "")));
        }
        c.send(200, list);
    }

    /** A doctor takes a problem that no other doctor has. */
    private void assign(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p = problem(c);
        if (p == null || !mayAnswer(c, p)) return;
        p.doctor = c.user;
        if (p.status == 1 || p.status == 9) p.status = 2;
        c.send(200, obj("success", true));
    }

    private static boolean mayAnswer(Call c, Store.Problem p) throws IOException {
        if (!c.user.doctor) {
            c.error(403, "只有医生可以回答");
            return false;
        }
        if (p.doctor != null && p.doctor != c.user) {
            c.error(403, "该问题已由其他医生接诊");
            return false;
        }
        return true;
    }

    /** The doctor side's reply (doctor=1, content): the problem is answered and its owner badged. */
    private void doctorReply(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p = problem(c);
        if (p == null || !mayAnswer(c, p)) return;
        if (!"1".equals(c.arg("doctor"))) {
            c.error(400, "doctor=1 expected");
            return;
        }
        String content = content(c);
        if (content == null) return;
        c.send(200, obj("content_id", store.reply(p, c.user, content).id));
    }

    /** Doctor replies to the user's problems after last_time (ms); the answer's time is the next last_time. */
    private void replyPoll(Call c) throws IOException {
        long since;
        try {
            since = Long.parseLong(c.arg("last_time"));
        } catch (NumberFormatException e) {
            since = 0;
        }
        List<Object> replies = new ArrayList<>();
        for (Store.Problem p : store.problemsOf(c.arg("username"))) {
            for (Store.Batch b : p.batches) {
                if (b.type.equals("d") && b.createdMs > since) replies.add(obj("problem_id", p.id, "content_id", b.id));
            }
        }
        c.send(200, obj("time", String.valueOf(System.currentTimeMillis()), "replies", replies));
    }

    private void orderInfo(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Order o = store.order(c.group(1));
        if (o == null || o.owner != c.user) c.error(404, "订单不存在");
        else c.send(200, obj("is_paid", o.paid));
    }

    // ---- asking a doctor: queue, delete, phone orders, rating (issue 14) ----

    /** The free-question limit of the day, as the queue screen heads it. */
    private void limitInfo(Call c) throws IOException {
        if (!c.loggedIn()) return;
        int left = Math.max(0, store.dailyFreeProblems - store.createdToday(c.user));
        c.send(200, obj("header", left > 0 ? "今天还可以免费提问" + left + "次" : "今天的免费提问次数已用完",
                "subheader", "每天可免费提问" + store.dailyFreeProblems + "次，超出的问题将排队等候"));
    }

    /** A queued problem of the user: its place among all queued problems, prices, free acceleration. */
    private void queuedProblem(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p = problem(c);
        if (p == null) return;
        if (p.owner != c.user || p.status != 9) {
            c.error(404, "该问题不在排队中");
            return;
        }
        int ahead = store.queuedBefore(p);
        c.send(200, obj("queued_problem_id", String.valueOf(p.id), "status", "l", "waiting_num", ahead,
                "doctor_num", store.doctorCount(), "waiting_time", String.format("%d:%02d:00", ahead / 6, ahead % 6 * 10),
                "accelerate_price", store.problemPrice, "vip_price", store.problemPrice * 3,
                "can_free_accelerate", store.mayAccelerateFree(c.user), "accelerate_num", 0,
                "is_current", ahead == 0 ? 1 : 0, "last_day", 0, "limit_day", 1, "next_available_date", ""));
    }

    /** The day's one free acceleration: the queued problem becomes a new one. */
    private void accelerate(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p = problem(c);
        if (p == null) return;
        if (p.owner != c.user || p.status != 9 || !store.mayAccelerateFree(c.user)) {
            c.error(403, "不能免费加速");
            return;
        }
        store.accelerate(p);
        c.send(200, obj("problem_id", String.valueOf(p.id)));
    }

    private void deleteProblem(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p = problem(c);
        if (p == null) return;
        if (p.owner != c.user) {
            c.error(403, "只能删除自己的问题");
            return;
        }
        store.deleteProblem(p);
        c.send(200, obj("success", true));
    }

    private void phoneOrders(Call c) throws IOException {
        if (!c.loggedIn()) return;
        List<Object> list = new ArrayList<>();
        for (Store.PhoneOrder o : store.phoneOrdersOf(c.user)) {
            Store.User d = o.doctor;
            list.add(obj("order_id", o.id, "problem_id", o.problem == null ? "" : String.valueOf(o.problem.id),
                    "problem_title", o.problem == null ? "" : o.problem.title,
                    "doctor", obj("id", String.valueOf(d.id), "name", d.displayName(), "title", d.title, "image", d.image),
                    "cost", o.cost, "status", o.status, "time", o.time, "is_viewed", o.viewed));
        }
        c.send(200, list);
    }

    /** The owner rates the doctor's answer (star 1-5, remark); the problem is closed and comes back as a summary. */
    private void assess(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p = problem(c);
        if (p == null) return;
        int star = c.intArg("star", 0);
        if (p.owner != c.user || p.doctor == null) {
            c.error(403, "不能评价该问题");
        } else if (star < 1 || star > 5) {
            c.error(400, "请选择评分");
        } else {
            store.assess(p, star, "null".equals(c.arg("remark")) ? "" : c.arg("remark"), c.arg("blacklist").equals("1"));
            c.send(200, summary(p));
        }
    }

    /** Answered problems like the given one (same clinic) or holding the query, newest first. */
    private List<Object> similar(Call c) {
        Store.Problem to = store.problem(c.intArg("problem_id", -1));
        String query = c.arg("query").trim();
        List<Object> list = new ArrayList<>();
        for (Store.Problem p : store.problems.values()) {
            String ask = Store.firstText(p, "p"), answer = Store.firstText(p, "d");
            if (p == to || p.doctor == null || answer.isEmpty()) continue;
            if (to != null ? p.clinicNo == to.clinicNo : query.isEmpty() || ask.contains(query) || answer.contains(query)) {
                Store.User d = p.doctor;
                list.add(0, obj("id", String.valueOf(p.id), "ask", ask, "answer", answer, "is_audio", false,
                        "doctor", obj("id", String.valueOf(d.id), "name", d.displayName(), "title", d.title,
                                "hospital", d.hospital, "image", d.image, "clinic", Store.CLINICS.getOrDefault(d.clinicNo, ""),
                                "level_title", d.title)));
            }
        }
        return list;
    }

    private void similarAnsweredProblems(Call c) throws IOException {
        c.send(200, page(similar(c), c.intArg("start_num", 0), c.intArg("count", 20)));
    }

    /** A problem's related content: its similar problems (no disease, recommendation or channel here). */
    private void similarContent(Call c) throws IOException {
        c.send(200, obj("recommends", List.of(), "similar_problems", similar(c)));
    }
}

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
        // asking a doctor: queue, delete, phone orders, rating
        on("GET", "/api/v5/limit_ask/infos/", this::limitInfo);
        on("GET", "/api/v4/queued_problem/(\\d+)", this::queuedProblem);
        on("GET", "/api/v4/queued_problem/(\\d+)/accelerate", this::accelerate);
        on("POST", "/api/problem/(\\d+)/deletion/", this::deleteProblem);
        on("GET", "/api/clinic/user_order/", this::phoneOrders);
        on("POST", "/api/problem/(\\d+)/assess/", this::assess);
        on("GET", "/api/similar_content/", this::similarContent);
        // forum details, received replies, web pages
        on("GET", "/api/forum/reviews/(\\d+)/", this::reviews);
        on("POST", "/api/forum/review/add/(\\d+)/", this::addReview);
        on("POST", "/api/forum/topic/favor/(\\d+)/", this::likeTopic);
        on("POST", "/api/forum/topic/collect/(\\d+)/", this::collectTopic);
        on("GET", "/api/forum/my_collections/", this::collections);
        on("GET", "/api/forum/msgs/", this::forumMessages);
        on(null, "/api/forum/mark_reminds/", c -> {
            if (!c.loggedIn()) return;
            store.markRemindsRead(c.user);
            c.send(200, obj("succeed", true));
        });
        on("GET", "/webapp/received_comments/", this::receivedCommentsPage);
        on(null, "/api/v4/(doctor|disease|pedia|problem)/favor/", this::favorV4);
        on(null, "/api/news/favors/", this::favoredNews);
        // news, comments and health programs
        on("GET", "/api/news/", this::newsList);
        on("GET", "/api/news/(\\d+)/", c -> {
            Store.News n = store.news(Integer.parseInt(c.group(1)));
            if (n == null) c.error(404, "新闻不存在");
            else c.send(200, news(n, c.arg("deviceId")));
        });
        on("POST", "/api/v4/news/(\\d+)/add_comment/", this::addNewsComment);
        on("POST", "/api/news/(\\d+)/share/", c -> {
            Store.News n = store.news(Integer.parseInt(c.group(1)));
            if (n == null) c.error(404, "新闻不存在");
            else c.send(200, obj("success", true, "share_num", ++n.shareNum));
        });
        on("POST", "/api/news/(\\d+)/(favor|unfavor)/", this::favorNews);
        on("GET", "/webapp/news/(\\d+)/(detail_v2|comments_v2|comments)/", this::newsPage);
        on("GET", "/api/v4/health_program/list/", this::programList);
        on("GET", "/api/v4/health_program/(\\d+)/get_subscribe_status/", c -> {
            Store.Program p = store.program(Integer.parseInt(c.group(1)));
            if (p == null) c.error(404, "计划不存在");
            else c.send(200, obj("program", program(p, subscription(c, p)), "subscribe", subscription(c, p) != null));
        });
        on("POST", "/api/v4/health_program/(\\d+)/subscribe/", this::subscribeProgram);
        on("GET", "/api/v4/health_program/(\\d+)/subscribe_info/", c -> {
            Store.Subscription sub = subscriptionOf(c);
            if (sub != null) c.send(200, obj("image", sub.info.getOrDefault("pre_image", ""),
                    "birthday", sub.info.getOrDefault("birthday", ""), "sex", sub.info.getOrDefault("sex", ""),
                    "nickname", sub.info.getOrDefault("nickname", ""), "weight", sub.info.getOrDefault("init_weight", "")));
        });
        on("POST", "/api/v4/health_program/(\\d+)/personal_info/", c -> {
            Store.Subscription sub = subscriptionOf(c);
            if (sub == null) return;
            if (!c.arg("image").isEmpty()) sub.info.put("pre_image", c.arg("image"));
            if (!c.arg("after_image").isEmpty()) sub.info.put("after_image", c.arg("after_image"));
            c.send(200, obj("avatar_url", sub.info.getOrDefault("pre_image", "")));
        });
        on("POST", "/api/v4/health_program/(\\d+)/record/", this::recordWeight);
        on("POST", "/api/v4/health_program/(\\d+)/comment/", this::programComment);
        on("GET", "/api/v4/health_program/(\\d+)/rank_list/", this::rankList);
        on("POST", "/api/v4/health_program/(\\d+)/share_rank/", c -> c.send(200, obj("share_image", "",
                "share_link", "http://" + c.x.getRequestHeaders().getFirst("Host") + "/webapp/health_program/" + c.group(1) + "/rank/")));
        on("GET", "/api/v4/health_program/(\\d+)/related_info/", c -> {
            Store.Program p = store.program(Integer.parseInt(c.group(1)));
            if (p != null) c.send(200, obj("share_info", obj("content", "我在参加" + p.title, "image", "", "min_image", "")));
            else c.error(404, "计划不存在");
        });
        on("GET", "/api/v4/health_program/push_messages/", this::pushMessages);
        on("GET", "/webapp/health_program/(\\d+)/(index|history|tip/(\\d+))/", this::programPage);
        // reply polling and push
        on("POST", "/api/v4/push_stat", c -> {
            store.pushStats.merge(c.arg("type") + "/" + c.arg("source"), 1, Integer::sum);
            c.send(200, obj("success", true));
        });
        on("GET", "/api/push/", this::push);
        // payments: orders stay unpaid until a test marks them paid, balances are debited for real
        on("GET", "/api/vip/paid_problem/payment_info/", c -> {
            if (c.loggedIn()) c.send(200, paymentInfo(c.user, store.problemPrice));
        });
        on("GET", "/api/v4/to_doc_problem/payment_info/", c -> {
            if (c.loggedIn()) c.send(200, paymentInfo(c.user, priceOf(c.arg("type"))));
        });
        on(null, "/api/vip/paid_problem/create/", this::createPaidProblem);
        on("POST", "/api/v4/to_doc_problem/create/", this::createPaidProblem);
        on("POST", "/api/clinic/problem/(\\d+)/add_order/", this::addProblemOrder);
        on("POST", "/api/clinic/problem/(\\d+)/paid_by_balance/", this::payProblemByBalance);
        on("GET", "/api/v4/alipay/wap_token/", this::wapToken);
        on("GET", "/api/clinic/get_balance/", c -> {
            if (c.loggedIn()) c.send(200, obj("balance", store.balance(c.user)));
        });
        on("POST", "/api/clinic/balance/add_order/", this::addBalanceOrder);
        on("POST", "/api/clinic/balance_refund_request/", this::refundRequest);
        on("POST", "/ssl/api/vip/paid/phone_card", this::phoneCardPay);
        on("GET", "/ssl/api/vip/check_paid/phone_card", c -> orderCheck(c, "充值卡支付失败"));
        on("GET", "/ssl/api/vip/user/bank_card", this::bankCards);
        on("POST", "/ssl/api/vip/paid/unionpay(/fast)?", this::unionPaySubmit);
        on("GET", "/ssl/api/vip/check_paid/unionpay", c -> orderCheck(c, "银行尚未确认付款"));
        on("POST", "/api/clinic/user_order/creation/", this::createPhoneOrder);
        on("POST", "/api/clinic/order/(\\w+)/", this::changeOrderPhone);
        on("GET", "/api/vip/payment_info/", this::vipPaymentInfo);
        on("POST", "/api/vip/subscribe_order/create/", this::createVipOrder);
        on("GET", "/api/vip/info/", this::vipInfo);
        on("POST", "/api/vip/subscribe/card", this::redeemVipCard);
        on("POST", "/api/vip/subscribe/unicom/", c -> {
            if (c.loggedIn()) c.send(200, obj("success", false, "error_msg", "联通话费包月暂不可用"));
        });
        on("GET", "/api/vip/telecom_order_info/", c -> orderCheck(c, "电信话费支付失败"));
        on("GET", "/api/vip/woshangdian_order_info/", c -> orderCheck(c, "联通话费支付失败"));
        on("POST", "/api/vip/cmcc_mm/confirm/", c -> orderCheck(c, "移动话费支付失败"));
        // knowledge and search
        on("GET", "/api/forum/search_words/", c -> c.send(200, obj("succeed", true, "result", store.searchWords)));
        on("POST", "/api/v4/problem_search/(?:(\\w+)/)?", this::problemSearch);
        on("GET", "/api/v4/disease_detail/(\\w+)/", this::diseaseDetail);
        on("GET", "/api/drugdetail/(\\w+)/", this::drugDetail);
        on("GET", "/api/checkup/(\\w+)/", this::checkupDetail);
        on("GET", "/api/disease_images/(\\w+)/?", c -> c.send(200, List.of()));
        on("GET", "/api/v4/self_check/", this::selfCheck);
        on(null, "/api/v4/similar_problem/", this::similarProblems);
        on("GET", "/api/clinic/(\\d+)/doctor/", this::clinicDoctors);
        on("GET", "/api/clinic/doctor/(\\w+)/detail/", this::clinicDoctorDetail);
        on("GET", "/api/doctor/search", this::nearbyDoctors);
        on("GET", "/api/doctor/(\\w+)/?", this::doctorHome);
        on("GET", "/api/v4/doctor/(\\w+)/problems/", this::doctorProblems);
        on("GET", "/webapp/pedia/(\\w+)/", this::pediaPage);
        on("GET", "/webapp/clinic_guide/(\\d+)/", c -> c.sendBytes(200, "text/html; charset=utf-8",
                ("<html><body><a href=\"/clinics/" + c.group(1) + "/problems\">" + Store.CLINICS.get(Integer.valueOf(c.group(1)))
                        + "</a></body></html>").getBytes(UTF_8)));
        // account jobs: SMS register, passwords, phone binding, invitations, feedback, recommended apps
        on("GET", "/api/v4/register/quick/(\\w+)/", this::quickRegister);
        on("POST", "/api/accounts/forget/", this::forgetPassword);
        on("POST", "/api/v4/modify_password/", this::modifyPassword);
        on("POST", "/api/vip/bind_phone/", this::bindPhone);
        on("POST", "/api/vip/confirm_verify_code/", this::confirmVerifyCode);
        on("GET", "/api/clinic/invitation/", this::invitation);
        on("GET", "/api/accounts/invitation/(\\w+)/", this::acceptInvitation);
        on("POST", "/api/v4/feedback/content/user_create/", this::submitFeedback);
        on("GET", "/api/v4/feedback/detail/", this::feedbackDetail);
        on("GET", "/api/recommend_apps/android", c -> c.send(200, store.recommendedApps));
        on("GET", "/static/faq.html", c -> c.sendBytes(200, "text/html; charset=utf-8",
                "<html><body><h3>常见问题</h3><p>提问免费吗？每天可免费提问，医生会尽快回复。</p></body></html>".getBytes(UTF_8)));
        // the settings' help, disclaimer and team pages
        on("GET", "/webapp/(help|statement|team)/", this::settingsPage);

        // map search for nearby pharmacies (the map-search host on test) and its points to GPS
        on("GET", "/engine/api/search/json", this::mapSearch);
        on("GET", "/api/s2gps", this::mapPointsToGps);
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
                "symptom_desc_info", "", "clinic_icon", "", "tag_keywords", tags(no), "doctor_recommends", List.of())));
        c.send(200, obj("ask_welcome_info", "请详细描述您的症状，医生会尽快回复。", "clinic_list", clinics,
                "news_tabs", List.of(), "index_image", obj("id", -1, "type", "", "image_url", ""),
                "loading_image_url", "", "price", store.problemPrice,
                "after_24_hours_refund_hint", "医生24小时内未回复将全额退款", "similar_problem_hint", "",
                "symptom_desc_info", "", "clinic_disclaimer_info", "", "contact_number", "",
                "health_info_no_disease_info", "", "new_version", store.newVersion != null ? store.newVersion : c.arg("app_ver"), "new_updates", store.newUpdates));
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

    // ---- asking a doctor: queue, delete, phone orders, rating ----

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

    /** The user's phone consultations: status 1 unpaid, 3 paid and waiting for the doctor to confirm the time. */
    private void phoneOrders(Call c) throws IOException {
        if (!c.loggedIn()) return;
        List<Object> list = new ArrayList<>();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Store.Order o : store.phoneOrdersOf(c.user)) {
            Store.Problem p = store.orderProblems.get(o.id);
            Store.User d = p.doctor;
            list.add(obj("order_id", o.id, "problem_id", String.valueOf(p.id), "problem_title", p.title,
                    "doctor", obj("id", String.valueOf(d.id), "name", d.displayName(), "title", d.title, "image", d.image),
                    "cost", o.cost, "status", store.isPaid(o.id) ? 3 : 1, "time", time.format(new Date(p.createdMs)), "is_viewed", true));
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

    /** A problem's related content: its similar problems (no disease, recommendation or channel here). */
    private void similarContent(Call c) throws IOException {
        c.send(200, obj("recommends", List.of(), "similar_problems", similar(sameClinic(store.problem(c.intArg("problem_id", -1))))));
    }

    /** The other problems of the problem's clinic, newest first; none for no problem. */
    private List<Store.Problem> sameClinic(Store.Problem of) {
        List<Store.Problem> found = new ArrayList<>();
        for (Store.Problem p : store.problemsMentioning(List.of())) {
            if (of != null && p.clinicNo == of.clinicNo && p != of) found.add(p);
        }
        return found;
    }

    // ---- news, comments and health programs ----

    private static Map<String, Object> news(Store.News n, String deviceId) {
        return obj("id", n.id, "title", n.title, "digest", n.digest, "nick_name", "编辑部", "source", "本站",
                "share_num", n.shareNum, "comment_num", n.comments.size(), "favor_num", n.favoredBy.size(),
                "date", n.date, "image", "", "mini_img", "", "is_favor", n.favoredBy.contains(deviceId),
                "volunteer_activity_id", -1, "news_type", n.type, "news_type_txt", Store.NEWS_TYPES.getOrDefault(n.type, "其他"),
                "need_comment", n.needComment, "is_top", false);
    }

    /** News of the asked types (all when none), newest first, count from start_num. */
    private void newsList(Call c) throws IOException {
        List<String> types = c.arg("news_types").isEmpty() ? null : Arrays.asList(c.arg("news_types").split(","));
        List<Object> result = new ArrayList<>();
        store.news().stream().filter(n -> types == null || types.contains(n.type))
                .skip(c.intArg("start_num", 0)).limit(c.intArg("count", 20))
                .forEach(n -> result.add(news(n, c.arg("deviceId"))));
        c.send(200, result);
    }

    private void addNewsComment(Call c) throws IOException {
        Store.News n = store.news(Integer.parseInt(c.group(1)));
        if (n == null) {
            c.error(404, "新闻不存在");
        } else if (c.arg("content").trim().isEmpty()) {
            c.error(400, "评论不能为空");
        } else {
            Store.Comment comment = store.addComment(n.comments, c.intArg("comment_id", 0), c.arg("content"),
                    c.user == null ? "网友" : c.user.displayName());
            c.send(200, obj("news_id", n.id, "mask_ip", "127.0.*.*", "new_comment_id", comment.id,
                    "content", comment.content, "comment_id", comment.replyTo));
        }
    }

    private void favorNews(Call c) throws IOException {
        Store.News n = store.news(Integer.parseInt(c.group(1)));
        String device = c.arg("deviceId");
        if (n == null) {
            c.error(404, "新闻不存在");
            return;
        }
        n.favoredBy.remove(device);
        if (c.group(2).equals("favor")) n.favoredBy.add(device);
        // the user's favourites list (favoredNews) reads the same favour
        store.favor("device:" + device, "news", c.group(1), c.group(2).equals("favor"));
        store.setFavorTitle("news", c.group(1), n.title);
        c.send(200, obj("success", true, "favor_num", n.favoredBy.size()));
    }

    /** The news page or its comments, with a link to each comment's reply and to the comments. */
    private void newsPage(Call c) throws IOException {
        Store.News n = store.news(Integer.parseInt(c.group(1)));
        if (n == null) {
            c.error(404, "新闻不存在");
            return;
        }
        StringBuilder b = new StringBuilder("<html><body><h1>").append(n.title).append("</h1>");
        if (c.group(2).equals("detail_v2")) {
            b.append("<p>").append(n.digest).append("</p><a href=\"/webapp/news/").append(n.id)
                    .append("/comments/\">评论 ").append(n.comments.size()).append("</a>");
        } else {
            for (Store.Comment comment : n.comments) {
                b.append("<p>").append(comment.author).append(": ").append(comment.content).append(" <a href=\"/webapp/news/")
                        .append(n.id).append("/comments/").append(comment.id).append("/reply/\">回复</a></p>");
            }
        }
        c.sendBytes(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(UTF_8));
    }

    private static String subscriber(Call c) {
        return c.user == null ? "device" : "u:" + c.user.username;
    }

    private Store.Subscription subscription(Call c, Store.Program p) {
        return store.subscription(p, subscriber(c));
    }

    /** The caller's subscription to the program in the path; answers 404 when there is none. */
    private Store.Subscription subscriptionOf(Call c) throws IOException {
        Store.Program p = store.program(Integer.parseInt(c.group(1)));
        Store.Subscription sub = p == null ? null : subscription(c, p);
        if (sub == null) c.error(404, "没有订阅该计划");
        return sub;
    }

    /** A program as the app reads it, with the tip of the subscriber's day (day 1 when not subscribed). */
    private Map<String, Object> program(Store.Program p, Store.Subscription sub) {
        int day = Math.min(sub == null ? 1 : sub.day(), p.tips.length);
        String host = "http://localhost:" + port();
        return obj("id", p.id, "title", p.title, "type", p.type, "desc", p.tips[0],
                "desc_url", host + "/webapp/health_program/" + p.id + "/index/",
                "tip_list_url", host + "/webapp/health_program/" + p.id + "/history/",
                "tip", obj("id", p.tipId(day), "title", p.tips[day - 1], "content", p.tips[day - 1],
                        "day_info", "第" + day + "天", "url", host + "/webapp/health_program/" + p.id + "/tip/" + p.tipId(day) + "/"),
                "subscribe_info", sub == null ? p.subscriptions.size() + "人已订阅" : sub.date,
                "doctor", obj("id", "fuke", "name", "王医生", "title", "主治医师", "hospital", "市妇幼保健院", "image", ""));
    }

    private void programList(Call c) throws IOException {
        List<Object> recommend = new ArrayList<>();
        List<Object> subscribed = new ArrayList<>();
        for (Store.Program p : store.programs()) {
            Store.Subscription sub = subscription(c, p);
            (sub == null ? recommend : subscribed).add(program(p, sub));
        }
        c.send(200, obj("recommend", recommend, "subscribed", subscribed));
    }

    /** subscribe=1 starts (or restarts) the program today with the sent details; 0 ends it. */
    private void subscribeProgram(Call c) throws IOException {
        Store.Program p = store.program(Integer.parseInt(c.group(1)));
        if (p == null) {
            c.error(404, "计划不存在");
            return;
        }
        if (c.arg("subscribe").equals("0")) {
            p.subscriptions.remove(subscriber(c));
            c.send(200, program(p, null));
            return;
        }
        if (p.type.equals("jianfei") && !c.arg("init_weight").matches("\\d+(\\.\\d+)?")) {
            c.error(400, "请填写体重");
            return;
        }
        Store.Subscription sub = store.subscribe(p, subscriber(c), "birthday", c.arg("birthday"), "sex", c.arg("sex"),
                "nickname", c.arg("nickname"), "pre_image", c.arg("pre_image"), "init_weight", c.arg("init_weight"));
        c.send(200, program(p, sub));
    }

    /** A weight for a tip: the baby's against the normal range, or the change since the start weight. */
    private void recordWeight(Call c) throws IOException {
        Store.Subscription sub = subscriptionOf(c);
        if (sub == null) return;
        double value;
        try {
            value = Double.parseDouble(c.arg("value"));
        } catch (NumberFormatException e) {
            c.error(400, "体重不正确");
            return;
        }
        sub.weights.put(c.intArg("tip_id", 0), value);
        double start = sub.info.getOrDefault("init_weight", "").isEmpty() ? value : Double.parseDouble(sub.info.get("init_weight"));
        double change = Math.round((value - start) * 10) / 10.0;
        c.send(200, obj("episode", sub.day(), "user_value", value, "low_value", 2.5 + 0.1 * sub.day(),
                "high_value", 4.0 + 0.2 * sub.day(), "weight", String.valueOf(value),
                "change_str", change <= 0 ? "减掉" + (-change) + "公斤" : "增加" + change + "公斤"));
    }

    private void programComment(Call c) throws IOException {
        Store.Program p = store.program(Integer.parseInt(c.group(1)));
        if (p == null) {
            c.error(404, "计划不存在");
        } else if (c.arg("content").trim().isEmpty()) {
            c.error(400, "评论不能为空");
        } else {
            String author = c.user == null ? "网友" : c.user.displayName();
            Store.Comment comment = store.addComment(p.comments, c.intArg("comment_id", 0), c.arg("content"), author);
            c.send(200, obj("program_id", p.id, "tip_id", c.intArg("tip_id", 0), "comment_id", comment.replyTo,
                    "new_comment_id", comment.id, "content", comment.content, "time_str", Store.now("HH:mm"),
                    "commentator", author, "is_doc", false, "doc_avatar_url", ""));
        }
    }

    /** Subscribers ranked by weight lost; the caller's own row first in rank_change. */
    private void rankList(Call c) throws IOException {
        Store.Program p = store.program(Integer.parseInt(c.group(1)));
        if (p == null) {
            c.error(404, "计划不存在");
            return;
        }
        List<Map.Entry<String, Double>> lost = new ArrayList<>();
        for (Map.Entry<String, Store.Subscription> e : p.subscriptions.entrySet()) {
            Store.Subscription sub = e.getValue();
            double last = sub.weights.isEmpty() ? 0 : new ArrayList<>(sub.weights.values()).get(sub.weights.size() - 1);
            String init = sub.info.getOrDefault("init_weight", "");
            lost.add(Map.entry(e.getKey(), sub.weights.isEmpty() || init.isEmpty() ? 0 : Double.parseDouble(init) - last));
        }
        lost.sort(Map.Entry.<String, Double>comparingByValue().reversed());
        List<Object> rows = new ArrayList<>();
        int mine = 0;
        for (int i = 0; i < lost.size(); i++) {
            Store.Subscription sub = p.subscriptions.get(lost.get(i).getKey());
            if (lost.get(i).getKey().equals(subscriber(c))) mine = i + 1;
            rows.add(obj("nickname", sub.info.getOrDefault("nickname", ""), "rank", i + 1,
                    "lose_weight", String.format("%.1f", lost.get(i).getValue()), "image", sub.info.getOrDefault("pre_image", "")));
        }
        c.send(200, obj("type", "normal", "rank_title", p.title + "排行榜", "show_msg", mine > 0 ? "你排在第" + mine + "名" : "",
                "rank", mine, "rank_change", obj("change", 0, "msg", ""), "rank_list", rows,
                "image", obj("pre_image", "", "after_image", "", "has_image", false)));
    }

    /** The subscribed programs with a push message per day, for the local tip reminder. */
    private void pushMessages(Call c) throws IOException {
        List<Object> result = new ArrayList<>();
        for (Store.Program p : store.programs()) {
            Store.Subscription sub = subscription(c, p);
            if (sub == null) continue;
            List<Object> messages = new ArrayList<>();
            for (int day = 1; day <= p.tips.length; day++) {
                messages.add(obj("id", p.tipId(day), "offset_day", day - 1, "push_message", p.tips[day - 1]));
            }
            result.add(obj("id", p.id, "title", p.title, "type", p.type, "subscribe_date", sub.date + " 08:00:00", "message_list", messages));
        }
        c.send(200, result);
    }

    /** The program's description, tip list or one tip, with the links the app maps to its screens. */
    private void programPage(Call c) throws IOException {
        Store.Program p = store.program(Integer.parseInt(c.group(1)));
        if (p == null) {
            c.error(404, "计划不存在");
            return;
        }
        String base = "/webapp/health_program/" + p.id;
        StringBuilder b = new StringBuilder("<html><body><h1>").append(p.title).append("</h1>");
        if (c.group(2).equals("index")) {
            b.append("<p>").append(p.tips[0]).append("</p><a href=\"").append(base).append("/subscribe/\">订阅</a>");
        } else if (c.group(2).equals("history")) {
            for (int day = 1; day <= p.tips.length; day++) {
                b.append("<p><a href=\"").append(base).append("/tip/").append(p.tipId(day)).append("/\">")
                        .append(p.tips[day - 1]).append("</a></p>");
            }
        } else {
            int tip = Integer.parseInt(c.group(3));
            b.append("<p>").append(p.tips[Math.max(0, Math.min(tip % 1000, p.tips.length) - 1)])
                    .append("</p><a href=\"").append(base).append("/tip/").append(tip).append("/record/\">记录</a>");
            for (Store.Comment comment : p.comments) {
                b.append("<p>").append(comment.author).append(": ").append(comment.content).append("</p>");
            }
        }
        c.sendBytes(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(UTF_8));
    }

    // ---- push ----

    /**
     * The user's next doctor reply not yet pushed, as the push services read it: JSON
     * {push_type 1, problem_id, content_id, push_msg}, AES/ECB/PKCS5 under the MD5 of the push
     * secret, in Base64; an empty body when there is none.
     */
    private void push(Call c) throws IOException {
        for (Store.Problem p : store.problemsOf(c.arg("username"))) {
            for (Store.Batch b : p.batches) {
                if (b.type.equals("d") && store.pushed.add(b.id)) {
                    String json = Json.write(obj("push_type", 1, "problem_id", p.id, "content_id", b.id,
                            "push_msg", p.doctor.displayName() + "回复了您的问题"));
                    try {
                        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                        aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                                java.security.MessageDigest.getInstance("MD5").digest(PUSH_SECRET.getBytes(UTF_8)), "AES"));
                        c.sendBytes(200, "text/plain", java.util.Base64.getEncoder().encode(aes.doFinal(json.getBytes(UTF_8))));
                    } catch (java.security.GeneralSecurityException e) {
                        throw new IOException(e);
                    }
                    return;
                }
            }
        }
        c.sendBytes(200, "text/plain", new byte[0]);
    }

    /** The secret the app's CryptoUtil opens push payloads with. */
    private static final String PUSH_SECRET = "garsavio-push";

    // ---- forum details, received replies, web pages ----

    /** A stored /media/ path as the URL the app loads; full URLs stay as they are. */
    private static String mediaUrl(Call c, String path) {
        return path.isEmpty() || path.contains("://") ? path
                : "http://" + c.x.getRequestHeaders().getFirst("Host") + "/media/" + path;
    }

    private static List<String> mediaUrls(Call c, List<String> paths) {
        List<String> urls = new ArrayList<>();
        for (String p : paths) urls.add(mediaUrl(c, p));
        return urls;
    }

    private Store.Topic topicOf(Call c) throws IOException {
        Store.Topic t = store.topic(Integer.parseInt(c.group(1)));
        if (t == null) c.error(404, "话题不存在");
        return t;
    }

    /** A topic as the list gives it, with its images as URLs and the caller's like. */
    private Map<String, Object> topicFor(Call c, Store.Topic t) {
        Map<String, Object> m = topic(t);
        m.put("images", mediaUrls(c, t.images));
        m.put("is_favor", c.user != null && store.likes(t, c.user));
        return m;
    }

    private static Map<String, Object> review(Call c, Store.Review r) {
        Store.Review ref = r.reference;
        return obj("id", r.id, "nickname", r.author.displayName(), "portrait", r.author.image, "content", r.content,
                "images", mediaUrls(c, r.images), "created_time", r.createdTime, "is_deleted", false,
                "is_doctor", r.author.doctor, "desc", r.author.doctor ? r.author.hospital + " " + r.author.title : "",
                "reference", ref == null ? null : obj("nickname", ref.author.displayName(), "portrait", ref.author.image,
                        "content", ref.content, "has_image", !ref.images.isEmpty()));
    }

    /** The first page (start 0) holds the topic and its reviews; later pages hold reviews only. */
    private void reviews(Call c) throws IOException {
        Store.Topic t = topicOf(c);
        if (t == null) return;
        int start = c.intArg("start", 0);
        List<Object> list = new ArrayList<>();
        for (Store.Review r : page(store.reviews(t), start, c.intArg("limit", 20))) list.add(review(c, r));
        if (start > 0) {
            c.send(200, obj("succeed", true, "result", list));
            return;
        }
        t.pv++;
        c.send(200, obj("succeed", true, "msg", "", "result", obj("topic", topicFor(c, t), "comments", list)));
    }

    private void addReview(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Topic t = topicOf(c);
        if (t == null) return;
        List<String> images = new ArrayList<>();
        Object sent = c.arg("images").isEmpty() ? null : Json.parse(c.arg("images"));
        if (sent instanceof List) {
            for (Object image : (List<?>) sent) {
                if (image != null && !image.toString().isEmpty()) images.add(image.toString());
            }
        }
        if (c.arg("content").trim().isEmpty() && images.isEmpty()) {
            c.error(400, "内容不能为空");
            return;
        }
        Store.Review ref = c.arg("reference_id").isEmpty() ? null : store.review(t, c.intArg("reference_id", -1));
        Store.Review r = store.addReview(t, c.user, c.arg("content"), images, ref);
        c.send(200, obj("succeed", true, "msg", "", "result", review(c, r)));
    }

    private void likeTopic(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Topic t = topicOf(c);
        if (t == null) return;
        store.like(t, c.user, c.arg("is_favor").equals("1"));
        c.send(200, obj("succeed", true, "msg", ""));
    }

    private void collectTopic(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Topic t = topicOf(c);
        if (t == null) return;
        store.collect(t, c.user, c.arg("is_collected").equals("1"));
        c.send(200, obj("success", true));
    }

    /** The user's collected topics, newest first, as a bare array. */
    private void collections(Call c) throws IOException {
        if (!c.loggedIn()) return;
        List<Object> list = new ArrayList<>();
        for (Store.Topic t : page(store.collected(c.user), c.intArg("start", 0), c.intArg("limit", 20))) {
            list.add(topicFor(c, t));
        }
        c.send(200, list);
    }

    /** The user's reminders, newest first: "rt" a review of their topic, "rr" a reply to their review. */
    private void forumMessages(Call c) throws IOException {
        if (!c.loggedIn()) return;
        List<Object> list = new ArrayList<>();
        for (Store.Remind m : page(store.reminds(c.user), c.intArg("start", 0), c.intArg("limit", 20))) {
            Store.Review r = m.review;
            Store.Topic t = store.topic(r.topicId);
            list.add(obj("type", r.reference == null ? "rt" : "rr", "msg", r.reference == null ? t.title : r.reference.content,
                    "comment_id", r.id, "topic_id", r.topicId, "reply_content", r.content, "reply_has_image", !r.images.isEmpty(),
                    "nickname", r.author.displayName(), "portrait", r.author.image, "created_time", r.createdTime));
        }
        c.send(200, obj("succeed", true, "msg", "", "result", list));
    }

    /** The received-comments web page: the reviews and replies the logged-in user got. */
    private void receivedCommentsPage(Call c) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>收到的评论</title></head><body>");
        if (c.user == null) {
            html.append("<p>请先登录</p>");
        } else {
            for (Store.Remind m : store.reminds(c.user)) {
                html.append("<p>").append(escape(m.review.author.displayName())).append("：")
                        .append(escape(m.review.content)).append("</p>");
            }
        }
        c.sendBytes(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A user's favourite doctors, diseases, pedia entries or problems: GET lists, POST adds, DELETE removes (by <kind>_id). */
    private void favorV4(Call c) throws IOException {
        if (!c.loggedIn()) return;
        String kind = c.group(1), id = c.arg(kind + "_id");
        if (!c.x.getRequestMethod().equals("GET")) {
            for (String one : id.split("\\|")) {
                if (!one.isEmpty()) store.favor(c.user.username, kind, one, c.x.getRequestMethod().equals("POST"));
            }
            c.send(200, obj("success", true));
            return;
        }
        List<Object> list = new ArrayList<>();
        for (String one : page(store.favored(c.user.username, kind), c.intArg("start_num", 0), c.intArg("count", 20))) {
            Object item = favoredItem(kind, one);
            if (item != null) list.add(item);
        }
        c.send(200, list);
    }

    private Object favoredItem(String kind, String id) {
        switch (kind) {
            case "doctor":
                for (Store.User d : store.users.values()) {
                    if (d.doctor && String.valueOf(d.id).equals(id)) {
                        return obj("id", id, "name", d.displayName(), "hospital_name", d.hospital,
                                "department_name", Store.CLINICS.getOrDefault(d.clinicNo, ""), "title", d.title, "good_at", "");
                    }
                }
                return null;
            case "problem":
                Store.Problem p = id.matches("\\d+") ? store.problem(Integer.parseInt(id)) : null;
                if (p == null || p.doctor == null) return null;
                return obj("problem_id", id, "ask", Store.firstText(p, "p"), "answer", Store.firstText(p, "d"),
                        "doc_id", String.valueOf(p.doctor.id), "doc_name", p.doctor.displayName(), "image", p.doctor.image,
                        "clinic_title", p.doctor.title, "hospital", p.doctor.hospital, "level_title", p.doctor.title,
                        "favor_num", p.favorNum, "is_favor", true, "clinic_no", p.clinicNo,
                        "clinic_name", Store.CLINICS.getOrDefault(p.clinicNo, ""),
                        "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.createdMs)));
            default:
                return obj("id", id, kind.equals("disease") ? "name" : "title", store.favorTitle(kind, id), "url", "");
        }
    }

    /** The news a device favoured (deviceId), as search results. */
    private void favoredNews(Call c) throws IOException {
        List<Object> list = new ArrayList<>();
        for (String id : page(store.favored("device:" + c.arg("deviceId"), "news"), c.intArg("start_num", 0), c.intArg("count", 20))) {
            list.add(obj("id", Integer.parseInt(id), "title", store.favorTitle("news", id), "content", "", "digest", "",
                    "date", "", "image", "", "mini_img", "", "favor_num", 1, "comment_num", 0, "news_type_txt", ""));
        }
        c.send(200, list);
    }

    // ---- payments ----

    private int priceOf(String orderType) {
        return orderType.equals("inquiry") ? store.phonePrice : store.problemPrice;
    }

    /** What paying cost would take: all from the balance when it is enough, else all by another channel. */
    private Map<String, Object> paymentInfo(Store.User u, int cost) {
        int balance = store.balance(u);
        boolean byBalance = balance >= cost;
        return obj("balance", balance, "cost", cost, "need_pay", byBalance ? 0 : cost, "paid_by_balance", byBalance,
                "payment_info", "账户余额" + balance + "元" + (byBalance ? "，将从余额支付" + cost + "元" : ""));
    }

    /**
     * An order of the user for cost: order_type balance pays it from the balance at once (400 when
     * the balance is too small), any other channel leaves it unpaid. Null after an error answer.
     */
    private Store.Order order(Call c, String kind, int cost) throws IOException {
        if (!c.arg("order_type").equals("balance") && !c.arg("type").equals("balance")) {
            Store.Order o = store.newOrder(c.user, kind, cost);
            store.orderChannels.put(o.id, c.arg("order_type"));
            return o;
        }
        Store.Order o = store.payByBalance(c.user, kind, cost);
        if (o == null) c.error(400, "余额不足");
        return o;
    }

    private Map<String, Object> charge(Store.Order o, Store.Problem p) {
        return obj("order_id", o.id, "problem_id", p == null ? "" : String.valueOf(p.id), "cost", o.cost,
                "need_pay", o.paid ? 0 : o.cost, "paid_by_balance", o.paid, "balance", store.balance(o.owner), "error", 0);
    }

    /** A paid question: the user's queued problem, or a new one for the clinic or doctor; it opens once paid. */
    private void createPaidProblem(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p;
        if (!c.arg("queued_problem_id").isEmpty()) {
            p = store.problem(c.intArg("queued_problem_id", -1));
            if (p == null || p.owner != c.user || p.status != 9) {
                c.error(404, "排队问题不存在");
                return;
            }
        } else {
            p = store.unpaidProblem(c.user, c.intArg("clinic_no", -1));
            if (!c.arg("doctor_id").isEmpty()) p.doctor = store.users.values().stream()
                    .filter(u -> u.doctor && String.valueOf(u.id).equals(c.arg("doctor_id"))).findFirst().orElse(null);
        }
        Store.Order o = order(c, "graph", store.problemPrice);
        if (o == null) return;
        store.forProblem(o, p);
        c.send(200, charge(o, p));
    }

    private Store.Problem ownProblem(Call c) throws IOException {
        Store.Problem p = problem(c);
        if (p != null && p.owner != c.user) {
            c.error(403, "不是您的问题");
            return null;
        }
        return p;
    }

    /** An order for asking more on the user's problem. */
    private void addProblemOrder(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Problem p = ownProblem(c);
        if (p == null) return;
        Store.Order o = order(c, "graph", store.problemPrice);
        if (o != null) c.send(200, charge(o, p));
    }

    private void payProblemByBalance(Call c) throws IOException {
        if (!c.loggedIn()) return;
        if (ownProblem(c) == null) return;
        // the server's own price, whatever cost the app sends
        boolean paid = store.payByBalance(c.user, "graph", store.problemPrice) != null;
        c.send(200, obj("success", paid ? 1 : 0, "message", paid ? "" : "余额不足"));
    }

    private Store.Order ownOrder(Call c, String id) throws IOException {
        Store.Order o = store.order(id);
        if (o == null || o.owner != c.user) {
            c.error(404, "订单不存在");
            return null;
        }
        return o;
    }

    /** The bare Alipay token of the user's unpaid order. */
    private void wapToken(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Order o = ownOrder(c, c.arg("order_id"));
        if (o == null) return;
        if (o.paid) c.error(400, "订单已支付");
        else c.sendBytes(200, "text/plain; charset=utf-8", ("wap" + o.id).getBytes(UTF_8));
    }

    private void addBalanceOrder(Call c) throws IOException {
        if (!c.loggedIn()) return;
        int cost = c.intArg("cost", 0);
        if (cost <= 0) c.error(400, "充值金额无效");
        else c.send(200, obj("order_no", store.newOrder(c.user, "recharge", cost).id));
    }

    private void refundRequest(Call c) throws IOException {
        if (!c.loggedIn()) return;
        boolean ok = c.arg("phone_no").matches("1\\d{10}") && store.balance(c.user) > 0;
        if (ok) store.refundRequests.put(c.user.username, c.arg("phone_no"));
        c.send(200, obj("success", ok ? 1 : 0));
    }

    /** A phone card is handed to the card gateway; the order stays unpaid until the gateway (a test) says so. */
    private void phoneCardPay(Call c) throws IOException {
        if (!c.loggedIn() || ownOrder(c, c.arg("order_no")) == null) return;
        boolean given = !c.arg("card_num").isEmpty() && !c.arg("card_pwd").isEmpty();
        c.send(200, obj("success", given, "error_msg", given ? "" : "请填写充值卡卡号和密码"));
    }

    /**
     * The carrier's or bank's word on an order, which only a test's mark gives here: success once
     * paid, else failed (hint 1, never 0, which asks the app to query again at once).
     */
    private void orderCheck(Call c, String failure) throws IOException {
        if (!c.loggedIn()) return;
        Store.Order o = store.order(c.arg("order_id"));
        store.orderChecks.merge(c.arg("order_id"), 1, Integer::sum);
        boolean paid = o != null && o.owner == c.user && store.isPaid(o.id);
        c.send(200, obj("success", paid, "hint", paid ? 0 : 1, "order_status", paid ? "paid" : "failed",
                "error_msg", paid ? "" : failure));
    }

    private void bankCards(Call c) throws IOException {
        if (!c.loggedIn()) return;
        List<Object> cards = new ArrayList<>();
        String card = store.bankCards.get(c.user.username);
        if (card != null) cards.add(obj("id", "1", "card_num", card,
                "card_num_mask", "**** " + card.substring(Math.max(0, card.length() - 4))));
        c.send(200, obj("cards", cards, "fast_pay_hint", "快捷支付", "normal_pay_hint", "请填写银行卡信息",
                "order_submitted_hint", "订单已提交，请等待银行确认", "yinlian_phonenum", "95516"));
    }

    /** The card is kept for fast pay and the bank is asked; the order stays unpaid until the bank (a test) says so. */
    private void unionPaySubmit(Call c) throws IOException {
        if (!c.loggedIn()) return;
        if (ownOrder(c, c.arg("order_id")) == null) return;
        if (!c.arg("card_num").matches("\\d{12,19}")) {
            c.error(400, "银行卡号无效");
            return;
        }
        store.bankCards.put(c.user.username, c.arg("card_num"));
        c.send(200, obj("success", true, "error_msg", ""));
    }

    /** A phone consultation with the doctor: paid from the balance when it is enough, else an unpaid order. */
    private void createPhoneOrder(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.User doctor = store.users.values().stream()
                .filter(u -> u.doctor && String.valueOf(u.id).equals(c.arg("doc_id"))).findFirst().orElse(null);
        if (doctor == null || !c.arg("tel_no").matches("\\d{11}")) {
            c.send(200, obj("error", 1, "error_msg", doctor == null ? "医生不存在" : "电话号码无效"));
            return;
        }
        Store.Order o = store.balance(c.user) >= store.phonePrice
                ? store.payByBalance(c.user, "inquiry", store.phonePrice) : store.newOrder(c.user, "inquiry", store.phonePrice);
        Store.Problem p = store.unpaidProblem(c.user, doctor.clinicNo);
        p.doctor = doctor;
        p.title = "电话咨询 " + c.arg("inquiry_time");
        store.forProblem(o, p);
        store.orderPhones.put(o.id, c.arg("tel_no"));
        c.send(200, charge(o, p));
    }

    private void changeOrderPhone(Call c) throws IOException {
        if (!c.loggedIn()) return;
        Store.Order o = ownOrder(c, c.group(1));
        if (o == null) return;
        store.orderPhones.put(o.id, c.arg("tel_no"));
        c.send(200, obj("error", 0));
    }

    private void vipPaymentInfo(Call c) throws IOException {
        if (!c.loggedIn()) return;
        int month = store.vipMonthPrice;
        c.send(200, obj("queue_problem_rate_info", "会员提问无需排队", "phone_type", "other", "can_use_unicom", false,
                "balance", store.balance(c.user), "can_use_tel_cost", false,
                "alipay_info", List.of(
                        obj("month_num", "1", "price", month, "old_price", month, "diff_price", 0, "desc", "1个月", "is_selected", true),
                        obj("month_num", "3", "price", month * 3 - 10, "old_price", month * 3, "diff_price", 10, "desc", "3个月", "is_selected", false)),
                "tel_cost_info", obj("desc", "话费包月", "price", month, "old_price", month, "diff_price", 0),
                "vip_desc", List.of(obj("title", "免排队", "desc", "会员提问立即分配医生"))));
    }

    /** A VIP order at the server's own price for month_num months (the app's price is not trusted). */
    private void createVipOrder(Call c) throws IOException {
        if (!c.loggedIn()) return;
        int months = Math.max(1, c.intArg("month_num", 1));
        Store.Order o = order(c, "vip", months == 3 ? store.vipMonthPrice * 3 - 10 : store.vipMonthPrice * months);
        if (o != null) c.send(200, charge(o, null));
    }

    private void vipInfo(Call c) throws IOException {
        if (!c.loggedIn()) return;
        c.send(200, obj("vip_status", c.user.vipStatus, "vip_type", c.user.vipStatus.equals("vip") ? "alipay" : "",
                "bind_phone", "", "subscribe_time_info", c.user.vipStatus.equals("vip") ? "会员有效" : "",
                "unsubscribe_info", "", "service_info", "客服电话", "service_phone", "4000000000",
                "telecom_unsubscribe_info", "", "vip_autorenew", false,
                "vip_desc", List.of(obj("title", "免排队", "desc", "会员提问立即分配医生"))));
    }

    private void redeemVipCard(Call c) throws IOException {
        if (!c.loggedIn()) return;
        boolean ok = store.vipCards.remove(c.arg("card_num"));
        if (ok) c.user.vipStatus = "vip";
        c.send(200, obj("success", ok, "error_msg", ok ? "" : "会员卡号无效"));
    }

    // ---- knowledge and search ----

    /**
     * The search of the search screens (SearchOperation): typed result blocks for the query. A
     * disease, drug or checkup named in it gives its description (and a disease its treatments,
     * doctors and pedia entry); symptoms named in it give the possible diseases; problems that
     * mention them follow; "附近" with a doctor or a pharmacy word gives the nearby blocks. The
     * typed form (/<type>/ with id) describes that one entry; related_content with a problem id
     * gives that problem's related problems, as the similar-problem route finds them.
     */
    private void problemSearch(Call c) throws IOException {
        if ("related_content".equals(c.group(1))) {
            List<Object> related = similar(sameClinic(store.problem(c.intArg("id", -1))));
            c.send(200, related.isEmpty() ? List.of() : List.of(obj("type", "SIMILAR_PRO", "name", "相关问题", "result", related)));
            return;
        }
        String q = c.arg("query").trim();
        List<Store.Entry> hits = new ArrayList<>();
        Store.Entry typed = store.entry(c.arg("id"));
        if (c.group(1) != null && typed != null) {
            hits.add(typed);
        } else if (!q.isEmpty()) {
            for (Store.Entry e : store.entries()) {
                if (q.contains(e.name) || e.name.contains(q)) hits.add(e);
            }
        }
        List<String> symptoms = new ArrayList<>();
        Store.SYMPTOMS.forEach((id, name) -> {
            if (c.group(1) == null && q.contains(name)) symptoms.add(id);
        });
        List<Object> blocks = new ArrayList<>();
        List<String> words = new ArrayList<>(List.of(q));
        if (!symptoms.isEmpty()) {
            List<Object> diseases = new ArrayList<>();
            for (Map.Entry<Store.Entry, Double> d : possibleDiseases(symptoms, 0).entrySet()) {
                diseases.add(obj("id", d.getKey().id, "name", d.getKey().name, "type", "disease", "msg", d.getKey().desc,
                        "rate", d.getValue(), "count", store.problemsMentioning(List.of(d.getKey().name)).size()));
            }
            if (!diseases.isEmpty()) blocks.add(obj("type", "DISEASE_PREDICT", "name", "可能的疾病", "result", diseases));
            symptoms.forEach(id -> words.add(Store.SYMPTOMS.get(id)));
        }
        for (Store.Entry e : hits) {
            blocks.add(obj("type", e.kind.toUpperCase() + "_DESC", "name", e.name, "id", e.id, "desc", e.desc));
            words.add(e.name);
            if (!e.kind.equals("disease")) continue;
            List<Object> treats = new ArrayList<>();
            for (Store.Entry t : store.entries()) {
                if (!t.kind.equals("disease") && t.links.contains(e.id)) {
                    treats.add(obj("id", t.id, "name", t.name, "info", t.desc, "type", t.kind));
                }
            }
            if (!treats.isEmpty()) blocks.add(obj("type", "TREAT_INFO", "name", e.name + "的治疗", "result", treats));
            List<Object> doctors = new ArrayList<>();
            for (Store.User d : store.doctors()) {
                if (d.clinicNo == e.clinicNo) doctors.add(doctor(d));
            }
            if (!doctors.isEmpty()) blocks.add(obj("type", "DOCTOR_LIST", "name", "擅长" + e.name + "的医生", "result", doctors));
            blocks.add(obj("type", "PEDIA_TOOL", "name", Store.CLINICS.get(e.clinicNo) + "就诊指南",
                    "url", "http://localhost:" + port() + "/webapp/clinic_guide/" + e.clinicNo + "/"));
            blocks.add(obj("type", "PEDIA_INFO", "name", "百科", "result", List.of(obj("id", "p" + e.id, "title", e.name,
                    "url", "http://localhost:" + port() + "/webapp/pedia/" + e.id + "/", "msg", e.desc, "is_favor", false))));
        }
        List<Object> problems = similar(store.problemsMentioning(words));
        if (!problems.isEmpty()) blocks.add(obj("type", "SIMILAR_PRO", "name", "相似问题", "result", problems));
        if (q.contains("附近") && (q.contains("医") || q.contains("诊所"))) {
            blocks.add(obj("type", "NEARBY_DOC", "name", "附近的医生", "keyword", q.replace("附近的", "").replace("附近", ""),
                    "desc", "查看您附近的医生"));
        }
        if (q.contains("附近") && q.contains("药")) blocks.add(obj("type", "NEARBY_DRUG_STORE", "name", "附近的药店"));
        c.send(200, blocks);
    }

    /** The answered ones (their rows show the doctor) as the search's similar problems (SmartSearchProblem). */
    private static List<Object> similar(List<Store.Problem> list) {
        List<Object> problems = new ArrayList<>();
        for (Store.Problem p : list) {
            if (p.doctor == null || Store.firstText(p, "d").isEmpty()) continue;
            problems.add(obj("id", String.valueOf(p.id), "ask", Store.firstText(p, "p"), "answer", Store.firstText(p, "d"),
                    "doctor", doctor(p.doctor)));
        }
        return problems;
    }

    /** Problems like a problem (problem_id: those of its clinic) or mentioning the query or name, paged. */
    private void similarProblems(Call c) throws IOException {
        Store.Problem of = store.problem(c.intArg("problem_id", -1));
        List<Store.Problem> found = of != null ? sameClinic(of) : store.problemsMentioning(List.of(c.arg("query"), c.arg("name")));
        c.send(200, page(similar(found), c.intArg("start_num", 0), c.intArg("count", 20)));
    }

    private static Map<String, Object> doctor(Store.User d) {
        return obj("id", String.valueOf(d.id), "name", d.displayName(), "title", d.title, "hospital", d.hospital,
                "clinic", Store.CLINICS.getOrDefault(d.clinicNo, ""), "level_title", d.title, "image", d.image);
    }

    /**
     * The diseases showing any of the symptoms, best first: each scores the share of its symptoms
     * that were named (ties in the knowledge base's order), and the scores are scaled to sum to 1. Gender 1 (female) or 2 (male), as
     * the self-check sends it, keeps the diseases of that clinic; 0 keeps all.
     */
    private Map<Store.Entry, Double> possibleDiseases(List<String> symptoms, int gender) {
        Map<Store.Entry, Double> scores = new java.util.LinkedHashMap<>();
        double sum = 0;
        for (Store.Entry e : store.entries()) {
            if (!e.kind.equals("disease") || (gender == 1 && e.clinicNo != 1) || (gender == 2 && e.clinicNo != 8)) continue;
            long shown = e.links.stream().filter(symptoms::contains).count();
            if (shown > 0) {
                scores.put(e, (double) shown / e.links.size());
                sum += (double) shown / e.links.size();
            }
        }
        Map<Store.Entry, Double> sorted = new java.util.LinkedHashMap<>();
        final double total = sum;
        scores.entrySet().stream().sorted(Map.Entry.<Store.Entry, Double>comparingByValue().reversed())
                .forEach(en -> sorted.put(en.getKey(), en.getValue() / total));
        return sorted;
    }

    /** The self-check (SelfCheckOperation): symptoms are comma-joined symptom ids. */
    private void selfCheck(Call c) throws IOException {
        List<String> chosen = Arrays.asList(c.arg("symptoms").split(","));
        List<Object> diseases = new ArrayList<>();
        List<String> words = new ArrayList<>();
        List<Integer> others = new ArrayList<>();
        for (Map.Entry<Store.Entry, Double> d : possibleDiseases(chosen, c.intArg("gender", 0)).entrySet()) {
            diseases.add(obj("id", d.getKey().id, "name", d.getKey().name, "desc", d.getKey().desc, "confidence", d.getValue()));
            words.add(d.getKey().name);
            for (String s : d.getKey().links) {
                if (!chosen.contains(s) && !others.contains(Integer.valueOf(s))) others.add(Integer.valueOf(s));
            }
        }
        chosen.forEach(id -> words.add(Store.SYMPTOMS.getOrDefault(id, "")));
        List<Object> problems = similar(store.problemsMentioning(words));
        c.send(200, obj("possible_diseases", diseases, "other_symptoms", others, "similar_problems", problems));
    }

    private Store.Entry entry(Call c, String kind) throws IOException {
        Store.Entry e = store.entry(c.group(1));
        if (e == null || !e.kind.equals(kind)) c.error(404, "没有该条目");
        return e == null || !e.kind.equals(kind) ? null : e;
    }

    private List<String> linkedNames(Store.Entry e, String kind) {
        List<String> names = new ArrayList<>();
        for (Store.Entry t : store.entries()) {
            if (t.kind.equals(kind) && (t.links.contains(e.id) || e.links.contains(t.id))) names.add(t.name);
        }
        return names;
    }

    private void diseaseDetail(Call c) throws IOException {
        Store.Entry e = entry(c, "disease");
        if (e == null) return;
        List<String> symptoms = new ArrayList<>();
        e.links.forEach(id -> symptoms.add(Store.SYMPTOMS.get(id)));
        c.send(200, obj("id", e.id, "name", e.name, "alias", List.of(), "department", List.of(Store.CLINICS.get(e.clinicNo)),
                "description", e.desc, "symptoms", "常见症状：" + String.join("、", symptoms),
                "checkups", String.join("、", linkedNames(e, "checkup")), "cure", "常用药物：" + String.join("、", linkedNames(e, "drug")),
                "prevention", "注意个人卫生，规律作息。", "attention", "症状持续请及时就医。"));
    }

    private void drugDetail(Call c) throws IOException {
        Store.Entry e = entry(c, "drug");
        if (e == null) return;
        c.send(200, obj("id", e.id, "chinese_name", e.name, "alias", "", "price", "", "product_url", "", "image", "",
                "effects", e.desc + "适用于：" + String.join("、", linkedNames(e, "disease")), "chemicals", "",
                "pharmacology", "", "interaction", "", "side_effect", "", "contraindication", "对本品过敏者禁用。",
                "storage", "密封，阴凉干燥处保存。", "precautions", "请遵医嘱使用。"));
    }

    private void checkupDetail(Call c) throws IOException {
        Store.Entry e = entry(c, "checkup");
        if (e == null) return;
        c.send(200, obj("name", e.name, "alias", "", "introduct", e.desc, "normal_value", "", "notice", "检查前三天避免性生活。",
                "price", "", "process", "", "clinic_guide", Store.CLINICS.get(e.clinicNo)));
    }

    private static List<Object> tags(int clinicNo) {
        List<Object> tags = new ArrayList<>();
        Store.CLINIC_TAGS.getOrDefault(clinicNo, List.of()).forEach(t -> tags.add(obj("tag", t, "keywords", t)));
        return tags;
    }

    /** The answered problems of a doctor, newest first. */
    private List<Store.Problem> answeredBy(Store.User d) {
        List<Store.Problem> list = new ArrayList<>();
        for (Store.Problem p : store.problemsMentioning(List.of())) if (p.doctor == d && p.status == 4) list.add(p);
        return list;
    }

    private Store.User doctorOf(Call c) throws IOException {
        Store.User d = store.doctor(c.group(1));
        if (d == null) c.error(404, "没有该医生");
        return d;
    }

    /** A clinic's doctors (ClinicDoctor), paged by start_num and limit. */
    private void clinicDoctors(Call c) throws IOException {
        List<Store.User> doctors = new ArrayList<>();
        for (Store.User d : store.doctors()) if (d.clinicNo == Integer.parseInt(c.group(1))) doctors.add(d);
        List<Object> list = new ArrayList<>();
        for (Store.User d : page(doctors, c.intArg("start_num", 0), c.intArg("limit", 20))) {
            list.add(obj("id", String.valueOf(d.id), "name", d.displayName(), "title", d.title, "clinic_title", d.title,
                    "department", Store.CLINICS.get(d.clinicNo), "hospital", d.hospital, "image", d.image,
                    "good_at", String.join("、", Store.CLINIC_TAGS.getOrDefault(d.clinicNo, List.of())), "favor_num", 0,
                    "reply_num", answeredBy(d).size(), "star", 5, "assess_num", store.remarksOf(d).size(),
                    "is_good", false, "is_quick", false, "is_registerable", true));
        }
        c.send(200, list);
    }

    /** A doctor's home (ClinicDoctorDetail): prices, phone hours of the next three days, answers, remarks. */
    private void clinicDoctorDetail(Call c) throws IOException {
        Store.User d = doctorOf(c);
        if (d == null) return;
        List<Object> hours = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            hours.add(obj("weekday", new SimpleDateFormat("EEE", java.util.Locale.CHINA).format(day.getTime()),
                    "date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                    "date_str", new SimpleDateFormat("M月d日").format(day.getTime()),
                    "hour", List.of(obj("time", "09:00", "available", 1), obj("time", "14:00", "available", i == 0 ? 0 : 1))));
        }
        List<Object> classic = new ArrayList<>();
        answeredBy(d).forEach(p -> classic.add(classicProblem(p)));
        List<Map<String, Object>> remarks = store.remarksOf(d);
        c.send(200, obj("name", d.displayName(), "star", 5, "favor_num", 0, "reply_num", classic.size(), "image", d.image,
                "title", d.title, "clinic_no", d.clinicNo, "hospital", d.hospital, "department", Store.CLINICS.get(d.clinicNo),
                "good_at", String.join("、", Store.CLINIC_TAGS.getOrDefault(d.clinicNo, List.of())), "cost", String.valueOf(store.phonePrice),
                "duration", "15", "cost_text", store.phonePrice + "元/15分钟", "assess_num", remarks.size(), "tel_price", store.phonePrice,
                "pro_price", store.problemPrice, "is_good", false, "level_title", d.title, "is_quick", false,
                "inquiry_hour", hours, "classic_pro", classic, "star_list", List.of(obj("star", 5, "number", remarks.size())),
                "remark_list", remarks));
    }

    private static Map<String, Object> classicProblem(Store.Problem p) {
        return obj("id", String.valueOf(p.id), "ask", Store.firstText(p, "p"), "answer", Store.firstText(p, "d"),
                "favor_num", p.favorNum, "time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(p.createdMs)), "star", 5);
    }

    /** The doctor's profile (DoctorDetail) for the detail screen. */
    private void doctorHome(Call c) throws IOException {
        Store.User d = doctorOf(c);
        if (d == null) return;
        c.send(200, obj("name", d.displayName(), "title", d.title, "hospital", obj("name", d.hospital),
                "department", Store.CLINICS.get(d.clinicNo), "introduction", d.displayName() + "，" + d.hospital + d.title + "。",
                "speciality", String.join("、", Store.CLINIC_TAGS.getOrDefault(d.clinicNo, List.of())),
                "clinical_time", "morning\t1\t8:00-12:00^afternoon\t3\t14:00-17:00", "image", d.image));
    }

    private void doctorProblems(Call c) throws IOException {
        Store.User d = doctorOf(c);
        if (d == null) return;
        List<Object> list = new ArrayList<>();
        page(answeredBy(d), c.intArg("start_num", 0), c.intArg("count", 20)).forEach(p -> list.add(classicProblem(p)));
        c.send(200, list);
    }

    /** A disease's pedia page: its description and links to its clinic's doctors. */
    private void pediaPage(Call c) throws IOException {
        Store.Entry e = store.entry(c.group(1));
        if (e == null) {
            c.error(404, "没有该条目");
            return;
        }
        String links = "";
        for (Store.User d : store.doctors()) {
            if (d.clinicNo == e.clinicNo) links += "<a href=\"/webapp/doctor/" + d.id + "/\">" + d.displayName() + "</a>";
        }
        c.sendBytes(200, "text/html; charset=utf-8", ("<html><body><h1>" + e.name + "</h1><p>" + e.desc
                + "</p>" + links + "</body></html>").getBytes(UTF_8));
    }

    /**
     * Doctors near la/lo (NearbyDoctorsOperation): the doctors whose clinic, name or skills hold
     * the query, with their distance in metres from their hospital (Store.HOSPITAL_AT), within 50 km
     * for scope=local.
     */
    private void nearbyDoctors(Call c) throws IOException {
        double la, lo;
        try {
            la = Double.parseDouble(c.arg("la"));
            lo = Double.parseDouble(c.arg("lo"));
        } catch (NumberFormatException e) {
            c.error(400, "没有位置");
            return;
        }
        String q = c.arg("q");
        double dist = Math.hypot(la - Store.HOSPITAL_AT[0], (lo - Store.HOSPITAL_AT[1]) * Math.cos(Math.toRadians(la))) * 111.2;
        List<Object> found = new ArrayList<>();
        for (Store.User d : store.doctors()) {
            String about = d.displayName() + Store.CLINICS.get(d.clinicNo) + Store.CLINIC_TAGS.getOrDefault(d.clinicNo, List.of());
            boolean matches = q.isEmpty() || about.contains(q) || q.contains(Store.CLINICS.get(d.clinicNo)) || q.contains("医");
            if (matches && (dist <= 50 || !c.arg("scope").equals("local"))) {
                found.add(obj("id", String.valueOf(d.id), "name", d.displayName(), "title", d.title,
                        "department_name", Store.CLINICS.get(d.clinicNo), "hospital_name", d.hospital,
                        "dist", Math.round(dist * 1000), "is_garsavio_doctor", true,
                        "good_at", String.join("、", Store.CLINIC_TAGS.getOrDefault(d.clinicNo, List.of()))));
            }
        }
        c.send(200, obj("result_set", found));
    }

    // ---- account jobs ----

    /**
     * A one-tap SMS registration: once the SMS "reg://<token>" from a phone has reached the
     * register number (Store.receiveSms), the phone becomes a user with a new password, which this
     * answers; a phone registered before answers first_reg false; no SMS yet: no user name.
     */
    private void quickRegister(Call c) throws IOException {
        Store.User u = store.smsRegister(c.group(1));
        if (u == null) c.send(200, obj("first_reg", !store.smsRegisterDuplicated(c.group(1))));
        else c.send(200, obj("first_reg", true, "username", u.username, "password", u.password));
    }

    /** A new password for the phone, sent to it by SMS (Store.lastSmsTo). */
    private void forgetPassword(Call c) throws IOException {
        Store.User u = store.user(c.arg("username"));
        if (u == null) {
            c.error(400, "该号码尚未注册");
            return;
        }
        u.password = String.format("%06d", random.nextInt(1000000));
        store.sendSms(u.username, "您的新密码是" + u.password);
        c.send(200, obj("success", true));
    }

    private void modifyPassword(Call c) throws IOException {
        if (!c.loggedIn()) return;
        if (!c.user.password.equals(c.arg("origin"))) {
            c.send(200, obj("success", false, "msg", "原密码错误"));
            return;
        }
        c.user.password = c.arg("new");
        c.send(200, obj("success", true, "msg", ""));
    }

    /** A verify code for binding the phone, sent to it by SMS. */
    private void bindPhone(Call c) throws IOException {
        if (!c.loggedIn()) return;
        if (!c.arg("phone").matches("1\\d{10}")) {
            c.error(400, "手机号格式不正确");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.bindCodes.put(c.user.username, c.arg("phone") + ":" + code);
        store.sendSms(c.arg("phone"), "您的验证码是" + code);
        c.send(200, obj("success", true, "msg", ""));
    }

    private void confirmVerifyCode(Call c) throws IOException {
        if (!c.loggedIn()) return;
        if (!(c.arg("phone") + ":" + c.arg("verify_code")).equals(store.bindCodes.get(c.user.username))) {
            c.error(400, "验证码错误");
            return;
        }
        store.bindCodes.remove(c.user.username);
        store.boundPhones.put(c.user.username, c.arg("phone"));
        c.send(200, obj("success", true));
    }

    private void invitation(Call c) throws IOException {
        if (!c.loggedIn()) return;
        String code = store.inviteCode(c.user);
        long invited = store.invitedDevices.values().stream().filter(code::equals).count();
        c.send(200, obj("inquiry_num", 0, "problem_num", store.problemsOf(c.user.username).size(),
                "invite_code", code, "invite_num", invited));
    }

    /** A device takes an invitation code, once. */
    private void acceptInvitation(Call c) throws IOException {
        if (!store.inviteCodes.containsValue(c.group(1))) {
            c.error(404, "邀请码不存在");
        } else if (store.invitedDevices.putIfAbsent(c.arg("deviceId"), c.group(1)) != null) {
            c.error(400, "该设备已接受过邀请");
        } else {
            c.send(200, obj("success", true));
        }
    }

    /** A feedback message joins its device's thread (the app posts the device id as divice_id). */
    private void submitFeedback(Call c) throws IOException {
        String content = content(c);
        if (content == null) return;
        List<Store.Batch> thread = store.feedbackOf(c.arg("divice_id"));
        thread.add(new Store.Batch(store.newId(), "p", System.currentTimeMillis(), content));
        c.send(200, obj("success", true));
    }

    /** The device's feedback thread in the form of a problem detail, URL-encoded twice. */
    private void feedbackDetail(Call c) throws IOException {
        List<Object> batches = new ArrayList<>();
        for (Store.Batch b : store.feedbackOf(c.arg("device_id"))) {
            batches.add(obj("id", String.valueOf(b.id), "type", b.type, "created_time_ms", b.createdMs,
                    "fast_answer_info", "", "content", b.content));
        }
        String body = Json.write(obj("problem_id", "-1", "title", "", "status", 4, "clinic_no", -1, "is_mine", true,
                "doctor", obj(), "share_link", "", "exceed_limit_string", "", "interactive_count", 0,
                "interactive_string", "", "has_patient_meta", false, "content", batches));
        c.sendBytes(200, "text/plain; charset=utf-8", encodeTwice(body).getBytes(UTF_8));
    }

    /** The settings screen's pages: help (the free limits of the day), the disclaimer, the team (the doctors). */
    private void settingsPage(Call c) throws IOException {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (c.group(1).equals("help")) {
            b.append("<h3>帮助</h3><p>每天可免费提问").append(store.dailyFreeProblems).append("次，超出的问题排队等候。</p>")
                    .append("<p>医生回复后可免费追问").append(store.freeFollowUps).append("次。</p>");
        } else if (c.group(1).equals("statement")) {
            b.append("<h3>免责声明</h3><p>医生的回答仅供参考，不能代替面诊和治疗。</p><p>病情紧急时请立即就医。</p>");
        } else {
            b.append("<h3>我们的团队</h3>");
            for (Store.User d : store.doctors()) {
                b.append("<p>").append(escape(d.displayName())).append("，").append(escape(d.hospital + d.title)).append("</p>");
            }
        }
        c.sendBytes(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(UTF_8));
    }

    // ---- map search and its points to GPS ----

    /** Earth radius in metres of the map service's plane (spherical Mercator), where its points lie. */
    private static final double MAP_RADIUS = 6378137;

    /**
     * The map service's search (PharmacySearchOperation): what=keyword:K and
     * range=center:LON,LAT:METRES:0 give the Store's pharmacies whose name holds K within that
     * distance, nearest first, as response.data.feature[] {caption, points.txt "x,y" on the map's plane}.
     */
    private void mapSearch(Call c) throws IOException {
        String keyword = c.arg("what").replaceFirst("^keyword:", "");
        String[] range = c.arg("range").replaceFirst("^center:", "").split("[,:]");
        List<Store.Pharmacy> near;
        try {
            near = store.pharmaciesNear(Double.parseDouble(range[1]), Double.parseDouble(range[0]), Double.parseDouble(range[2]));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            c.error(400, "range: center:lon,lat:metres");
            return;
        }
        List<Object> features = new ArrayList<>();
        for (Store.Pharmacy p : near) {
            if (p.name.contains(keyword)) {
                double x = Math.toRadians(p.longitude) * MAP_RADIUS;
                double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.latitude) / 2)) * MAP_RADIUS;
                features.add(obj("caption", p.name, "points", obj("txt", String.format(java.util.Locale.ROOT, "%.1f,%.1f", x, y))));
            }
        }
        c.send(200, obj("response", obj("data", obj("feature", features))));
    }

    /** Map points "x,y;x,y" (CoordConvertOperation) to GPS: [[longitude, latitude], ...] in their order. */
    private void mapPointsToGps(Call c) throws IOException {
        List<Object> gps = new ArrayList<>();
        for (String point : c.arg("points").split(";")) {
            if (point.isEmpty()) continue;
            String[] xy = point.split(",");
            try {
                double x = Double.parseDouble(xy[0]), y = Double.parseDouble(xy[1]);
                gps.add(List.of(Math.toDegrees(x / MAP_RADIUS), Math.toDegrees(2 * Math.atan(Math.exp(y / MAP_RADIUS)) - Math.PI / 2)));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                c.error(400, "points: x,y;x,y");
                return;
            }
        }
        c.send(200, gps);
    }
}

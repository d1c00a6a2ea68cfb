/*
 * Stand-in for the app's backend data: the one in-memory store of StubServer (users and sessions,
 * problems with their post batches, orders, forum topics, uploaded media). Whatever a request
 * stores here is what later requests read. Tests seed and inspect it through the public methods;
 * each is synchronized, and the server handles every request under the same lock.
 */
package me.garsavio.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public final class Store {
    /** The clinics the app names (AskDocHomeTabFragment.CLINIC_ID_MAP), by clinic_no. */
    public static final Map<Integer, String> CLINICS = new LinkedHashMap<>();

    static {
        CLINICS.put(1, "妇科");
        CLINICS.put(8, "男科");
        CLINICS.put(17, "心理科");
    }

    public static final class User {
        public final int id;
        public final String username;
        public final boolean doctor;
        String password;
        boolean activated;
        String activationCode;
        public String nick = "";
        public String image = "";
        public String title = "";
        public String hospital = "";
        public int clinicNo = -1;
        public String vipStatus = "not_vip";
        public int forumReminds;
        public boolean forumReplyPush = true;
        final List<Profile> profiles = new ArrayList<>();

        User(int id, String username, String password, boolean doctor) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.doctor = doctor;
        }

        public String displayName() {
            return nick.isEmpty() ? username : nick;
        }
    }

    public static final class Profile {
        final int id;
        String name, sex, birthday, tag;

        Profile(int id) {
            this.id = id;
        }
    }

    /** One post round: "p" from the patient or "d" from the doctor; content is a JSON array. */
    public static final class Batch {
        public final int id;
        public final String type;
        public final long createdMs;
        public final String content;

        Batch(int id, String type, long createdMs, String content) {
            this.id = id;
            this.type = type;
            this.createdMs = createdMs;
            this.content = content;
        }
    }

    public static final class Problem {
        public final int id;
        public final User owner;
        public final long createdMs;
        public String title;
        public int clinicNo;
        public String docType;
        /** 1 new, 2 assigned, 4 answered, 9 queued (ProblemHistoryCell's codes). */
        public int status;
        public User doctor;
        /** A doctor reply the owner has not opened yet (get_badge_new reply_num). */
        public boolean unreadReply;
        public int favorNum;
        Map<String, Object> patientMeta;
        public final List<Batch> batches = new ArrayList<>();

        Problem(int id, User owner, long createdMs) {
            this.id = id;
            this.owner = owner;
            this.createdMs = createdMs;
        }
    }

    public static final class Order {
        public final String id;
        public final User owner;
        public final String kind;
        public final int cost;
        boolean paid;

        Order(String id, User owner, String kind, int cost) {
            this.id = id;
            this.owner = owner;
            this.kind = kind;
            this.cost = cost;
        }
    }

    public static final class Topic {
        public final int id;
        public final User author;
        public final String title, content, createdTime;
        public final List<String> images;
        public String reviewedDate;
        public int pv, reviewNum, favorNum;

        Topic(int id, User author, String title, String content, List<String> images, String time) {
            this.id = id;
            this.author = author;
            this.title = title;
            this.content = content;
            this.images = images;
            this.createdTime = time;
            this.reviewedDate = time;
        }
    }

    /** Free problems a user may create per day; beyond it a problem is queued (status 9). */
    public int dailyFreeProblems = 3;
    /** Price of a paid problem, as the daily data announces it. */
    public int problemPrice = 10;

    private int nextId = 1;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<Integer, Problem> problems = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Topic> topics = new ArrayList<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, Integer> usage = new HashMap<>();
    /** Push switches by device id: doctor_push, news_push, short_news_push. */
    final Map<String, Map<String, Object>> pushInfo = new HashMap<>();

    /**
     * Seeds the fixture: the doctor account of the app's debug screen (Common.Debug), a user
     * "demo" (password demo123), one answered question per clinic, two forum topics.
     */
    Store() {
        User doctor = addDoctor("fuke", "PASSWORD_PLACEHOLDER", "王医生", 1);
        User patient = addUser("seed_patient", UUID.randomUUID().toString());
        addUser("demo", "demo123");
        String[][] qa = {{"1", "月经推迟一周正常吗？", "偶尔推迟一周多与作息和情绪有关，持续异常请就诊。"},
                {"8", "经常熬夜会影响生育吗？", "长期熬夜会影响精子质量，建议规律作息。"},
                {"17", "最近总是失眠怎么办？", "睡前少用手机，固定作息，必要时到心理科就诊。"}};
        for (String[] item : qa) {
            Problem p = createProblem(patient, "", Integer.parseInt(item[0]), "n", textContent(item[1]));
            reply(p, doctor, textContent(item[2]));
            p.unreadReply = false;
        }
        addTopic("demo", "新人报到", "大家好，第一次来论坛。", null);
        addTopic("demo", "备孕需要注意什么？", "准备要宝宝了，想听听大家的经验。", null);
        seedKnowledge();
        addRemark(doctor, "回复很及时，讲得很清楚", 5);
    }

    /** A post content holding one text item, as CreateFreeProblemOperation.generatePostContent writes it. */
    public static String textContent(String text) {
        return Json.write(List.of(Json.obj("type", "text", "text", text)));
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ---- accounts ----

    /** A registered, activated user. */
    public synchronized User addUser(String username, String password) {
        User u = new User(nextId++, username, password, false);
        u.activated = true;
        users.put(username, u);
        return u;
    }

    /** A doctor account (log in with is_doctor=1) in the given clinic. */
    public synchronized User addDoctor(String username, String password, String name, int clinicNo) {
        User u = new User(nextId++, username, password, true);
        u.activated = true;
        u.nick = name;
        u.title = "主治医师";
        u.hospital = "市第一医院";
        u.clinicNo = clinicNo;
        users.put(username, u);
        return u;
    }

    public synchronized User user(String username) {
        return users.get(username);
    }

    /** The code last sent by send_activate_code to this user (the SMS a tester would read), or null. */
    public synchronized String activationCode(String username) {
        User u = users.get(username);
        return u == null ? null : u.activationCode;
    }

    synchronized int newId() {
        return nextId++;
    }

    synchronized User register(String username, String password) {
        User u = new User(nextId++, username, password, false);
        users.put(username, u);
        return u;
    }

    synchronized String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return token;
    }

    // ---- problems ----

    public synchronized Problem problem(int id) {
        return problems.get(id);
    }

    public synchronized List<Problem> problemsOf(String username) {
        List<Problem> list = new ArrayList<>();
        for (Problem p : problems.values()) {
            if (p.owner.username.equals(username)) {
                list.add(0, p);
            }
        }
        return list;
    }

    synchronized int createdToday(User owner) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int n = 0;
        for (Problem p : problems.values()) {
            if (p.owner == owner && p.status != 9 && p.createdMs >= day.getTimeInMillis()) {
                n++;
            }
        }
        return n;
    }

    /** A new problem (status 1), or a queued one (status 9) past the daily free limit. */
    public synchronized Problem createProblem(User owner, String title, int clinicNo, String docType, String content) {
        Problem p = new Problem(nextId++, owner, System.currentTimeMillis());
        p.status = createdToday(owner) < dailyFreeProblems ? 1 : 9;
        p.clinicNo = clinicNo;
        p.docType = docType;
        addBatch(p, "p", content);
        p.title = title == null || title.isEmpty() ? firstText(p) : title;
        problems.put(p.id, p);
        return p;
    }

    /**
     * A post round of type "p" or "d"; content must be a JSON array of items. A patient_meta item
     * is kept on the problem, not in the post.
     */
    public synchronized Batch addBatch(Problem p, String type, String content) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> item : Json.objects(content)) {
            if ("patient_meta".equals(item.get("type"))) {
                p.patientMeta = item;
            } else {
                kept.add(item);
            }
        }
        Batch b = new Batch(nextId++, type, System.currentTimeMillis(), Json.write(kept));
        p.batches.add(b);
        return b;
    }

    /** A doctor's reply: the doctor takes the problem if free, and it becomes answered. */
    public synchronized Batch reply(Problem p, User doctor, String content) {
        p.doctor = doctor;
        p.status = 4;
        p.unreadReply = true;
        return addBatch(p, "d", content);
    }

    static String firstText(Problem p, String type) {
        for (Batch b : p.batches) {
            if (b.type.equals(type)) {
                for (Map<String, Object> item : Json.objects(b.content)) {
                    if ("text".equals(item.get("type"))) {
                        return String.valueOf(item.get("text"));
                    }
                }
            }
        }
        return "";
    }

    static String firstText(Problem p) {
        String text = firstText(p, "p");
        return text.length() > 30 ? text.substring(0, 30) : text;
    }

    // ---- orders ----

    /** An unpaid order; only markPaid (a test's own call, or POST /stub/pay/<id>) pays it. */
    public synchronized Order newOrder(User owner, String kind, int cost) {
        Order o = new Order(String.valueOf(nextId++), owner, kind, cost);
        orders.put(o.id, o);
        return o;
    }

    public synchronized Order order(String id) {
        return orders.get(id);
    }

    public synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o != null && !o.paid) {
            o.paid = true;
            paid(o);
        }
        return o != null;
    }

    public synchronized boolean isPaid(String orderId) {
        Order o = orders.get(orderId);
        return o != null && o.paid;
    }

    // ---- forum ----

    /** A topic on board 1 by the given user (created if missing); images are /media/ paths. */
    public synchronized Topic addTopic(String username, String title, String content, List<String> images) {
        User author = users.containsKey(username) ? users.get(username) : addUser(username, UUID.randomUUID().toString());
        Topic t = new Topic(nextId++, author, title, content, images == null ? new ArrayList<>() : images,
                now("yyyy-MM-dd HH:mm:ss"));
        topics.add(0, t);
        return t;
    }

    public synchronized List<Topic> topics() {
        return new ArrayList<>(topics);
    }

    // ---- asking a doctor: queue, delete, phone orders, rating, follow-ups ----

    /** A rating of a problem's answer. */
    public static final class Assessment {
        public final int star;
        public final String remark;
        public final boolean blacklist;

        Assessment(int star, String remark, boolean blacklist) {
            this.star = star;
            this.remark = remark;
            this.blacklist = blacklist;
        }
    }

    final Map<Problem, Assessment> assessments = new HashMap<>();
    /** Owners of a problem accelerated for free, by the day of the acceleration. */
    final Map<User, String> freeAccelerated = new HashMap<>();

    /** Queued problems created before p. */
    synchronized int queuedBefore(Problem p) {
        int n = 0;
        for (Problem q : problems.values()) {
            if (q.status == 9 && q.createdMs < p.createdMs) n++;
        }
        return n;
    }

    synchronized int doctorCount() {
        int n = 0;
        for (User u : users.values()) {
            if (u.doctor) n++;
        }
        return n;
    }

    /** One free acceleration a day per user. */
    synchronized boolean mayAccelerateFree(User owner) {
        return !now("yyyy-MM-dd").equals(freeAccelerated.get(owner));
    }

    synchronized void accelerate(Problem p) {
        freeAccelerated.put(p.owner, now("yyyy-MM-dd"));
        p.status = 1;
    }

    public synchronized void deleteProblem(Problem p) {
        problems.remove(p.id);
        assessments.remove(p);
    }

    /** A phone consultation of owner with doctor, made as the consultation's creation makes it; paid or not. */
    public synchronized Order addPhoneOrder(User owner, User doctor, boolean paid) {
        Order o = newOrder(owner, "inquiry", phonePrice);
        Problem p = unpaidProblem(owner, doctor.clinicNo);
        p.doctor = doctor;
        p.title = "电话咨询";
        forProblem(o, p);
        if (paid) markPaid(o.id);
        return o;
    }

    /** The user's phone consultation orders (kind "inquiry"), newest first. */
    synchronized List<Order> phoneOrdersOf(User owner) {
        List<Order> list = new ArrayList<>();
        for (Order o : ordersOf(owner)) {
            if (o.kind.equals("inquiry")) list.add(o);
        }
        return list;
    }

    /** The owner's rating closes the problem (status 3, assessed). */
    synchronized void assess(Problem p, int star, String remark, boolean blacklist) {
        assessments.put(p, new Assessment(star, remark, blacklist));
        p.status = 3;
    }

    public synchronized Assessment assessment(Problem p) {
        return assessments.get(p);
    }

    /** Follow-ups a free problem takes after the doctor's first reply. */
    public int freeFollowUps = 3;

    /** True when an answered problem's free follow-ups are all used. */
    public synchronized boolean followUpsUsed(Problem p) {
        int followUps = 0;
        boolean answered = false;
        for (Batch b : p.batches) {
            if (b.type.equals("d")) answered = true;
            else if (answered) followUps++;
        }
        return answered && followUps >= freeFollowUps;
    }

    // ---- news, comments and health programs ----

    /** A news item; comments in posting order, favours by device id. */
    public static final class News {
        public final int id;
        public final String title, digest, type, date;
        public boolean needComment = true;
        public int shareNum;
        public final List<Comment> comments = new ArrayList<>();
        public final List<String> favoredBy = new ArrayList<>();

        News(int id, String title, String digest, String type, String date) {
            this.id = id;
            this.title = title;
            this.digest = digest;
            this.type = type;
            this.date = date;
        }
    }

    /** A comment on a news item or a health-program tip; replyTo is the parent comment id, or 0. */
    public static final class Comment {
        public final int id, replyTo;
        public final String content, author;

        Comment(int id, int replyTo, String content, String author) {
            this.id = id;
            this.replyTo = replyTo;
            this.content = content;
            this.author = author;
        }
    }

    /** A health program: "yuer" (baby care) or "jianfei" (weight loss), one tip a day. */
    public static final class Program {
        public final int id;
        public final String title, type;
        public final String[] tips;
        public final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
        public final List<Comment> comments = new ArrayList<>();

        Program(int id, String title, String type, String[] tips) {
            this.id = id;
            this.title = title;
            this.type = type;
            this.tips = tips;
        }

        /** The tip of a program day (1 = the subscription day); ids are program id * 1000 + day. */
        public int tipId(int day) {
            return id * 1000 + day;
        }
    }

    /** One subscriber's details and the weights recorded, by tip id. */
    public static final class Subscription {
        public final String date;
        public final Map<String, String> info = new HashMap<>();
        public final Map<Integer, Double> weights = new LinkedHashMap<>();

        Subscription(String date) {
            this.date = date;
        }

        /** The program day today: 1 on the subscription day. */
        public int day() {
            try {
                long start = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
                long today = new SimpleDateFormat("yyyy-MM-dd").parse(now("yyyy-MM-dd")).getTime();
                return (int) ((today - start) / 86400000L) + 1;
            } catch (java.text.ParseException e) {
                return 1;
            }
        }
    }

    /** The names of the news types: those of the app's default news tabs, and QGXL, which its news list also asks for. */
    public static final Map<String, String> NEWS_TYPES = Map.of("MYBJ", "育儿", "XLQX", "两性", "LXXZ", "两性", "HYH", "红与黑",
            "QGXL", "情感");
    final List<News> news = new ArrayList<>();
    final List<Program> programs = new ArrayList<>();

    /** The news of the fixture and the two health programs (run before the constructor's seeding). */
    {
        addNews("夏季养生小常识", "天热多喝水，少熬夜。", "LXXZ");
        addNews("科学备孕指南", "备孕前三个月要注意什么。", "QGXL");
        programs.add(new Program(1, "宝宝成长计划", "yuer",
                new String[] {"新生儿的第一天", "宝宝的睡眠", "母乳喂养"}));
        programs.add(new Program(2, "21天减肥计划", "jianfei",
                new String[] {"制定减肥目标", "健康早餐", "快走半小时"}));
    }

    public synchronized News addNews(String title, String digest, String type) {
        News n = new News(nextId++, title, digest, type, now("yyyy-MM-dd"));
        news.add(0, n);
        return n;
    }

    public synchronized News news(int id) {
        for (News n : news) {
            if (n.id == id) return n;
        }
        return null;
    }

    public synchronized List<News> news() {
        return new ArrayList<>(news);
    }

    synchronized Comment addComment(List<Comment> comments, int replyTo, String content, String author) {
        Comment c = new Comment(nextId++, replyTo, content, author);
        comments.add(c);
        return c;
    }

    public synchronized Program program(int id) {
        for (Program p : programs) {
            if (p.id == id) return p;
        }
        return null;
    }

    public synchronized List<Program> programs() {
        return new ArrayList<>(programs);
    }

    /** Subscribes a subscriber key ("u:<username>", or "device" when logged out) from today, with details as key, value. */
    public synchronized Subscription subscribe(Program p, String subscriber, String... info) {
        Subscription sub = new Subscription(now("yyyy-MM-dd"));
        for (int i = 0; i + 1 < info.length; i += 2) {
            sub.info.put(info[i], info[i + 1]);
        }
        p.subscriptions.put(subscriber, sub);
        return sub;
    }

    /** The subscription a subscriber key ("u:<username>" or "device") holds, or null. */
    public synchronized Subscription subscription(Program p, String subscriber) {
        return p.subscriptions.get(subscriber);
    }

    // ---- reply polling, push, launch ----

    /** The app version the launch data announces; null: the asking app's own (no update). */
    public String newVersion;
    /** Notes on the announced version. */
    public String newUpdates = "";
    /** Push receipts the app reported (POST /api/v4/push_stat), by "type/source". */
    final Map<String, Integer> pushStats = new HashMap<>();
    /** Doctor replies (batch ids) already sent through /api/push/. */
    final java.util.Set<Integer> pushed = new java.util.HashSet<>();

    public synchronized int pushStat(String typeAndSource) {
        return pushStats.getOrDefault(typeAndSource, 0);
    }

    public synchronized int usage(String entity) {
        return usage.getOrDefault(entity, 0);
    }

    // ---- forum details: reviews, likes, collects, reminders ----

    /** A review of a topic; reference is the review it quotes, or null. */
    public static final class Review {
        public final int id, topicId;
        public final User author;
        public final String content, createdTime;
        public final List<String> images;
        public final Review reference;

        Review(int id, int topicId, User author, String content, List<String> images, Review reference) {
            this.id = id;
            this.topicId = topicId;
            this.author = author;
            this.content = content;
            this.images = images;
            this.reference = reference;
            this.createdTime = now("yyyy-MM-dd HH:mm:ss");
        }
    }

    /** A reminder for a user: someone replied to their topic or quoted their review. */
    public static final class Remind {
        public final Review review;
        public boolean read;

        Remind(Review review) {
            this.review = review;
        }
    }

    final Map<Integer, List<Review>> reviews = new HashMap<>();
    final Map<Integer, java.util.Set<User>> likes = new HashMap<>();
    final Map<User, List<Topic>> collects = new HashMap<>();
    final Map<User, List<Remind>> reminds = new HashMap<>();

    public synchronized Topic topic(int id) {
        for (Topic t : topics) {
            if (t.id == id) return t;
        }
        return null;
    }

    /** The reviews of a topic, oldest first. */
    public synchronized List<Review> reviews(Topic t) {
        return new ArrayList<>(reviews.getOrDefault(t.id, List.of()));
    }

    public synchronized Review review(Topic t, int id) {
        for (Review r : reviews(t)) {
            if (r.id == id) return r;
        }
        return null;
    }

    /** A review: the topic counts it and moves up; the topic's author (or the quoted one) gets a reminder. */
    public synchronized Review addReview(Topic t, User author, String content, List<String> images, Review reference) {
        Review r = new Review(nextId++, t.id, author, content, images == null ? new ArrayList<>() : images, reference);
        reviews.computeIfAbsent(t.id, k -> new ArrayList<>()).add(r);
        t.reviewNum++;
        t.reviewedDate = r.createdTime;
        User to = reference != null ? reference.author : t.author;
        if (to != author) {
            reminds.computeIfAbsent(to, k -> new ArrayList<>()).add(0, new Remind(r));
            to.forumReminds++;
        }
        return r;
    }

    /** Likes (favor) or unlikes a topic for a user; the count moves only when the state changes. */
    public synchronized void like(Topic t, User u, boolean like) {
        java.util.Set<User> set = likes.computeIfAbsent(t.id, k -> new java.util.HashSet<>());
        if (like ? set.add(u) : set.remove(u)) t.favorNum += like ? 1 : -1;
    }

    public synchronized boolean likes(Topic t, User u) {
        return likes.getOrDefault(t.id, java.util.Set.of()).contains(u);
    }

    /** Collects or drops a topic for a user, newest first. */
    public synchronized void collect(Topic t, User u, boolean collect) {
        List<Topic> list = collects.computeIfAbsent(u, k -> new ArrayList<>());
        list.remove(t);
        if (collect) list.add(0, t);
    }

    public synchronized List<Topic> collected(User u) {
        return new ArrayList<>(collects.getOrDefault(u, List.of()));
    }

    public synchronized List<Remind> reminds(User u) {
        return new ArrayList<>(reminds.getOrDefault(u, List.of()));
    }

    /** Marks all of a user's reminders read and clears the badge count. */
    public synchronized void markRemindsRead(User u) {
        for (Remind r : reminds(u)) r.read = true;
        u.forumReminds = 0;
    }

    /** Favourites by owner (a username, or "device:<id>" for news) and kind, newest first. */
    final Map<String, Map<String, List<String>>> favors = new HashMap<>();
    /** Titles of favoured things the store holds no data for (diseases, pedia entries, news), by "kind:id". */
    final Map<String, String> favorTitles = new HashMap<>();

    /** Adds or removes a favourite of the given kind (doctor, disease, pedia, problem, news). */
    public synchronized void favor(String owner, String kind, String id, boolean add) {
        List<String> ids = favors.computeIfAbsent(owner, k -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
        ids.remove(id);
        if (add) ids.add(0, id);
    }

    public synchronized List<String> favored(String owner, String kind) {
        return new ArrayList<>(favors.getOrDefault(owner, Map.of()).getOrDefault(kind, List.of()));
    }

    /** Names a disease, pedia entry or news item that the app may favour by id. */
    public synchronized void setFavorTitle(String kind, String id, String title) {
        favorTitles.put(kind + ":" + id, title);
    }

    synchronized String favorTitle(String kind, String id) {
        return favorTitles.getOrDefault(kind + ":" + id, "");
    }

    /** A file served under /media/<path>, as an upload would leave it. */
    public synchronized void putMedia(String path, byte[] data) {
        media.put(path, data);
    }

    // ---- payments ----

    /** VIP price a month and phone consultation price, in yuan. */
    public int vipMonthPrice = 30;
    public int phonePrice = 50;
    /** Balances in yuan by user name: only a paid recharge order adds to one, only a payment debits it. */
    final Map<String, Integer> balances = new HashMap<>();
    /** The problem a paid "graph" order opens, by order id. */
    final Map<String, Problem> orderProblems = new HashMap<>();
    /** The server's own VIP cards not yet redeemed (a test adds them). */
    public final Set<String> vipCards = new TreeSet<>();
    /** Balance refund requests: user name and the phone number given. */
    public final Map<String, String> refundRequests = new LinkedHashMap<>();
    /** The bank card kept for UnionPay fast pay, by user name. */
    final Map<String, String> bankCards = new HashMap<>();
    /** The channel an unpaid order is to be paid through (alipay, unionpay, mobile, ...), by order id. */
    final Map<String, String> orderChannels = new HashMap<>();
    /** How often the carrier or bank was asked about an order, by order id. */
    final Map<String, Integer> orderChecks = new HashMap<>();
    /** The phone a consultation order calls, by order id. */
    final Map<String, String> orderPhones = new HashMap<>();

    public synchronized int balance(User u) {
        return balances.getOrDefault(u.username, 0);
    }

    /** Money the user paid in by a way the app does not show (a test seeds it). */
    public synchronized void addBalance(User u, int yuan) {
        balances.put(u.username, balance(u) + yuan);
    }

    /** Takes cost from the user's balance, or nothing when the balance is too small. */
    synchronized boolean debit(User u, int cost) {
        if (balance(u) < cost) {
            return false;
        }
        balances.put(u.username, balance(u) - cost);
        return true;
    }

    /** An order paid from the balance; null (nothing debited) when the balance is too small. */
    synchronized Order payByBalance(User u, String kind, int cost) {
        if (!debit(u, cost)) {
            return null;
        }
        Order o = newOrder(u, kind, cost);
        markPaid(o.id);
        return o;
    }

    /** What a payment gives: a recharge adds to the balance, a VIP order makes a member, a problem opens. */
    private void paid(Order o) {
        if (o.kind.equals("recharge")) {
            balances.put(o.owner.username, balance(o.owner) + o.cost);
        } else if (o.kind.equals("vip")) {
            o.owner.vipStatus = "vip";
        }
        Problem p = orderProblems.get(o.id);
        if (p != null && p.status == 9) {
            p.status = 1;
        }
    }

    /** A problem waiting for payment (status 9 until its order is paid), e.g. one asked of a doctor. */
    synchronized Problem unpaidProblem(User owner, int clinicNo) {
        Problem p = new Problem(nextId++, owner, System.currentTimeMillis());
        p.status = 9;
        p.clinicNo = clinicNo;
        p.title = "";
        problems.put(p.id, p);
        return p;
    }

    synchronized void forProblem(Order o, Problem p) {
        orderProblems.put(o.id, p);
        if (o.paid) {
            paid(o);
        }
    }

    /** The user's orders, newest first. */
    public synchronized List<Order> ordersOf(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.owner == u) list.add(0, o);
        }
        return list;
    }

    public synchronized int checks(String orderId) {
        return orderChecks.getOrDefault(orderId, 0);
    }

    public synchronized String channel(String orderId) {
        return orderChannels.get(orderId);
    }

    // ---- knowledge and search ----

    /**
     * A disease, drug or checkup of the knowledge base. Ids and names are those of the app's
     * shipped databases (res/raw disease, drug; symptoms for the symptom sids). For a disease,
     * links holds the symptom ids it shows; for a drug or a checkup, the disease ids it serves.
     */
    public static final class Entry {
        public final String id, kind, name, desc;
        public final int clinicNo;
        public final List<String> links;

        Entry(String id, String kind, String name, int clinicNo, String desc, String... links) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.clinicNo = clinicNo;
            this.desc = desc;
            this.links = List.of(links);
        }
    }

    /** The symptoms of res/raw/symptoms that the diseases below show, by symptom_term.sid (the app's symptom id). */
    public static final Map<String, String> SYMPTOMS = new LinkedHashMap<>();
    final Map<String, Entry> knowledge = new LinkedHashMap<>();
    /** The hot words of the search screen (/api/forum/search_words/). */
    public final List<String> searchWords = new ArrayList<>(List.of("前列腺炎", "阴道炎", "尿频", "附近的医院"));

    static {
        String[] symptoms = {"1", "发热", "2", "乏力", "5", "腹痛", "6", "腰痛", "7", "尿频",
                "8", "阴囊肿痛", "9", "勃起困难", "10", "白带异常"};
        for (int i = 0; i < symptoms.length; i += 2) SYMPTOMS.put(symptoms[i], symptoms[i + 1]);
    }

    private void addEntry(Entry e) {
        knowledge.put(e.id, e);
    }

    private void seedKnowledge() {
        addEntry(new Entry("108", "disease", "前列腺炎", 8, "前列腺炎是前列腺受到感染或刺激引起的炎症，常见尿频、尿急和下腹坠胀。", "7", "6", "8"));
        addEntry(new Entry("111", "disease", "阳痿", 8, "阳痿指持续不能达到或维持足够的勃起，多与精神和血管因素有关。", "9", "2"));
        addEntry(new Entry("110", "disease", "阴道炎", 1, "阴道炎是阴道黏膜的炎症，常见白带增多、异味和外阴瘙痒。", "10", "7"));
        addEntry(new Entry("103", "disease", "宫颈炎", 1, "宫颈炎是宫颈的炎症，可有白带异常和下腹痛。", "10", "5"));
        addEntry(new Entry("107", "disease", "盆腔炎", 1, "盆腔炎是女性上生殖道的感染，常见下腹痛、发热和腰痛。", "5", "1", "6"));
        addEntry(new Entry("208", "drug", "左氧氟沙星片", 8, "喹诺酮类抗菌药，用于敏感菌引起的泌尿生殖系统感染。", "108"));
        addEntry(new Entry("204", "drug", "甲硝唑片", 1, "硝基咪唑类抗菌药，用于滴虫和厌氧菌感染。", "110", "107"));
        addEntry(new Entry("205", "drug", "克霉唑阴道片", 1, "抗真菌药，用于念珠菌性阴道炎。", "110"));
        addEntry(new Entry("202", "drug", "阿奇霉素片", 1, "大环内酯类抗菌药，用于衣原体等感染。", "103"));
        addEntry(new Entry("401", "checkup", "前列腺液常规", 8, "检查前列腺液中的白细胞和卵磷脂小体，用于诊断前列腺炎。", "108"));
        addEntry(new Entry("402", "checkup", "白带常规", 1, "检查阴道分泌物的清洁度、滴虫和真菌，用于诊断阴道炎。", "110", "103"));
    }

    public synchronized Entry entry(String id) {
        return knowledge.get(id);
    }

    public synchronized List<Entry> entries() {
        return new ArrayList<>(knowledge.values());
    }

    /** Every doctor account, in the order added. */
    public synchronized List<User> doctors() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.doctor) list.add(u);
        }
        return list;
    }

    /** The problems whose first patient text holds one of the words (no words: all), newest first. */
    public synchronized List<Problem> problemsMentioning(List<String> words) {
        List<Problem> list = new ArrayList<>();
        for (Problem p : problems.values()) {
            String text = firstText(p, "p");
            if (words.isEmpty() || words.stream().anyMatch(w -> !w.isEmpty() && text.contains(w))) list.add(0, p);
        }
        return list;
    }

    /** Patients' remarks on doctors, by doctor id: problem_time, remark, star. */
    final Map<Integer, List<Map<String, Object>>> remarks = new HashMap<>();
    /** Where the doctors' hospital stands: latitude, longitude. */
    public static final double[] HOSPITAL_AT = {39.9087, 116.3975};
    /** Tag keywords of each clinic (daily data), by clinic_no. */
    public static final Map<Integer, List<String>> CLINIC_TAGS = Map.of(1, List.of("月经", "白带"), 8, List.of("前列腺", "生育"),
            17, List.of("失眠"));

    public synchronized void addRemark(User doctor, String remark, int star) {
        remarks.computeIfAbsent(doctor.id, id -> new ArrayList<>())
                .add(Json.obj("problem_time", now("yyyy-MM-dd"), "remark", remark, "star", star));
    }

    public synchronized List<Map<String, Object>> remarksOf(User doctor) {
        return new ArrayList<>(remarks.getOrDefault(doctor.id, List.of()));
    }

    /** The doctor of that user id, or null. */
    public synchronized User doctor(String id) {
        for (User u : users.values()) {
            if (u.doctor && String.valueOf(u.id).equals(id)) return u;
        }
        return null;
    }

    // ---- account jobs ----

    /** SMS that reached the register number, by the token they carry: the phone each came from. */
    final Map<String, String> registerSms = new HashMap<>();
    /** Users made by a one-tap SMS registration, by its token. */
    final Map<String, User> smsRegistered = new HashMap<>();
    /** The last SMS the server sent to each phone (a new password, a verify code). */
    final Map<String, String> smsSent = new HashMap<>();
    /** Pending phone bindings by user name, "phone:code"; bound phones by user name. */
    final Map<String, String> bindCodes = new HashMap<>();
    public final Map<String, String> boundPhones = new HashMap<>();
    /** Invitation codes by user name; the code each invited device took, by device id. */
    final Map<String, String> inviteCodes = new HashMap<>();
    public final Map<String, String> invitedDevices = new HashMap<>();
    /** Feedback threads by device id. */
    final Map<String, List<Batch>> feedback = new HashMap<>();
    /** The recommended apps (title, text, info, url, image); tests add to it. */
    public final List<Map<String, Object>> recommendedApps = new ArrayList<>();

    /** The carrier delivers an SMS from a phone to the register number. */
    public synchronized void receiveSms(String fromPhone, String text) {
        if (text.startsWith("reg://")) registerSms.put(text.substring(6), fromPhone);
    }

    /** The user a register SMS with this token made (made now, once), or null. */
    synchronized User smsRegister(String token) {
        String phone = registerSms.get(token);
        if (phone == null || smsRegistered.containsKey(token)) return smsRegistered.get(token);
        if (users.containsKey(phone)) return null;
        User u = addUser(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
        smsRegistered.put(token, u);
        return u;
    }

    /** True when the register SMS with this token came from a phone registered before. */
    synchronized boolean smsRegisterDuplicated(String token) {
        return registerSms.containsKey(token) && !smsRegistered.containsKey(token);
    }

    synchronized void sendSms(String phone, String text) {
        smsSent.put(phone, text);
    }

    /** The last SMS the server sent to this phone, or null. */
    public synchronized String lastSmsTo(String phone) {
        return smsSent.get(phone);
    }

    synchronized String inviteCode(User u) {
        return inviteCodes.computeIfAbsent(u.username, n -> "Y" + (100000 + u.id));
    }

    public synchronized List<Batch> feedbackOf(String deviceId) {
        return feedback.computeIfAbsent(deviceId, d -> new ArrayList<>());
    }

    // ---- pharmacies for the map search ----

    /** A pharmacy the map service knows, at a GPS position. */
    public static final class Pharmacy {
        public final String name;
        public final double latitude;
        public final double longitude;

        public Pharmacy(String name, double latitude, double longitude) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** The map service's pharmacies; tests add to it. */
    public final List<Pharmacy> pharmacies = new ArrayList<>(List.of(new Pharmacy("仁和药店", 39.952, 116.404),
            new Pharmacy("同仁堂药店", 39.962, 116.385), new Pharmacy("金象药店", 39.99, 116.50)));

    /** The pharmacies within metres of latitude/longitude, nearest first. */
    synchronized List<Pharmacy> pharmaciesNear(double latitude, double longitude, double metres) {
        List<Pharmacy> near = new ArrayList<>();
        for (Pharmacy p : pharmacies) {
            if (metresBetween(p, latitude, longitude) <= metres) near.add(p);
        }
        near.sort(java.util.Comparator.comparingDouble(p -> metresBetween(p, latitude, longitude)));
        return near;
    }

    private static double metresBetween(Pharmacy p, double latitude, double longitude) {
        return Math.hypot(p.latitude - latitude, (p.longitude - longitude) * Math.cos(Math.toRadians(latitude))) * 111195;
    }
}

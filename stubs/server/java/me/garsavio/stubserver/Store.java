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
        if (o != null) {
            o.paid = true;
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

    // ---- asking a doctor: queue, delete, phone orders, rating (issue 14) ----

    /** A phone consultation order: status 1 unpaid, 2 declined, 3 unconfirmed, 4 scheduled, 5 finished. */
    public static final class PhoneOrder {
        public final String id;
        public final User owner, doctor;
        public final Problem problem;
        public final int cost;
        public final String time;
        public int status;
        public boolean viewed;

        PhoneOrder(String id, User owner, User doctor, Problem problem, int cost, int status, String time) {
            this.id = id;
            this.owner = owner;
            this.doctor = doctor;
            this.problem = problem;
            this.cost = cost;
            this.status = status;
            this.time = time;
        }
    }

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

    final List<PhoneOrder> phoneOrders = new ArrayList<>();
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

    /** A phone order of owner with doctor about problem (may be null). */
    public synchronized PhoneOrder addPhoneOrder(User owner, User doctor, Problem problem, int cost, int status) {
        PhoneOrder o = new PhoneOrder(String.valueOf(nextId++), owner, doctor, problem, cost, status, now("yyyy-MM-dd HH:mm"));
        phoneOrders.add(0, o);
        return o;
    }

    synchronized List<PhoneOrder> phoneOrdersOf(User owner) {
        List<PhoneOrder> list = new ArrayList<>();
        for (PhoneOrder o : phoneOrders) {
            if (o.owner == owner) list.add(o);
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
}

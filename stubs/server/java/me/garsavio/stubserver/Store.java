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

    // ---- knowledge and search (issue 15) ----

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
}

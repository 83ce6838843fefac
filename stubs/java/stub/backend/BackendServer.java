/*
 * 应用后端的替代品：本机运行和测试用的后端服务器。
 * Replacement of the app's backend server for runs and tests here, written from the client code
 * alone: form posts to index.php/Home/Api/<name>, the {"Result","Message","Data"} envelope, state in
 * memory, catalog data from seed.json beside this package. Listens on 127.0.0.1 only.
 * Start: java -cp <classes>:<gson jar> stub.backend.BackendServer [port]   (0 = any free port)
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    /** 一条记录：字段名即接口字段名，值一律按字符串输出 */
    static class M extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k); // seed.json 里的值都写成字符串
            return v == null ? "" : v.toString();
        }

        long n(String k) {
            return (long) num(s(k), 0);
        }

        M with(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }
    }

    private static final String API = "/index.php/Home/Api/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] SHOW = ("user_nicname user_head user_sex user_birthday user_height user_education user_income"
            + " user_marital_status user_house user_children user_work user_constellation user_zodiac user_signature"
            + " condition_age condition_height condition_education condition_income condition_head condition_marital_status").split(" ");
    private static final String[] BASIC = ("user_nicname user_birthday user_height user_education user_adress user_income"
            + " user_marital_status user_house user_children user_work user_constellation user_zodiac user_city").split(" ");
    private static final String[] COND = ("condition_age condition_height condition_education condition_income condition_city"
            + " condition_head condition_marital_status").split(" ");
    private static final Set<String> NEED_USER = new HashSet<>(Arrays.asList(("yunxinid zhima zhima_ok user_info user_show"
            + " user_basic_info user_condition user_signature user_open mypage or_attention or_shielding report history give_gift"
            + " user_gift user_gold user_log recharge_query vip_remind pay_alipay pay_wechat recharge member_recharge signup"
            + " my_enrollment friends_circle_add friends_good friends_circle_comments_add xiangce xiangce_add user_head_img cover"
            + " my_position system user_feedback").split(" ")));
    private static final String[] ADDR = ("shipping_address_name shipping_address_phone shipping_address_province"
            + " shipping_address_city shipping_address_area shipping_address_detailed").split(" ");

    private final Random rnd = new Random();
    private final Map<String, List<M>> seed;
    private final long base; // 今天零点（秒），活动时间按 seed 里的天数从这里算
    private final Map<String, M> users = new LinkedHashMap<>(), follows = new LinkedHashMap<>(), sms = new HashMap<>(),
            addresses = new HashMap<>();
    private final List<M> posts = new ArrayList<>(), comments = new ArrayList<>(), photos = new ArrayList<>(),
            given = new ArrayList<>(), orders = new ArrayList<>(), signups = new ArrayList<>(),
            system = new ArrayList<>(), reports = new ArrayList<>(), feedback = new ArrayList<>();
    private final Set<String> likes = new HashSet<>(), shields = new LinkedHashSet<>(), reads = new HashSet<>();
    private final Map<String, Long> visits = new LinkedHashMap<>();
    private final Map<String, List<M>> logs = new HashMap<>(); // 充值记录，按用户
    private final Map<String, Integer> smsCount = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq = 1000;
    private HttpServer server;

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, UTF_8), new TypeToken<Map<String, List<M>>>() {}.getType());
        }
        base = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long t = now();
        for (M u : seed.get("users")) addUser(u);
        for (M p : seed.get("posts"))
            posts.add(m("id", id(), "user_id", p.s("user_id"), "content", p.s("content"), "imgs", p.get("imgs"),
                    "address", p.s("address"), "t", t - p.n("hours_ago") * 3600));
        for (M s : seed.get("system")) notify("", s.s("system_content"));
        seed.get("activities").sort(Comparator.comparing((M a) -> a.n("start_day")));
    }

    // 测试和启动用的接口

    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** 最近一次发给该手机号的短信验证码（没有则 null） */
    public synchronized String smsCode(String phone) {
        M c = sms.get(phone);
        return c == null ? null : c.s("code");
    }

    /** 用户的积分（没有该用户则 -1） */
    public synchronized long points(String userId) {
        M u = users.get(userId);
        return u == null ? -1 : u.n("user_gold");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        System.out.println("backend listening on http://127.0.0.1:" + start(port).port() + "/");
    }

    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = new HashMap<>();
            Map<String, byte[]> up = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int k; (k = in.read(buf)) > 0; ) bo.write(buf, 0, k);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/")) multipart(bo.toByteArray(), ct, q, up);
            else form(new String(bo.toByteArray(), UTF_8), q);
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(API) ? path.substring(API.length()).replace(".html", "") : path;
            String type = "application/json; charset=utf-8";
            int code = 200;
            byte[] out;
            synchronized (this) {
                if (name.equals("huodong")) {
                    out = page(q);
                    type = "text/html; charset=utf-8";
                } else if (path.startsWith(API) || name.equals("/location/getCityWithPinyin")) {
                    M r = api(name, q, up);
                    if (r == null) {
                        code = 404;
                        r = fail(404, "接口不存在");
                    }
                    out = GSON.toJson(r).getBytes(UTF_8);
                } else {
                    String p = path.substring(1); // 上传的文件；图片路径没有文件时给纯色小图
                    out = files.containsKey(p) ? files.get(p) : p.matches("(?i).+\\.(png|jpe?g|gif)") ? placeholder(p) : new byte[0];
                    type = p.endsWith(".jpg") && files.containsKey(p) ? "image/jpeg" : "image/png";
                    if (out.length == 0) code = 404;
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> q) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data：文本字段进 q，文件字段进 up */
    private static void multipart(byte[] body, String ct, Map<String, String> q, Map<String, byte[]> up) {
        String b = ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = data.getBytes(ISO_8859_1);
            if (head.contains("filename=")) up.put(n.group(1), bytes);
            else q.put(n.group(1), new String(bytes, UTF_8));
        }
    }

    private static byte[] placeholder(String p) throws IOException {
        BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int c = 0x606060 | (p.hashCode() & 0x9f9f9f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) im.setRGB(x, y, c);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        return o.toByteArray();
    }

    /** 活动详情网页 huodong（活动页面的 WebView 加载） */
    private byte[] page(Map<String, String> q) {
        String body;
        M a = find(seed.get("activities"), "activity_id", p(q, "activity_id"));
        if (a == null) body = "<p>活动不存在</p>";
        else {
            M s = signupOf(p(q, "user_id"), a.s("activity_id"));
            body = "<h3>" + a.s("activity_title") + "</h3><img src=\"/" + a.s("activity_img") + "\" width=\"100%\">"
                    + "<p>时间：" + date(start(a), "yyyy-MM-dd HH:mm") + " 至 " + date(end(a), "yyyy-MM-dd HH:mm") + "</p>"
                    + "<p>地点：" + a.s("activity_place1") + " " + a.s("activity_place2") + "</p><p>安排：" + a.s("activity_arrange1")
                    + "、" + a.s("activity_arrange2") + "、" + a.s("activity_arrange3") + "、" + a.s("activity_arrange4") + "</p>"
                    + "<p>" + a.s("activity_content") + "</p><p>" + ("1".equals(p(q, "user_sex")) ? "男士名额：" + in(a, "1") + "/"
                    + a.s("activity_man_num") : "女士名额：" + in(a, "2") + "/" + a.s("activity_woman_num")) + "</p>"
                    + "<p>费用：" + a.s("activity_price") + "积分</p>" + (s == null ? "" : "<p>邀请码：" + s.s("rand") + "</p>");
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + body + "</body></html>").getBytes(UTF_8);
    }

    // 接口

    private M api(String name, Map<String, String> q, Map<String, byte[]> up) throws Exception {
        long now = now();
        for (M u : users.values()) // 会员到期
            if (!"0".equals(u.s("user_level")) && u.n("user_member_end") < now) u.put("user_level", "0");
        String vid = p(q, "user_id"), phone = p(q, "user_phone");
        M me = users.get(vid), tok = null, ev = find(seed.get("activities"), "activity_id", p(q, "activity_id"));
        for (M u : users.values()) if (!p(q, "user_token").isEmpty() && u.s("user_token").equals(p(q, "user_token"))) tok = u;
        List<M> l = new ArrayList<>();
        if (me == null && NEED_USER.contains(name)) return fail("用户不存在");
        if (ev == null && name.matches("activity_details|signup|activity_img")) return fail("活动不存在");
        switch (name) {
            // 账号
            case "login": {
                M u = byPhone(phone);
                if (u == null || !u.s("user_password").equals(p(q, "user_password"))) return fail("账号或密码错误");
                u.put("user_token", hex(16));
                return ok("登录成功", pick(u, "user_id", "user_token", "user_sex", "user_confirm", "user_level", "user_nicname",
                        "user_head", "user_signature"));
            }
            case "phone_code": {
                String type = p(q, "code_type"), day = phone + date(now, "yyyyMMdd");
                if (!phone.matches("1\\d{10}") || !type.matches("[12]")) return fail("手机号格式不正确");
                if (type.equals("1") && byPhone(phone) != null) return fail("该手机号已注册");
                if (type.equals("2") && byPhone(phone) == null) return fail("该手机号未注册");
                int n = smsCount.containsKey(day) ? smsCount.get(day) : 0;
                if (n >= 10) return fail(2, "您的号码今日获取短信验证码次数过多");
                smsCount.put(day, n + 1);
                String code = String.valueOf(1000 + rnd.nextInt(9000));
                sms.put(phone, m("code", code, "type", type, "t", now));
                System.out.println("[backend] 短信 " + phone + " 验证码 " + code);
                return ok("验证码已发送", m());
            }
            case "register": {
                if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (byPhone(phone) != null) return fail("该手机号已注册");
                if (!codeOk(phone, "1", p(q, "user_yzm"))) return fail("验证码错误或已过期");
                if (p(q, "user_password").length() < 6) return fail("密码不能少于6位");
                long max = 0;
                for (M u : users.values()) max = Math.max(max, u.n("user_id"));
                String id = String.valueOf(max + 1);
                addUser(m("user_id", id, "user_phone", phone, "user_password", p(q, "user_password"),
                        "user_sex", "1".equals(p(q, "user_sex")) ? "1" : "2", "user_nicname", "用户" + phone.substring(7)));
                sms.remove(phone);
                return ok("注册成功", m("user_id", id));
            }
            case "forget": {
                M u = byPhone(phone);
                String pw = p(q, "user_pwd");
                if (u == null) return fail("该手机号未注册");
                if (!codeOk(phone, "2", p(q, "user_yzm"))) return fail("验证码错误或已过期");
                if (pw.length() < 6) return fail("密码不能少于6位");
                if (!pw.equals(p(q, "user_qpwd"))) return fail("两次输入的密码不一致");
                u.put("user_password", pw);
                u.put("user_token", "");
                sms.remove(phone);
                return ok("密码修改成功", "1");
            }
            case "yunxinid":
                if (me.s("im_token").isEmpty()) me.put("im_token", hex(16));
                return ok(m("accid", "xxai" + vid, "token", me.s("im_token")));
            case "zhima":
            case "zhima_ok":
                if (p(q, "xingming").trim().isEmpty() || !p(q, "shenfenzheng").matches("\\d{15}|\\d{17}[\\dXx]"))
                    return fail("请填写正确的姓名和身份证号");
                me.with("xingming", p(q, "xingming"), "shenfenzheng", p(q, "shenfenzheng"));
                if (name.equals("zhima")) return ok("认证信息已提交", "1");
                me.put("user_confirm", "1");
                return ok("认证成功", "1");
            case "user_info":
                return ok(m("info", pick(me, "user_head", "user_nicname", "user_sex", "user_constellation",
                        "user_signature", "user_open").with("user_aid", vid, "user_age", age(me),
                        "f_count", "" + cnt(follows.values(), "to", vid), "a_count", "" + cnt(follows.values(), "from", vid),
                        "g_count", "" + cnt(given, "to", vid))));
            case "user_show":
                return ok(m("info", pick(me, SHOW).with("user_id", vid, "user_age", age(me),
                        "user_name_city", city(me.s("user_city")), "condition_name_city", city(me.s("condition_city")))));
            case "user_basic_info":
            case "user_condition":
                for (String k : name.equals("user_condition") ? COND : BASIC) if (q.containsKey(k)) me.put(k, q.get(k));
                return ok("修改成功", "1");
            case "user_signature":
                me.put("user_signature", p(q, "user_signature"));
                return ok("签名修改成功", m());
            case "user_open":
                me.put("user_open", "1".equals(me.s("user_open")) ? "2" : "1");
                return ok("1".equals(me.s("user_open")) ? "交友状态已开启" : "交友状态已关闭", me.s("user_open"));
            case "city_id": {
                M c = find(seed.get("cities"), "name", p(q, "name"));
                return c == null ? fail("没有该城市") : ok(m("city_id", c.s("id")));
            }
            case "version": {
                M v = seed.get("version").get(0);
                return ok(pick(v, "app_code", "app_url"));
            }
            // 发现
            case "mypage": { // user_id 是主页的主人，uid 是看的人
                String viewer = p(q, "uid");
                List<M> gl = giftAgg(vid);
                for (M x : rev(posts)) if (x.s("user_id").equals(vid)) l.add(x);
                M basic = pick(me, SHOW).with("user_id", vid, "user_age", age(me), "user_name_city", city(me.s("user_city")),
                        "user_gz", follows.containsKey(viewer + ">" + vid) ? "1" : "0");
                return ok(m("cover", pick(me, "cover_img"), "basic", basic, "info", basic, "cond", pick(me, COND),
                        "gift", gl.isEmpty() ? "null" : m("gift_count", "" + cnt(given, "to", vid), "giftList", gl),
                        "friend", l.isEmpty() ? "null" : postItem(l.get(0), viewer, true),
                        "friend_count", "" + l.size(), "yunxin_id", "xxai" + vid, "u_level", me.s("user_level")));
            }
            case "user_recommend": {
                String sex = me == null ? "" : me.s("user_sex"), c = p(q, "city");
                for (M u : users.values()) if (visible(vid, u) && !sex.equals(u.s("user_sex"))) l.add(u);
                l.sort(Comparator.comparing((M u) -> !u.s("user_city").equals(c))
                        .thenComparing((M u) -> "0".equals(u.s("user_level"))).thenComparing((M u) -> -u.n("user_id")));
                return paged(infos(l, vid), q, "list");
            }
            case "user_nearby": {
                Set<String> old = new HashSet<>(Arrays.asList(p(q, "user_old_id").split("[，,]")));
                for (M u : users.values())
                    if (visible(vid, u) && u.s("user_city").equals(p(q, "city_id")) && !old.contains(u.s("user_id")) && l.size() < 10)
                        l.add(info(u, vid));
                return l.isEmpty() ? fail(102, "没有更多数据了") : ok(m("list", l));
            }
            case "user_list":
            case "user_name_list": {
                String h = p(q, "user_head"), age = p(q, "user_age");
                for (M u : rev(users.values())) {
                    if (!visible(vid, u) || !u.s("user_nicname").contains(p(q, "user_nicname"))) continue;
                    if (h.equals("1") && u.s("user_head").isEmpty() || h.equals("2") && !u.s("user_head").isEmpty()) continue;
                    if (!age.isEmpty() && !age.equals(band(u))) continue;
                    if (match(q, u, "user_city") && match(q, u, "user_height") && match(q, u, "user_income")) l.add(u);
                }
                return paged(infos(l, vid), q, "list");
            }
            case "attention_list":
            case "user_attention":
                for (M f : rev(follows.values()))
                    if (f.s("from").equals(vid) && users.containsKey(f.s("to"))) {
                        M u = users.get(f.s("to"));
                        l.add(name.equals("attention_list") ? info(u, vid) : att(u, f.s("star"), "1"));
                    }
                return paged(l, q, name.equals("attention_list") ? null : "attention");
            case "user_fans":
                for (M f : rev(follows.values()))
                    if (f.s("to").equals(vid) && users.containsKey(f.s("from")))
                        l.add(att(users.get(f.s("from")), f.s("star"), follows.containsKey(vid + ">" + f.s("from")) ? "1" : "0"));
                return paged(l, q, "list");
            case "user_shielding":
                for (String k : rev(shields))
                    if (k.startsWith(vid + ">")) l.add(att(users.get(k.substring(vid.length() + 1)), follows.containsKey(k) ? follows.get(k).s("star") : "", "0"));
                return paged(l, q, "list");
            case "history_list":
                for (String k : rev(visits.keySet()))
                    if (k.startsWith(vid + ">")) {
                        M u = users.get(k.substring(vid.length() + 1));
                        l.add(info(u, vid).with("history_user_id", u.s("user_id")));
                    }
                return paged(l, q, "list");
            case "banner":
                return ok(m("list", seed.get("banners")));
            case "index_img_one":
                return seed.get("index_img").isEmpty() ? fail("暂无活动") : ok(seed.get("index_img").get(0));
            case "city":
            case "/location/getCityWithPinyin":
                for (M c : seed.get("cities"))
                    if (name.equals("city") ? p(q, "pid").isEmpty() || c.s("pid").equals(p(q, "pid"))
                            : c.s("spell").startsWith(p(q, "ac").toLowerCase()) || c.s("name").contains(p(q, "ac"))) l.add(c);
                return m("Result", 1, "Message", "成功", "list", l);
            // 关系
            case "or_attention":
            case "or_shielding":
            case "report":
            case "history":
            case "give_gift": {
                String tid = p(q, name.equals("or_attention") ? "attention_user_id" : name.equals("or_shielding") ? "shielding_user_id"
                        : name.equals("report") ? "report_user_id" : name.equals("history") ? "history_id" : "user_id2");
                String k = vid + ">" + tid;
                M t = users.get(tid);
                if (t == null) return fail("用户不存在");
                if (me == t) return fail("不能对自己操作");
                if (name.equals("or_attention")) {
                    if (follows.remove(k) != null) return ok("已取消关注", "0");
                    long star = Math.max(1, Math.min(3, Math.round(num(p(q, "attention_star"), 1))));
                    follows.put(k, m("from", vid, "to", tid, "star", "" + star, "t", now));
                    notify(tid, me.s("user_nicname") + "关注了您");
                    return ok("关注成功", "1");
                }
                if (name.equals("or_shielding")) {
                    if (shields.remove(k)) return ok("已取消屏蔽", "0");
                    shields.add(k);
                    return ok("已屏蔽", "1");
                }
                if (name.equals("report")) {
                    reports.add(m("from", vid, "to", tid, "content", p(q, "report_content"), "t", now));
                    return ok("举报成功，我们会尽快处理", "1");
                }
                if (name.equals("history")) {
                    visits.remove(k);
                    visits.put(k, now);
                    return ok(m());
                }
                M g = find(seed.get("gifts"), "gift_id", p(q, "gift_id"));
                if (g == null) return fail("礼物不存在");
                if (me.n("user_gold") < g.n("gift_price")) return fail("积分不足，请先充值");
                gold(me, -g.n("gift_price"));
                given.add(m("from", vid, "to", tid, "gift_id", g.s("gift_id"), "t", now));
                notify(tid, me.s("user_nicname") + "送给您一个" + g.s("gift_title"));
                return ok("赠送成功", "1");
            }
            // 礼物、积分、会员
            case "gift":
                return ok(m("gift", page(seed.get("gifts"), q)));
            case "user_gift":
                for (M x : rev(given))
                    if (x.s("to").equals(vid))
                        l.add(pick(users.get(x.s("from")), "user_nicname", "user_head").with("zid", x.s("from"),
                                "gift_name", find(seed.get("gifts"), "gift_id", x.s("gift_id")).s("gift_title")));
                return ok(m("attention", m("count", "" + l.size(), "gift", giftAgg(vid), "user_gift", page(l, q))));
            case "user_gold":
                return ok(m("gold", pick(me, "user_gold")));
            case "user_log":
                return ok(rev(logs.containsKey(vid) ? logs.get(vid) : l));
            case "recharge_set":
                return ok(seed.get("recharge_sets"));
            case "recharge_query":
            case "vip_remind": {
                boolean vip = !"0".equals(me.s("user_level"));
                String endText = date(me.n("user_member_end"), "yyyy-MM-dd");
                if (name.equals("vip_remind")) return ok(vip ? "您的会员将于" + endText + "到期" : "您还不是会员");
                return ok(m("list", seed.get("member_types"), "user_level", me.s("user_level"),
                        "user_level_info", vip ? find(seed.get("member_types"), "member_type_id", me.s("user_level")).s("member_type_term") : "普通用户",
                        "member_info", vip ? "会员到期时间：" + endText : "您还不是会员"));
            }
            case "pay_alipay":
            case "pay_wechat": {
                String type = p(q, "a_pay_type"), price = p(q, "a_price");
                M mt = find(seed.get("member_types"), "member_type_id", p(q, "a_id"));
                if (type.equals("1") ? mt == null || num(price, 0) != num(mt.s("member_type_price"), -1)
                        : !type.equals("2") || !price.matches("\\d+") || num(price, 0) <= 0) return fail("订单信息有误");
                String no = date(now, "yyyyMMddHHmmss") + id();
                orders.add(m("order_no", no, "user_id", vid, "a_pay_type", type, "a_id", p(q, "a_id"), "price", price,
                        "channel", name, "status", "0", "t", now));
                if (name.equals("pay_alipay"))
                    return ok("下单成功", "out_trade_no=" + no + "&subject=" + (mt != null && type.equals("1") ? mt.s("member_type_term")
                            : "积分充值") + "&total_amount=" + price + "&sign_type=RSA2&sign=" + md5(no));
                return ok("下单成功", m("appid", "wx" + md5("app").substring(0, 16), "partnerid", "1900000000", "prepayid", "wx" + no,
                        "noncestr", hex(16), "timestamp", "" + now, "sign", md5(no).toUpperCase()));
            }
            case "recharge": {
                M rs = find(seed.get("recharge_sets"), "recharge_set_id", p(q, "recharge_set_id"));
                long score = p(q, "score").matches("\\d{1,7}") ? Long.parseLong(p(q, "score")) : 0;
                if (rs == null || score <= 0 || ("1".equals(rs.s("custom")) ? score > rs.n("recharge_set_score")
                        : score != rs.n("recharge_set_score"))) return fail("充值金额有误");
                long total = score + rs.n("recharge_set_zeng");
                gold(me, total);
                log(vid, m("recharge_log_content", "积分充值", "recharge_log_zonge", "" + total, "recharge_log_time", "" + now));
                return ok("充值成功，获得" + total + "积分", me.s("user_gold"));
            }
            case "member_recharge": {
                M mt = find(seed.get("member_types"), "member_type_id", p(q, "member_type_id"));
                if (mt == null) return fail("会员类型有误");
                boolean was = !"0".equals(me.s("user_level"));
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis((was ? Math.max(now, me.n("user_member_end")) : now) * 1000);
                c.add(Calendar.MONTH, (int) mt.n("months"));
                long end = c.getTimeInMillis() / 1000;
                me.with("user_level", mt.s("member_type_id"), "user_member_end", end);
                gold(me, mt.n("member_type_zeng"));
                log(vid, m("recharge_log_content", mt.s("member_type_term"), "recharge_log_zonge", mt.s("member_type_zeng"), "recharge_log_time", "" + now));
                return ok("开通成功", m());
            }
            // 活动
            case "activity_index": {
                String viewer = tok == null ? "" : tok.s("user_id");
                List<M> review = new ArrayList<>();
                for (M a : seed.get("activities"))
                    if (start(a) > now) l.add(act(a, status(a, viewer)));
                    else review.add(act(a, end(a) > now ? "1" : "2"));
                Collections.reverse(review);
                List<M> pg = page(l, q);
                M d = m("banner", seed.get("activity_banners"), "review", review);
                if (!pg.isEmpty() || pg(q) == 0) d.put("now", pg); // 没有 now 即翻到底了
                return ok(d);
            }
            case "activity_details": {
                M s = signupOf(vid, ev.s("activity_id"));
                M d = act(ev, status(ev, vid)).with("activity_old_price", ev.s("activity_old_price"), "activity_content", ev.s("activity_content"));
                return ok(m("rand", s == null ? "null" : s.s("rand"), "activity", d));
            }
            case "signup": {
                if (signupOf(vid, ev.s("activity_id")) != null) return fail("您已报名该活动");
                if (now < open(ev)) return fail("报名尚未开始");
                if (now >= start(ev)) return fail("报名已结束");
                if (!"0".equals(status(ev, vid))) return fail("名额已满");
                if (me.n("user_gold") < ev.n("activity_price")) return fail(107, "积分不足，请先充值");
                gold(me, -ev.n("activity_price"));
                String rand = hex(3).toUpperCase();
                signups.add(m("user_id", vid, "activity_id", ev.s("activity_id"), "rand", rand, "price", ev.s("activity_price"), "t", now));
                return ok("报名成功", m("rand", rand));
            }
            case "my_enrollment":
                for (M s : rev(signups))
                    if (s.s("user_id").equals(vid)) {
                        M a = find(seed.get("activities"), "activity_id", s.s("activity_id"));
                        l.add(pick(act(a, ""), "activity_id", "activity_title", "activity_in_num", "activity_num")
                                .with("create_time", s.s("t"), "activity_status", end(a) > now ? "1" : "2"));
                    }
                return ok(l);
            case "activity_img": {
                if (ev.get("imgs") != null)
                    for (Object i : (List<?>) ev.get("imgs"))
                        l.add(m("activity_url", i));
                return ok(l);
            }
            // 朋友圈
            case "friends_circle_all":
            case "friends_circle": {
                String viewer = name.equals("friends_circle") ? (tok == null ? "" : tok.s("user_id")) : vid;
                for (M x : rev(posts))
                    if (name.equals("friends_circle") ? x.s("user_id").equals(vid)
                            : !shields.contains(vid + ">" + x.s("user_id")) && !shields.contains(x.s("user_id") + ">" + vid))
                        l.add(postItem(x, viewer, false));
                return lower(paged(l, q, "list"));
            }
            case "friends_circle_add": {
                List<String> imgs = new ArrayList<>();
                for (String s : p(q, "friends_circle_img").split(",")) if (!s.trim().isEmpty()) imgs.add(s.trim());
                if (p(q, "friends_circle_content").trim().isEmpty() && imgs.isEmpty()) return fail("请输入内容");
                M x = m("id", id(), "user_id", vid, "content", p(q, "friends_circle_content"), "imgs", imgs,
                        "address", p(q, "friends_circle_address"), "t", now);
                posts.add(x);
                return ok("发布成功", x.s("id"));
            }
            case "friends_circle_del":
            case "friends_good":
            case "friends_circle_comments":
            case "friends_circle_comments_add": {
                String pid = p(q, "friends_circle_id");
                M x = find(posts, "id", pid);
                if (x == null) return fail("动态不存在");
                if (name.equals("friends_circle_del")) {
                    if (tok == null || !tok.s("user_id").equals(x.s("user_id"))) return fail("只能删除自己的动态");
                    posts.remove(x);
                    comments.removeIf(c -> c.s("pid").equals(pid));
                    likes.removeIf(k -> k.startsWith(pid + ">"));
                    return ok("删除成功", "1");
                }
                if (name.equals("friends_circle_comments")) {
                    for (M c : comments)
                        if (c.s("pid").equals(pid))
                            l.add(pick(users.get(c.s("user_id")), "user_head", "user_nicname").with("create_time",
                                    date(c.n("t"), "yyyy-MM-dd HH:mm"), "friends_circle_comments_content", c.s("content")));
                    return lower(paged(l, q, "list"));
                }
                if (name.equals("friends_good")) {
                    boolean add = likes.add(pid + ">" + vid);
                    if (!add) likes.remove(pid + ">" + vid);
                    return ok(add ? "点赞成功" : "取消点赞", m("friends_circle_num", "" + count(likes, pid + ">")));
                }
                if (p(q, "friends_circle_comments_content").trim().isEmpty()) return fail("请输入评论内容");
                M c = m("id", id(), "pid", pid, "user_id", vid, "content", p(q, "friends_circle_comments_content"),
                        "fid", p(q, "friends_circle_comments_fid"), "t", now);
                comments.add(c);
                return ok("评论成功", c.s("id"));
            }
            case "img_upload":
                return up.get("image") == null || up.get("image").length == 0 ? fail("请选择图片") : ok("上传成功", save("circle", up.get("image")));
            // 相册、头像、封面
            case "xiangce":
                for (M x : photos) if (x.s("user_id").equals(vid)) l.add(x);
                // 空相册：102，Data "null"（主页提示没有相册，我的相册只显示添加格）
                return l.isEmpty() ? fail(102, "相册暂无照片") : ok(l);
            case "xiangce_add":
            case "user_head_img":
            case "cover": {
                String field = name.equals("xiangce_add") ? "xiangce_img" : name.equals("cover") ? "cover_img" : "user_head";
                byte[] f = up.get(field);
                if (f == null || f.length == 0) return fail("请选择图片");
                if (name.equals("xiangce_add")) {
                    for (M x : photos) if (x.s("user_id").equals(vid)) l.add(x);
                    if (l.size() >= 9) return fail("相册最多9张照片");
                    M x = m("xiangce_id", id(), "user_id", vid, "xiangce_img", save("xiangce", f));
                    photos.add(x);
                    return ok("上传成功", x);
                }
                me.put(field, save(name.equals("cover") ? "cover" : "head", f));
                return name.equals("cover") ? ok("封面上传成功", pick(me, "cover_img"))
                        : ok("头像上传成功", m("img", pick(me, "user_head")));
            }
            case "xiangce_del": {
                M x = find(photos, "xiangce_id", p(q, "xiangce_id"));
                if (x == null) return fail("照片不存在");
                if (tok == null || !tok.s("user_id").equals(x.s("user_id"))) return fail("只能删除自己的照片");
                photos.remove(x);
                return ok("删除成功", "1");
            }
            // 地址、系统消息、反馈
            case "my_position_select":
                return addresses.containsKey(vid) ? ok(addresses.get(vid)) : fail("您还没有填写收货地址");
            case "my_position": {
                M a = m("user_id", vid);
                for (String k : ADDR) a.put(k, p(q, k));
                addresses.put(vid, a);
                return ok("保存成功", "1");
            }
            case "system":
                for (M s : rev(system))
                    if (s.s("user_id").isEmpty() || s.s("user_id").equals(vid))
                        l.add(pick(s, "system_content", "creat_time").with("is_read", reads.add(vid + ">" + s.s("system_id")) ? "0" : "1"));
                return ok(m("list", l));
            case "user_feedback": {
                if (p(q, "feedback_title").trim().isEmpty()) return fail("请输入反馈内容");
                feedback.add(m("user_id", vid, "feedback_title", p(q, "feedback_title"), "t", now));
                return ok("反馈成功", m("feedback", m()));
            }
            default:
                return null;
        }
    }

    // 帮助方法

    private static M m(Object... kv) { return new M().with(kv); }

    private static M ok(String msg, Object data) { return m("Result", 100, "Message", msg, "Data", data); }

    private static M ok(Object data) { return ok("成功", data); }

    private static M fail(String msg) { return fail(101, msg); }

    private static M fail(int code, String msg) { return m("Result", code, "Message", msg, "Data", "null"); }

    /** 朋友圈三个列表用小写 data */
    private static M lower(M r) {
        if (!"null".equals(r.get("Data"))) r.put("data", r.remove("Data"));
        return r;
    }

    private static String p(Map<String, String> q, String k) { return q.getOrDefault(k, ""); }

    private static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String date(long secs, String fmt) {
        return new SimpleDateFormat(fmt, Locale.CHINA).format(new Date(secs * 1000));
    }

    private String id() { return String.valueOf(++seq); }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
        return sb.toString();
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static <T> List<T> rev(Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    private static M find(List<M> l, String k, String v) {
        for (M x : l) if (x.s(k).equals(v)) return x;
        return null;
    }

    private static M pick(M src, String... keys) {
        M r = new M();
        for (String k : keys) r.put(k, src.s(k));
        return r;
    }

    private static int cnt(Collection<M> c, String k, String v) {
        int n = 0;
        for (M x : c) if (x.s(k).equals(v)) n++;
        return n;
    }

    private static int count(Set<String> set, String prefix) {
        int n = 0;
        for (String k : set) if (k.startsWith(prefix)) n++;
        return n;
    }

    private static int pg(Map<String, String> q) { return (int) Math.max(0, num(p(q, "pagenumber"), 0)); }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int size = (int) Math.max(1, num(p(q, "pagesize"), 10)), from = pg(q) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** 分页（从 0 开始，每页 pagesize 条）；第一页以后没有数据则 "null" */
    private static M paged(List<M> all, Map<String, String> q, String key) {
        List<M> rows = page(all, q);
        if (rows.isEmpty() && pg(q) > 0) return fail(102, "没有更多数据了");
        return ok(key == null ? rows : m(key, rows));
    }

    private void addUser(M u) {
        String[] def = {"user_sex", "2", "user_open", "1", "user_confirm", "0", "user_level", "0", "user_gold", "0", "user_city", "15"};
        for (int i = 0; i < def.length; i += 2) if (u.s(def[i]).isEmpty()) u.put(def[i], def[i + 1]);
        if (!"0".equals(u.s("user_level")) && u.s("user_member_end").isEmpty()) u.put("user_member_end", now() + 30 * 86400);
        users.put(u.s("user_id"), u);
    }

    private M byPhone(String phone) {
        for (M u : users.values()) if (u.s("user_phone").equals(phone)) return u;
        return null;
    }

    /** 验证码：同类型、10 分钟内、按数值比较（客户端会去掉前导 0） */
    private boolean codeOk(String phone, String type, String code) {
        M c = sms.get(phone);
        return c != null && c.s("type").equals(type) && now() - c.n("t") < 600 && code.trim().matches("\\d{1,9}")
                && Integer.parseInt(code.trim()) == c.n("code");
    }

    private void gold(M u, long delta) { u.put("user_gold", String.valueOf(u.n("user_gold") + delta)); }

    private void log(String uid, M log) { logs.computeIfAbsent(uid, k -> new ArrayList<>()).add(log); }

    private void notify(String uid, String text) {
        system.add(m("system_id", id(), "user_id", uid, "system_content", text, "creat_time", "" + now()));
    }

    private String save(String dir, byte[] f) {
        boolean png = f.length > 1 && f[0] == (byte) 0x89 && f[1] == 'P';
        String path = "Public/Uploads/" + dir + "/" + date(now(), "yyyyMMdd") + "/" + id() + hex(4) + (png ? ".png" : ".jpg");
        files.put(path, f);
        return path;
    }

    private String city(String id) {
        M c = find(seed.get("cities"), "id", id);
        return c == null ? "" : c.s("name");
    }

    private static String age(M u) {
        String[] b = u.s("user_birthday").split("-");
        if (b.length != 3 || !u.s("user_birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return "";
        Calendar c = Calendar.getInstance();
        int a = c.get(Calendar.YEAR) - Integer.parseInt(b[0]);
        if ((c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(b[1]) * 100 + Integer.parseInt(b[2])) a--;
        return String.valueOf(a);
    }

    /** 年龄段 1..8：20岁以下、20~24、25~30、31~34、35~40、41~45、46~50、50岁以上 */
    private static String band(M u) {
        if (age(u).isEmpty()) return "";
        int a = Integer.parseInt(age(u)), b = 1;
        for (int lo : new int[]{20, 25, 31, 35, 41, 46, 51}) if (a >= lo) b++;
        return String.valueOf(b);
    }

    private static boolean match(Map<String, String> q, M u, String k) { return p(q, k).isEmpty() || p(q, k).equals(u.s(k)); }

    /** 列表里能看到的人：不是自己、交友状态开启、双方都没屏蔽 */
    private boolean visible(String viewer, M u) {
        String id = u.s("user_id");
        return !id.equals(viewer) && "1".equals(u.s("user_open")) && !shields.contains(viewer + ">" + id) && !shields.contains(id + ">" + viewer);
    }

    private M info(M u, String viewer) {
        return pick(u, "user_id", "user_nicname", "user_head", "user_city", "user_education", "user_signature", "user_work",
                "user_level").with("user_age", age(u), "user_city_name",
                city(u.s("user_city")), "user_attention", follows.containsKey(viewer + ">" + u.s("user_id")) ? "1" : "0",
                "yunxin_id", "xxai" + u.s("user_id"));
    }

    private List<M> infos(List<M> l, String viewer) {
        List<M> r = new ArrayList<>();
        for (M u : l) r.add(info(u, viewer));
        return r;
    }

    private static M att(M u, String star, String back) {
        return pick(u, "user_id", "user_nicname", "user_head", "user_income", "user_education", "user_height")
                .with("attention_star", star, "is_attention", back, "yunxin_id", "xxai" + u.s("user_id"));
    }

    /** 收到的礼物按种类汇总 */
    private List<M> giftAgg(String uid) {
        List<M> r = new ArrayList<>();
        for (M g : seed.get("gifts")) {
            int n = 0;
            for (M x : given) if (x.s("to").equals(uid) && x.s("gift_id").equals(g.s("gift_id"))) n++;
            if (n > 0) r.add(pick(g, "gift_img", "gift_title").with("gift_num", "" + n));
        }
        return r;
    }

    private M postItem(M x, String viewer, boolean unix) {
        String pid = x.s("id");
        long d = now() - x.n("t");
        List<?> imgs = (List<?>) x.get("imgs");
        return pick(users.get(x.s("user_id")), "user_id", "user_head", "user_nicname").with("friends_circle_id", pid,
                "create_time", unix ? x.s("t") : date(x.n("t"), "yyyy-MM-dd HH:mm"), "friends_circle_content", x.s("content"),
                "friends_circle_img", imgs == null ? new ArrayList<>() : imgs, "friends_circle_address", x.s("address"),
                "shijian", d < 60 ? "刚刚" : d < 3600 ? d / 60 + "分钟前" : d < 86400 ? d / 3600 + "小时前" : d / 86400 + "天前",
                "zan_count", "" + count(likes, pid + ">"), "is_zan", likes.contains(pid + ">" + viewer) ? "1" : "0", "pinglun_count", "" + cnt(comments, "pid", pid));
    }

    // 活动时间：开始 = 今天零点 + start_day 天 + 19 点，持续 3 小时；报名从 open_day 天开始，到开始时截止
    private long start(M a) { return base + a.n("start_day") * 86400 + 19 * 3600; }

    private long end(M a) { return start(a) + 3 * 3600; }

    private long open(M a) { return base + a.n("open_day") * 86400; }

    private String sexOf(String uid) { return users.containsKey(uid) && "1".equals(users.get(uid).s("user_sex")) ? "1" : "2"; }

    private int in(M a, String sex) {
        int n = 0;
        for (M s : signups) if (s.s("activity_id").equals(a.s("activity_id")) && sexOf(s.s("user_id")).equals(sex)) n++;
        return n;
    }

    private M signupOf(String uid, String aid) {
        for (M s : signups) if (s.s("user_id").equals(uid) && s.s("activity_id").equals(aid)) return s;
        return null;
    }

    /** 0 可报名，1 报名未开始，2 不能报名（已截止或该性别名额已满） */
    private String status(M a, String viewer) {
        long t = now();
        if (t < open(a)) return "1";
        boolean manFull = in(a, "1") >= a.n("activity_man_num"), womanFull = in(a, "2") >= a.n("activity_woman_num");
        if (t >= start(a) || (users.containsKey(viewer) ? ("1".equals(sexOf(viewer)) ? manFull : womanFull) : manFull && womanFull)) return "2";
        return "0";
    }

    private M act(M a, String status) {
        return pick(a, "activity_id", "activity_title", "activity_img", "activity_info", "activity_price").with("activity_start_time",
                date(start(a), "yyyy-MM-dd HH:mm"), "activity_num", "" + (a.n("activity_man_num") + a.n("activity_woman_num")),
                "activity_in_num", "" + (in(a, "1") + in(a, "2")), "activity_status", status);
    }
}

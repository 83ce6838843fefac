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
    static class Row extends LinkedHashMap<String, Object> {
        String text(String k) {
            Object v = get(k); // seed.json 里的值都写成字符串
            return v == null ? "" : v.toString();
        }

        long number(String k) {
            return (long) num(text(k), 0);
        }

        Row with(Object... kv) {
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
    private final Map<String, List<Row>> seed;
    private final long base; // 今天零点（秒），活动时间按 seed 里的天数从这里算
    private final Map<String, Row> users = new LinkedHashMap<>(), follows = new LinkedHashMap<>(), sms = new HashMap<>(),
            addresses = new HashMap<>();
    private final List<Row> posts = new ArrayList<>(), comments = new ArrayList<>(), photos = new ArrayList<>(),
            given = new ArrayList<>(), orders = new ArrayList<>(), signups = new ArrayList<>(),
            system = new ArrayList<>(), reports = new ArrayList<>(), feedback = new ArrayList<>();
    private final Set<String> likes = new HashSet<>(), shields = new LinkedHashSet<>(), reads = new HashSet<>();
    private final Map<String, Long> visits = new LinkedHashMap<>();
    private final Map<String, List<Row>> logs = new HashMap<>(); // 充值记录，按用户
    private final Map<String, Integer> smsCount = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq = 1000;
    private HttpServer server;

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, UTF_8), new TypeToken<Map<String, List<Row>>>() {}.getType());
        }
        base = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long t = now();
        for (Row u : seed.get("users")) addUser(u);
        for (Row p : seed.get("posts"))
            posts.add(row("id", id(), "user_id", p.text("user_id"), "content", p.text("content"), "imgs", p.get("imgs"),
                    "address", p.text("address"), "t", t - p.number("hours_ago") * 3600));
        for (Row s : seed.get("system")) notify("", s.text("system_content"));
        seed.get("activities").sort(Comparator.comparing((Row a) -> a.number("start_day")));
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
        Row c = sms.get(phone);
        return c == null ? null : c.text("code");
    }

    /** 用户的积分（没有该用户则 -1） */
    public synchronized long points(String userId) {
        Row u = users.get(userId);
        return u == null ? -1 : u.number("user_gold");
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
                    Row r = api(name, q, up);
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
        Row a = find(seed.get("activities"), "activity_id", param(q, "activity_id"));
        if (a == null) body = "<p>活动不存在</p>";
        else {
            Row s = signupOf(param(q, "user_id"), a.text("activity_id"));
            body = "<h3>" + a.text("activity_title") + "</h3><img src=\"/" + a.text("activity_img") + "\" width=\"100%\">"
                    + "<p>时间：" + date(start(a), "yyyy-MM-dd HH:mm") + " 至 " + date(end(a), "yyyy-MM-dd HH:mm") + "</p>"
                    + "<p>地点：" + a.text("activity_place1") + " " + a.text("activity_place2") + "</p><p>安排：" + a.text("activity_arrange1")
                    + "、" + a.text("activity_arrange2") + "、" + a.text("activity_arrange3") + "、" + a.text("activity_arrange4") + "</p>"
                    + "<p>" + a.text("activity_content") + "</p><p>" + ("1".equals(param(q, "user_sex")) ? "男士名额：" + in(a, "1") + "/"
                    + a.text("activity_man_num") : "女士名额：" + in(a, "2") + "/" + a.text("activity_woman_num")) + "</p>"
                    + "<p>费用：" + a.text("activity_price") + "积分</p>" + (s == null ? "" : "<p>邀请码：" + s.text("rand") + "</p>");
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + body + "</body></html>").getBytes(UTF_8);
    }

    // 接口

    private Row api(String name, Map<String, String> q, Map<String, byte[]> up) throws Exception {
        long now = now();
        for (Row u : users.values()) // 会员到期
            if (!"0".equals(u.text("user_level")) && u.number("user_member_end") < now) u.put("user_level", "0");
        String vid = param(q, "user_id"), phone = param(q, "user_phone");
        Row me = users.get(vid), tok = null, ev = find(seed.get("activities"), "activity_id", param(q, "activity_id"));
        for (Row u : users.values()) if (!param(q, "user_token").isEmpty() && u.text("user_token").equals(param(q, "user_token"))) tok = u;
        List<Row> l = new ArrayList<>();
        if (me == null && NEED_USER.contains(name)) return fail("用户不存在");
        if (ev == null && name.matches("activity_details|signup|activity_img")) return fail("活动不存在");
        switch (name) {
            // 账号
            case "login": {
                Row u = byPhone(phone);
                if (u == null || !u.text("user_password").equals(param(q, "user_password"))) return fail("账号或密码错误");
                u.put("user_token", hex(16));
                return ok("登录成功", pick(u, "user_id", "user_token", "user_sex", "user_confirm", "user_level", "user_nicname",
                        "user_head", "user_signature"));
            }
            case "phone_code": {
                String type = param(q, "code_type"), day = phone + date(now, "yyyyMMdd");
                if (!phone.matches("1\\d{10}") || !type.matches("[12]")) return fail("手机号格式不正确");
                if (type.equals("1") && byPhone(phone) != null) return fail("该手机号已注册");
                if (type.equals("2") && byPhone(phone) == null) return fail("该手机号未注册");
                int n = smsCount.containsKey(day) ? smsCount.get(day) : 0;
                if (n >= 10) return fail(2, "您的号码今日获取短信验证码次数过多");
                smsCount.put(day, n + 1);
                String code = String.valueOf(1000 + rnd.nextInt(9000));
                sms.put(phone, row("code", code, "type", type, "t", now));
                // The code is printed to standard output and kept for smsCode rather than sent as
                // a text message, so a local run or a test reads it from here.
                System.out.println("[backend] 短信 " + phone + " 验证码 " + code);
                return ok("验证码已发送", row());
            }
            case "register": {
                if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (byPhone(phone) != null) return fail("该手机号已注册");
                if (!codeOk(phone, "1", param(q, "user_yzm"))) return fail("验证码错误或已过期");
                if (param(q, "user_password").length() < 6) return fail("密码不能少于6位");
                long max = 0;
                for (Row u : users.values()) max = Math.max(max, u.number("user_id"));
                String id = String.valueOf(max + 1);
                addUser(row("user_id", id, "user_phone", phone, "user_password", param(q, "user_password"),
                        "user_sex", "1".equals(param(q, "user_sex")) ? "1" : "2", "user_nicname", "用户" + phone.substring(7)));
                sms.remove(phone);
                return ok("注册成功", row("user_id", id));
            }
            case "forget": {
                Row u = byPhone(phone);
                String pw = param(q, "user_pwd");
                if (u == null) return fail("该手机号未注册");
                if (!codeOk(phone, "2", param(q, "user_yzm"))) return fail("验证码错误或已过期");
                if (pw.length() < 6) return fail("密码不能少于6位");
                if (!pw.equals(param(q, "user_qpwd"))) return fail("两次输入的密码不一致");
                u.put("user_password", pw);
                u.put("user_token", "");
                sms.remove(phone);
                return ok("密码修改成功", "1");
            }
            case "yunxinid":
                if (me.text("im_token").isEmpty()) me.put("im_token", hex(16));
                return ok(row("accid", "xxai" + vid, "token", me.text("im_token")));
            case "zhima":
            case "zhima_ok":
                if (param(q, "xingming").trim().isEmpty() || !param(q, "shenfenzheng").matches("\\d{15}|\\d{17}[\\dXx]"))
                    return fail("请填写正确的姓名和身份证号");
                me.with("xingming", param(q, "xingming"), "shenfenzheng", param(q, "shenfenzheng"));
                if (name.equals("zhima")) return ok("认证信息已提交", "1");
                me.put("user_confirm", "1");
                return ok("认证成功", "1");
            case "user_info":
                return ok(row("info", pick(me, "user_head", "user_nicname", "user_sex", "user_constellation",
                        "user_signature", "user_open").with("user_aid", vid, "user_age", age(me),
                        "f_count", "" + cnt(follows.values(), "to", vid), "a_count", "" + cnt(follows.values(), "from", vid),
                        "g_count", "" + cnt(given, "to", vid))));
            case "user_show":
                return ok(row("info", pick(me, SHOW).with("user_id", vid, "user_age", age(me),
                        "user_name_city", city(me.text("user_city")), "condition_name_city", city(me.text("condition_city")))));
            case "user_basic_info":
            case "user_condition":
                for (String k : name.equals("user_condition") ? COND : BASIC) if (q.containsKey(k)) me.put(k, q.get(k));
                return ok("修改成功", "1");
            case "user_signature":
                me.put("user_signature", param(q, "user_signature"));
                return ok("签名修改成功", row());
            case "user_open":
                me.put("user_open", "1".equals(me.text("user_open")) ? "2" : "1");
                return ok("1".equals(me.text("user_open")) ? "交友状态已开启" : "交友状态已关闭", me.text("user_open"));
            case "city_id": {
                Row c = find(seed.get("cities"), "name", param(q, "name"));
                return c == null ? fail("没有该城市") : ok(row("city_id", c.text("id")));
            }
            case "version": {
                Row v = seed.get("version").get(0);
                return ok(pick(v, "app_code", "app_url"));
            }
            // 发现
            case "mypage": { // user_id 是主页的主人，uid 是看的人
                String viewer = param(q, "uid");
                List<Row> gl = giftAgg(vid);
                for (Row x : rev(posts)) if (x.text("user_id").equals(vid)) l.add(x);
                Row basic = pick(me, SHOW).with("user_id", vid, "user_age", age(me), "user_name_city", city(me.text("user_city")),
                        "user_gz", follows.containsKey(viewer + ">" + vid) ? "1" : "0");
                return ok(row("cover", pick(me, "cover_img"), "basic", basic, "info", basic, "cond", pick(me, COND),
                        "gift", gl.isEmpty() ? "null" : row("gift_count", "" + cnt(given, "to", vid), "giftList", gl),
                        "friend", l.isEmpty() ? "null" : postItem(l.get(0), viewer, true),
                        "friend_count", "" + l.size(), "yunxin_id", "xxai" + vid, "u_level", me.text("user_level")));
            }
            case "user_recommend": {
                String sex = me == null ? "" : me.text("user_sex"), c = param(q, "city");
                for (Row u : users.values()) if (visible(vid, u) && !sex.equals(u.text("user_sex"))) l.add(u);
                l.sort(Comparator.comparing((Row u) -> !u.text("user_city").equals(c))
                        .thenComparing((Row u) -> "0".equals(u.text("user_level"))).thenComparing((Row u) -> -u.number("user_id")));
                return paged(infos(l, vid), q, "list");
            }
            case "user_nearby": {
                Set<String> old = new HashSet<>(Arrays.asList(param(q, "user_old_id").split("[，,]")));
                for (Row u : users.values())
                    if (visible(vid, u) && u.text("user_city").equals(param(q, "city_id")) && !old.contains(u.text("user_id")) && l.size() < 10)
                        l.add(info(u, vid));
                return l.isEmpty() ? fail(102, "没有更多数据了") : ok(row("list", l));
            }
            case "user_list":
            case "user_name_list": {
                String h = param(q, "user_head"), age = param(q, "user_age");
                for (Row u : rev(users.values())) {
                    if (!visible(vid, u) || !u.text("user_nicname").contains(param(q, "user_nicname"))) continue;
                    if (h.equals("1") && u.text("user_head").isEmpty() || h.equals("2") && !u.text("user_head").isEmpty()) continue;
                    if (!age.isEmpty() && !age.equals(band(u))) continue;
                    if (match(q, u, "user_city") && match(q, u, "user_height") && match(q, u, "user_income")) l.add(u);
                }
                return paged(infos(l, vid), q, "list");
            }
            case "attention_list":
            case "user_attention":
                for (Row f : rev(follows.values()))
                    if (f.text("from").equals(vid) && users.containsKey(f.text("to"))) {
                        Row u = users.get(f.text("to"));
                        l.add(name.equals("attention_list") ? info(u, vid) : att(u, f.text("star"), "1"));
                    }
                return paged(l, q, name.equals("attention_list") ? null : "attention");
            case "user_fans":
                for (Row f : rev(follows.values()))
                    if (f.text("to").equals(vid) && users.containsKey(f.text("from")))
                        l.add(att(users.get(f.text("from")), f.text("star"), follows.containsKey(vid + ">" + f.text("from")) ? "1" : "0"));
                return paged(l, q, "list");
            case "user_shielding":
                for (String k : rev(shields))
                    if (k.startsWith(vid + ">")) l.add(att(users.get(k.substring(vid.length() + 1)), follows.containsKey(k) ? follows.get(k).text("star") : "", "0"));
                return paged(l, q, "list");
            case "history_list":
                for (String k : rev(visits.keySet()))
                    if (k.startsWith(vid + ">")) {
                        Row u = users.get(k.substring(vid.length() + 1));
                        l.add(info(u, vid).with("history_user_id", u.text("user_id")));
                    }
                return paged(l, q, "list");
            case "banner":
                return ok(row("list", seed.get("banners")));
            case "index_img_one":
                return seed.get("index_img").isEmpty() ? fail("暂无活动") : ok(seed.get("index_img").get(0));
            case "city":
            case "/location/getCityWithPinyin":
                for (Row c : seed.get("cities"))
                    if (name.equals("city") ? param(q, "pid").isEmpty() || c.text("pid").equals(param(q, "pid"))
                            : c.text("spell").startsWith(param(q, "ac").toLowerCase()) || c.text("name").contains(param(q, "ac"))) l.add(c);
                return row("Result", 1, "Message", "成功", "list", l);
            // 关系
            case "or_attention":
            case "or_shielding":
            case "report":
            case "history":
            case "give_gift": {
                String tid = param(q, name.equals("or_attention") ? "attention_user_id" : name.equals("or_shielding") ? "shielding_user_id"
                        : name.equals("report") ? "report_user_id" : name.equals("history") ? "history_id" : "user_id2");
                String k = vid + ">" + tid;
                Row t = users.get(tid);
                if (t == null) return fail("用户不存在");
                if (me == t) return fail("不能对自己操作");
                if (name.equals("or_attention")) {
                    if (follows.remove(k) != null) return ok("已取消关注", "0");
                    long star = Math.max(1, Math.min(3, Math.round(num(param(q, "attention_star"), 1))));
                    follows.put(k, row("from", vid, "to", tid, "star", "" + star, "t", now));
                    notify(tid, me.text("user_nicname") + "关注了您");
                    return ok("关注成功", "1");
                }
                if (name.equals("or_shielding")) {
                    if (shields.remove(k)) return ok("已取消屏蔽", "0");
                    shields.add(k);
                    return ok("已屏蔽", "1");
                }
                if (name.equals("report")) {
                    reports.add(row("from", vid, "to", tid, "content", param(q, "report_content"), "t", now));
                    return ok("举报成功，我们会尽快处理", "1");
                }
                if (name.equals("history")) {
                    visits.remove(k);
                    visits.put(k, now);
                    return ok(row());
                }
                Row g = find(seed.get("gifts"), "gift_id", param(q, "gift_id"));
                if (g == null) return fail("礼物不存在");
                if (me.number("user_gold") < g.number("gift_price")) return fail("积分不足，请先充值");
                gold(me, -g.number("gift_price"));
                given.add(row("from", vid, "to", tid, "gift_id", g.text("gift_id"), "t", now));
                notify(tid, me.text("user_nicname") + "送给您一个" + g.text("gift_title"));
                return ok("赠送成功", "1");
            }
            // 礼物、积分、会员
            case "gift":
                return ok(row("gift", page(seed.get("gifts"), q)));
            case "user_gift":
                for (Row x : rev(given))
                    if (x.text("to").equals(vid))
                        l.add(pick(users.get(x.text("from")), "user_nicname", "user_head").with("zid", x.text("from"),
                                "gift_name", find(seed.get("gifts"), "gift_id", x.text("gift_id")).text("gift_title")));
                return ok(row("attention", row("count", "" + l.size(), "gift", giftAgg(vid), "user_gift", page(l, q))));
            case "user_gold":
                return ok(row("gold", pick(me, "user_gold")));
            case "user_log":
                return ok(rev(logs.containsKey(vid) ? logs.get(vid) : l));
            case "recharge_set":
                return ok(seed.get("recharge_sets"));
            case "recharge_query":
            case "vip_remind": {
                boolean vip = !"0".equals(me.text("user_level"));
                String endText = date(me.number("user_member_end"), "yyyy-MM-dd");
                if (name.equals("vip_remind")) return ok(vip ? "您的会员将于" + endText + "到期" : "您还不是会员");
                return ok(row("list", seed.get("member_types"), "user_level", me.text("user_level"),
                        "user_level_info", vip ? find(seed.get("member_types"), "member_type_id", me.text("user_level")).text("member_type_term") : "普通用户",
                        "member_info", vip ? "会员到期时间：" + endText : "您还不是会员"));
            }
            case "pay_alipay":
            case "pay_wechat": {
                String type = param(q, "a_pay_type"), price = param(q, "a_price");
                Row mt = find(seed.get("member_types"), "member_type_id", param(q, "a_id"));
                if (type.equals("1") ? mt == null || num(price, 0) != num(mt.text("member_type_price"), -1)
                        : !type.equals("2") || !price.matches("\\d+") || num(price, 0) <= 0) return fail("订单信息有误");
                String no = date(now, "yyyyMMddHHmmss") + id();
                orders.add(row("order_no", no, "user_id", vid, "a_pay_type", type, "a_id", param(q, "a_id"), "price", price,
                        "channel", name, "status", "0", "t", now));
                if (name.equals("pay_alipay"))
                    return ok("下单成功", "out_trade_no=" + no + "&subject=" + (mt != null && type.equals("1") ? mt.text("member_type_term")
                            : "积分充值") + "&total_amount=" + price + "&sign_type=RSA2&sign=" + md5(no));
                return ok("下单成功", row("appid", "wx" + md5("app").substring(0, 16), "partnerid", "1900000000", "prepayid", "wx" + no,
                        "noncestr", hex(16), "timestamp", "" + now, "sign", md5(no).toUpperCase()));
            }
            case "recharge": {
                Row rs = find(seed.get("recharge_sets"), "recharge_set_id", param(q, "recharge_set_id"));
                long score = param(q, "score").matches("\\d{1,7}") ? Long.parseLong(param(q, "score")) : 0;
                if (rs == null || score <= 0 || ("1".equals(rs.text("custom")) ? score > rs.number("recharge_set_score")
                        : score != rs.number("recharge_set_score"))) return fail("充值金额有误");
                long total = score + rs.number("recharge_set_zeng");
                gold(me, total);
                log(vid, row("recharge_log_content", "积分充值", "recharge_log_zonge", "" + total, "recharge_log_time", "" + now));
                return ok("充值成功，获得" + total + "积分", me.text("user_gold"));
            }
            case "member_recharge": {
                Row mt = find(seed.get("member_types"), "member_type_id", param(q, "member_type_id"));
                if (mt == null) return fail("会员类型有误");
                boolean was = !"0".equals(me.text("user_level"));
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis((was ? Math.max(now, me.number("user_member_end")) : now) * 1000);
                c.add(Calendar.MONTH, (int) mt.number("months"));
                long end = c.getTimeInMillis() / 1000;
                me.with("user_level", mt.text("member_type_id"), "user_member_end", end);
                gold(me, mt.number("member_type_zeng"));
                log(vid, row("recharge_log_content", mt.text("member_type_term"), "recharge_log_zonge", mt.text("member_type_zeng"), "recharge_log_time", "" + now));
                return ok("开通成功", row());
            }
            // 活动
            case "activity_index": {
                String viewer = tok == null ? "" : tok.text("user_id");
                List<Row> review = new ArrayList<>();
                for (Row a : seed.get("activities"))
                    if (start(a) > now) l.add(act(a, status(a, viewer)));
                    else review.add(act(a, end(a) > now ? "1" : "2"));
                Collections.reverse(review);
                List<Row> pg = page(l, q);
                Row d = row("banner", seed.get("activity_banners"), "review", review);
                if (!pg.isEmpty() || pageNumber(q) == 0) d.put("now", pg); // 没有 now 即翻到底了
                return ok(d);
            }
            case "activity_details": {
                Row s = signupOf(vid, ev.text("activity_id"));
                Row d = act(ev, status(ev, vid)).with("activity_old_price", ev.text("activity_old_price"), "activity_content", ev.text("activity_content"));
                return ok(row("rand", s == null ? "null" : s.text("rand"), "activity", d));
            }
            case "signup": {
                if (signupOf(vid, ev.text("activity_id")) != null) return fail("您已报名该活动");
                if (now < open(ev)) return fail("报名尚未开始");
                if (now >= start(ev)) return fail("报名已结束");
                if (!"0".equals(status(ev, vid))) return fail("名额已满");
                if (me.number("user_gold") < ev.number("activity_price")) return fail(107, "积分不足，请先充值");
                gold(me, -ev.number("activity_price"));
                String rand = hex(3).toUpperCase();
                signups.add(row("user_id", vid, "activity_id", ev.text("activity_id"), "rand", rand, "price", ev.text("activity_price"), "t", now));
                return ok("报名成功", row("rand", rand));
            }
            case "my_enrollment":
                for (Row s : rev(signups))
                    if (s.text("user_id").equals(vid)) {
                        Row a = find(seed.get("activities"), "activity_id", s.text("activity_id"));
                        l.add(pick(act(a, ""), "activity_id", "activity_title", "activity_in_num", "activity_num")
                                .with("create_time", s.text("t"), "activity_status", end(a) > now ? "1" : "2"));
                    }
                return ok(l);
            case "activity_img": {
                if (ev.get("imgs") != null)
                    for (Object i : (List<?>) ev.get("imgs"))
                        l.add(row("activity_url", i));
                return ok(l);
            }
            // 朋友圈
            case "friends_circle_all":
            case "friends_circle": {
                String viewer = name.equals("friends_circle") ? (tok == null ? "" : tok.text("user_id")) : vid;
                for (Row x : rev(posts))
                    if (name.equals("friends_circle") ? x.text("user_id").equals(vid)
                            : !shields.contains(vid + ">" + x.text("user_id")) && !shields.contains(x.text("user_id") + ">" + vid))
                        l.add(postItem(x, viewer, false));
                return lower(paged(l, q, "list"));
            }
            case "friends_circle_add": {
                List<String> imgs = new ArrayList<>();
                for (String s : param(q, "friends_circle_img").split(",")) if (!s.trim().isEmpty()) imgs.add(s.trim());
                if (param(q, "friends_circle_content").trim().isEmpty() && imgs.isEmpty()) return fail("请输入内容");
                Row x = row("id", id(), "user_id", vid, "content", param(q, "friends_circle_content"), "imgs", imgs,
                        "address", param(q, "friends_circle_address"), "t", now);
                posts.add(x);
                return ok("发布成功", x.text("id"));
            }
            case "friends_circle_del":
            case "friends_good":
            case "friends_circle_comments":
            case "friends_circle_comments_add": {
                String pid = param(q, "friends_circle_id");
                Row x = find(posts, "id", pid);
                if (x == null) return fail("动态不存在");
                if (name.equals("friends_circle_del")) {
                    if (tok == null || !tok.text("user_id").equals(x.text("user_id"))) return fail("只能删除自己的动态");
                    posts.remove(x);
                    comments.removeIf(c -> c.text("pid").equals(pid));
                    likes.removeIf(k -> k.startsWith(pid + ">"));
                    return ok("删除成功", "1");
                }
                if (name.equals("friends_circle_comments")) {
                    for (Row c : comments)
                        if (c.text("pid").equals(pid))
                            l.add(pick(users.get(c.text("user_id")), "user_head", "user_nicname").with("create_time",
                                    date(c.number("t"), "yyyy-MM-dd HH:mm"), "friends_circle_comments_content", c.text("content")));
                    return lower(paged(l, q, "list"));
                }
                if (name.equals("friends_good")) {
                    boolean add = likes.add(pid + ">" + vid);
                    if (!add) likes.remove(pid + ">" + vid);
                    return ok(add ? "点赞成功" : "取消点赞", row("friends_circle_num", "" + count(likes, pid + ">")));
                }
                if (param(q, "friends_circle_comments_content").trim().isEmpty()) return fail("请输入评论内容");
                Row c = row("id", id(), "pid", pid, "user_id", vid, "content", param(q, "friends_circle_comments_content"),
                        "fid", param(q, "friends_circle_comments_fid"), "t", now);
                comments.add(c);
                return ok("评论成功", c.text("id"));
            }
            case "img_upload":
                return up.get("image") == null || up.get("image").length == 0 ? fail("请选择图片") : ok("上传成功", save("circle", up.get("image")));
            // 相册、头像、封面
            case "xiangce":
                for (Row x : photos) if (x.text("user_id").equals(vid)) l.add(x);
                // 空相册：102，Data "null"（主页提示没有相册，我的相册只显示添加格）
                return l.isEmpty() ? fail(102, "相册暂无照片") : ok(l);
            case "xiangce_add":
            case "user_head_img":
            case "cover": {
                String field = name.equals("xiangce_add") ? "xiangce_img" : name.equals("cover") ? "cover_img" : "user_head";
                byte[] f = up.get(field);
                if (f == null || f.length == 0) return fail("请选择图片");
                if (name.equals("xiangce_add")) {
                    for (Row x : photos) if (x.text("user_id").equals(vid)) l.add(x);
                    if (l.size() >= 9) return fail("相册最多9张照片");
                    Row x = row("xiangce_id", id(), "user_id", vid, "xiangce_img", save("xiangce", f));
                    photos.add(x);
                    return ok("上传成功", x);
                }
                me.put(field, save(name.equals("cover") ? "cover" : "head", f));
                return name.equals("cover") ? ok("封面上传成功", pick(me, "cover_img"))
                        : ok("头像上传成功", row("img", pick(me, "user_head")));
            }
            case "xiangce_del": {
                Row x = find(photos, "xiangce_id", param(q, "xiangce_id"));
                if (x == null) return fail("照片不存在");
                if (tok == null || !tok.text("user_id").equals(x.text("user_id"))) return fail("只能删除自己的照片");
                photos.remove(x);
                return ok("删除成功", "1");
            }
            // 地址、系统消息、反馈
            case "my_position_select":
                return addresses.containsKey(vid) ? ok(addresses.get(vid)) : fail("您还没有填写收货地址");
            case "my_position": {
                Row a = row("user_id", vid);
                for (String k : ADDR) a.put(k, param(q, k));
                addresses.put(vid, a);
                return ok("保存成功", "1");
            }
            case "system":
                for (Row s : rev(system))
                    if (s.text("user_id").isEmpty() || s.text("user_id").equals(vid))
                        l.add(pick(s, "system_content", "creat_time").with("is_read", reads.add(vid + ">" + s.text("system_id")) ? "0" : "1"));
                return ok(row("list", l));
            case "user_feedback": {
                if (param(q, "feedback_title").trim().isEmpty()) return fail("请输入反馈内容");
                feedback.add(row("user_id", vid, "feedback_title", param(q, "feedback_title"), "t", now));
                return ok("反馈成功", row("feedback", row()));
            }
            default:
                return null;
        }
    }

    // 帮助方法

    private static Row row(Object... kv) { return new Row().with(kv); }

    private static Row ok(String msg, Object data) { return row("Result", 100, "Message", msg, "Data", data); }

    private static Row ok(Object data) { return ok("成功", data); }

    private static Row fail(String msg) { return fail(101, msg); }

    private static Row fail(int code, String msg) { return row("Result", code, "Message", msg, "Data", "null"); }

    /** 朋友圈三个列表用小写 data */
    private static Row lower(Row r) {
        if (!"null".equals(r.get("Data"))) r.put("data", r.remove("Data"));
        return r;
    }

    private static String param(Map<String, String> q, String k) { return q.getOrDefault(k, ""); }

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

    private static Row find(List<Row> l, String k, String v) {
        for (Row x : l) if (x.text(k).equals(v)) return x;
        return null;
    }

    private static Row pick(Row src, String... keys) {
        Row r = new Row();
        for (String k : keys) r.put(k, src.text(k));
        return r;
    }

    private static int cnt(Collection<Row> c, String k, String v) {
        int n = 0;
        for (Row x : c) if (x.text(k).equals(v)) n++;
        return n;
    }

    private static int count(Set<String> set, String prefix) {
        int n = 0;
        for (String k : set) if (k.startsWith(prefix)) n++;
        return n;
    }

    private static int pageNumber(Map<String, String> q) { return (int) Math.max(0, num(param(q, "pagenumber"), 0)); }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int size = (int) Math.max(1, num(param(q, "pagesize"), 10)), from = pageNumber(q) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** 分页（从 0 开始，每页 pagesize 条）；第一页以后没有数据则 "null" */
    private static Row paged(List<Row> all, Map<String, String> q, String key) {
        List<Row> rows = page(all, q);
        if (rows.isEmpty() && pageNumber(q) > 0) return fail(102, "没有更多数据了");
        return ok(key == null ? rows : row(key, rows));
    }

    private void addUser(Row u) {
        String[] def = {"user_sex", "2", "user_open", "1", "user_confirm", "0", "user_level", "0", "user_gold", "0", "user_city", "15"};
        for (int i = 0; i < def.length; i += 2) if (u.text(def[i]).isEmpty()) u.put(def[i], def[i + 1]);
        if (!"0".equals(u.text("user_level")) && u.text("user_member_end").isEmpty()) u.put("user_member_end", now() + 30 * 86400);
        users.put(u.text("user_id"), u);
    }

    private Row byPhone(String phone) {
        for (Row u : users.values()) if (u.text("user_phone").equals(phone)) return u;
        return null;
    }

    /** 验证码：同类型、10 分钟内、按数值比较（客户端会去掉前导 0） */
    private boolean codeOk(String phone, String type, String code) {
        Row c = sms.get(phone);
        return c != null && c.text("type").equals(type) && now() - c.number("t") < 600 && code.trim().matches("\\d{1,9}")
                && Integer.parseInt(code.trim()) == c.number("code");
    }

    private void gold(Row u, long delta) { u.put("user_gold", String.valueOf(u.number("user_gold") + delta)); }

    private void log(String uid, Row log) { logs.computeIfAbsent(uid, k -> new ArrayList<>()).add(log); }

    private void notify(String uid, String text) {
        system.add(row("system_id", id(), "user_id", uid, "system_content", text, "creat_time", "" + now()));
    }

    private String save(String dir, byte[] f) {
        boolean png = f.length > 1 && f[0] == (byte) 0x89 && f[1] == 'P';
        String path = "Public/Uploads/" + dir + "/" + date(now(), "yyyyMMdd") + "/" + id() + hex(4) + (png ? ".png" : ".jpg");
        files.put(path, f);
        return path;
    }

    private String city(String id) {
        Row c = find(seed.get("cities"), "id", id);
        return c == null ? "" : c.text("name");
    }

    private static String age(Row u) {
        String[] b = u.text("user_birthday").split("-");
        if (b.length != 3 || !u.text("user_birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return "";
        Calendar c = Calendar.getInstance();
        int a = c.get(Calendar.YEAR) - Integer.parseInt(b[0]);
        if ((c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(b[1]) * 100 + Integer.parseInt(b[2])) a--;
        return String.valueOf(a);
    }

    /** 年龄段 1..8：20岁以下、20~24、25~30、31~34、35~40、41~45、46~50、50岁以上 */
    private static String band(Row u) {
        if (age(u).isEmpty()) return "";
        int a = Integer.parseInt(age(u)), b = 1;
        for (int lo : new int[]{20, 25, 31, 35, 41, 46, 51}) if (a >= lo) b++;
        return String.valueOf(b);
    }

    private static boolean match(Map<String, String> q, Row u, String k) { return param(q, k).isEmpty() || param(q, k).equals(u.text(k)); }

    /** 列表里能看到的人：不是自己、交友状态开启、双方都没屏蔽 */
    private boolean visible(String viewer, Row u) {
        String id = u.text("user_id");
        return !id.equals(viewer) && "1".equals(u.text("user_open")) && !shields.contains(viewer + ">" + id) && !shields.contains(id + ">" + viewer);
    }

    private Row info(Row u, String viewer) {
        return pick(u, "user_id", "user_nicname", "user_head", "user_city", "user_education", "user_signature", "user_work",
                "user_level").with("user_age", age(u), "user_city_name",
                city(u.text("user_city")), "user_attention", follows.containsKey(viewer + ">" + u.text("user_id")) ? "1" : "0",
                "yunxin_id", "xxai" + u.text("user_id"));
    }

    private List<Row> infos(List<Row> l, String viewer) {
        List<Row> r = new ArrayList<>();
        for (Row u : l) r.add(info(u, viewer));
        return r;
    }

    private static Row att(Row u, String star, String back) {
        return pick(u, "user_id", "user_nicname", "user_head", "user_income", "user_education", "user_height")
                .with("attention_star", star, "is_attention", back, "yunxin_id", "xxai" + u.text("user_id"));
    }

    /** 收到的礼物按种类汇总 */
    private List<Row> giftAgg(String uid) {
        List<Row> r = new ArrayList<>();
        for (Row g : seed.get("gifts")) {
            int n = 0;
            for (Row x : given) if (x.text("to").equals(uid) && x.text("gift_id").equals(g.text("gift_id"))) n++;
            if (n > 0) r.add(pick(g, "gift_img", "gift_title").with("gift_num", "" + n));
        }
        return r;
    }

    private Row postItem(Row x, String viewer, boolean unix) {
        String pid = x.text("id");
        long d = now() - x.number("t");
        List<?> imgs = (List<?>) x.get("imgs");
        return pick(users.get(x.text("user_id")), "user_id", "user_head", "user_nicname").with("friends_circle_id", pid,
                "create_time", unix ? x.text("t") : date(x.number("t"), "yyyy-MM-dd HH:mm"), "friends_circle_content", x.text("content"),
                "friends_circle_img", imgs == null ? new ArrayList<>() : imgs, "friends_circle_address", x.text("address"),
                "shijian", d < 60 ? "刚刚" : d < 3600 ? d / 60 + "分钟前" : d < 86400 ? d / 3600 + "小时前" : d / 86400 + "天前",
                "zan_count", "" + count(likes, pid + ">"), "is_zan", likes.contains(pid + ">" + viewer) ? "1" : "0", "pinglun_count", "" + cnt(comments, "pid", pid));
    }

    // 活动时间：开始 = 今天零点 + start_day 天 + 19 点，持续 3 小时；报名从 open_day 天开始，到开始时截止
    private long start(Row a) { return base + a.number("start_day") * 86400 + 19 * 3600; }

    private long end(Row a) { return start(a) + 3 * 3600; }

    private long open(Row a) { return base + a.number("open_day") * 86400; }

    private String sexOf(String uid) { return users.containsKey(uid) && "1".equals(users.get(uid).text("user_sex")) ? "1" : "2"; }

    private int in(Row a, String sex) {
        int n = 0;
        for (Row s : signups) if (s.text("activity_id").equals(a.text("activity_id")) && sexOf(s.text("user_id")).equals(sex)) n++;
        return n;
    }

    private Row signupOf(String uid, String aid) {
        for (Row s : signups) if (s.text("user_id").equals(uid) && s.text("activity_id").equals(aid)) return s;
        return null;
    }

    /** 0 可报名，1 报名未开始，2 不能报名（已截止或该性别名额已满） */
    private String status(Row a, String viewer) {
        long t = now();
        if (t < open(a)) return "1";
        boolean manFull = in(a, "1") >= a.number("activity_man_num"), womanFull = in(a, "2") >= a.number("activity_woman_num");
        if (t >= start(a) || (users.containsKey(viewer) ? ("1".equals(sexOf(viewer)) ? manFull : womanFull) : manFull && womanFull)) return "2";
        return "0";
    }

    private Row act(Row a, String status) {
        return pick(a, "activity_id", "activity_title", "activity_img", "activity_info", "activity_price").with("activity_start_time",
                date(start(a), "yyyy-MM-dd HH:mm"), "activity_num", "" + (a.number("activity_man_num") + a.number("activity_woman_num")),
                "activity_in_num", "" + (in(a, "1") + in(a, "2")), "activity_status", status);
    }
}

/*
 * The replacement server: stands in for the app's backend (every /mobile/api/... path the app calls on
 * its several hosts; the app replaces scheme and host with this server's base URL when the system
 * property express.api.base is set) and for the parcel tracking site m.kuaidi100.com (/autonumber/auto,
 * /query). Not app code. JDK only (com.sun.net.httpserver). It works from its own state (users, SMS codes,
 * tokens, orders, feedback) and the data file express-data.txt (companies, outlets, couriers, parcel
 * traces, articles). Tests start it in-process with start(0); by hand:
 *   java -cp <classes>:stubs/server/data stubserver.ExpressServer [port [data file]]
 *
 * errcode: 0 success, 1 missing or bad parameter, 2 token invalid, 3 not found, 4 not allowed in the
 * order's state, 5 wrong or missing SMS code. Order status: 0 waiting, 1 cancelled by the user while
 * waiting, 2 cancelled by the user after a courier took it, 3 taken, 4 cancelled by the courier,
 * 5 cancelled by the system (timed out), 6 completed.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

public class ExpressServer {

    static final double AROUND_RADIUS_M = 20000; // express/around lists couriers this near, nearest first
    static final double PUSH_RADIUS_M = 5000;    // a shout is pushed to the couriers this near (pushcount)
    static final int AROUND_MAX = 20;
    static final Set<String> API = Set.of("version", "user/sign/vcode", "user/sign", "user/token/valid", "user/suggest",
            "order/shout", "order/list", "order/details", "order/cancel", "order/finish", "order/comment",
            "order/complaint", "order/shoutAgain", "order/shoutAround", "express/list", "express/around");

    record Company(String id, String code, String name, String phone, String logo, String addr, int color) { }

    record Outlet(String id, String code, String name, String phone, String addr, String province, String city) { }

    record Courier(String uno, String name, String phone, String code, int number, String score, double lat,
            double lng) { }

    static final class Parcel {
        String number, code, ischeck;
        final List<String[]> events = new ArrayList<>(); // {time, text}, oldest first
    }

    static final class Order {
        String no, phone, addr, destination, province, city, region, orderSrc, complaint, score, cancelReason;
        Double lat, lng;
        long created;
        int status, type, pushCount;
        byte[] voice;
        Courier courier;
    }

    private static int sequence;

    private final List<Company> companies = new ArrayList<>();
    private final List<Outlet> outlets = new ArrayList<>();
    private final List<Courier> couriers = new ArrayList<>();
    private final List<Parcel> parcels = new ArrayList<>();
    private final Map<String, String[]> articles = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();  // phone -> last SMS code
    private final Map<String, String> tokens = new HashMap<>(); // token -> phone
    private final Map<String, String> lastToken = new HashMap<>(); // phone -> its latest token
    private final Map<String, Order> orders = new LinkedHashMap<>(); // by number, oldest first
    private final List<String> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private String version = "1.0";
    private String packUrl;
    private String description = "当前已是最新版本";
    private long versionDate = now();
    private HttpServer http;
    private ExecutorService executor;

    public static ExpressServer start(int port) throws IOException {
        return start(port, null);
    }

    static ExpressServer start(int port, Path dataFile) throws IOException {
        ExpressServer s = new ExpressServer();
        s.load(dataFile);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "express-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ExpressServer s = start(port, args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("listening on " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- Java API for tests ----

    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized String tokenFor(String phone) {
        String token = lastToken.get(phone);
        return token != null ? token : newToken(phone);
    }

    public synchronized void setVersion(String version, String packUrl, String description) {
        this.version = version;
        this.packUrl = packUrl;
        this.description = description;
        this.versionDate = now();
    }

    public synchronized Map<String, String> order(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            return null;
        }
        Map<String, String> m = fields(o);
        m.put("voice_size", o.voice == null ? null : String.valueOf(o.voice.length));
        return m;
    }

    public synchronized List<String> orderNumbers(String phone) {
        return orders.values().stream().filter(o -> o.phone.equals(phone)).map(o -> o.no).collect(Collectors.toList());
    }

    public synchronized void take(String orderNo, String uno) {
        Order o = existing(orderNo);
        o.courier = Objects.requireNonNull(courier(uno), "no courier " + uno);
        o.status = 3;
    }

    public synchronized void setStatus(String orderNo, int status) {
        existing(orderNo).status = status;
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    private Order existing(String orderNo) {
        return Objects.requireNonNull(orders.get(orderNo), "no order " + orderNo);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            Wire.Req r = Wire.read(ex);
            String path = r.path.replaceAll("/+$", "");
            if (path.startsWith("/mobile/api/article")) {
                String[] a = articles.get(r.p("articleid"));
                String html = a == null ? page("未找到", "<p>没有这篇文章</p>") : page(a[0], a[1]);
                Wire.send(ex, a == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/query") || path.equals("/autonumber/auto")
                    || path.startsWith("/mobile/api/") && API.contains(path.substring(12))) {
                Object answer = path.equals("/query") ? query(r) : path.startsWith("/auto") ? autoNumber(r)
                        : api(path.substring(12), r);
                Wire.send(ex, 200, "application/json; charset=utf-8", Wire.json(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                byte[] apk = new byte[2048]; // a stand-in package: a zip header and zeros
                System.arraycopy(new byte[] {'P', 'K', 3, 4}, 0, apk, 0, 4);
                Wire.send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/voice/") && path.endsWith(".amr")) {
                byte[] voice;
                synchronized (this) {
                    Order o = orders.get(path.substring(7, path.length() - 4));
                    voice = o == null ? null : o.voice;
                }
                sendBytes(ex, voice, "audio/amr");
            } else if (path.startsWith("/logo/") && path.endsWith(".png")) {
                Company c = company(path.substring(6, path.length() - 4));
                sendBytes(ex, c == null ? null : Wire.png(48, c.color()), "image/png");
            } else {
                sendBytes(ex, null, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Wire.send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void sendBytes(HttpExchange ex, byte[] body, String type) throws IOException {
        if (body == null) {
            Wire.send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            Wire.send(ex, 200, type, body);
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private synchronized Object api(String name, Wire.Req r) {
        switch (name) {
            case "version":
                return obj("errcode", 0, "version", version, "descrption", description, "datetime",
                        String.valueOf(versionDate), "pack_url", packUrl == null ? baseUrl() + "/download/express-user.apk"
                        : packUrl.startsWith("/") ? baseUrl() + packUrl : packUrl);
            case "user/sign/vcode": {
                String phone = r.p("phone");
                if (phone == null || !phone.matches("\\d{11}")) {
                    return error(1, "请输入正确的手机号");
                }
                int digits = 4 + random.nextInt(3); // 4 to 6 digits
                String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
                codes.put(phone, code);
                // The code is only printed to the console here, where the real backend sends it to
                // the phone by SMS.
                System.out.println("SMS to " + phone + ": " + code);
                return ok();
            }
            case "user/sign": {
                String phone = r.p("phone");
                String vcode = r.p("vcode");
                if (phone == null || vcode == null) {
                    return error(1, "请输入手机号和验证码");
                }
                if (codes.get(phone) == null) {
                    return error(5, "请先获取验证码");
                }
                if (!codes.get(phone).equals(vcode)) {
                    return error(5, "验证码错误");
                }
                return obj("errcode", 0, "account_token", newToken(phone), "nickname", phone);
            }
            case "user/token/valid": {
                String token = r.p("account_token") != null ? r.p("account_token") : r.p("password");
                return user(r, token) == null ? error(2, "用户信息已失效，请重新登录") : ok();
            }
            default:
                break;
        }
        String phone = user(r, r.p("account_token"));
        if (phone == null) {
            return error(2, "用户信息已失效，请重新登录");
        }
        switch (name) {
            case "user/suggest":
                if (r.p("suggest") == null) {
                    return error(1, "请输入反馈内容");
                }
                feedback.add(r.p("suggest"));
                return ok();
            case "order/shout":
                return shout(r, phone);
            case "order/list":
                return list(r, phone);
            case "express/list":
                return expressList(r);
            case "express/around":
                return around(r);
            case "order/shoutAround": {
                Courier c = courier(r.p("uno"));
                if (c == null) {
                    return error(3, "没有这位快递员");
                }
                Order o = newOrder(r, phone, r.p("addrs"), "", 2, r.p("order_src") == null ? "2" : r.p("order_src"));
                o.courier = c;
                o.status = 3;
                return answer(o);
            }
            default:
                break;
        }
        Order o = orders.get(r.p("orderno"));
        if (o == null || !o.phone.equals(phone)) {
            return error(3, "订单不存在");
        }
        switch (name) {
            case "order/details":
                return answer(o);
            case "order/cancel":
                if (o.status != 0 && o.status != 3) {
                    return error(4, "订单已结束，不能取消");
                }
                o.status = o.status == 0 ? 1 : 2;
                o.cancelReason = r.p("reason");
                return ok();
            case "order/finish":
                if (o.status != 3) {
                    return error(4, "快递员尚未接单，不能完成");
                }
                o.status = 6;
                return ok();
            case "order/comment":
                if (r.p("score") == null || !r.p("score").matches("\\d{1,2}")) {
                    return error(1, "请选择评分");
                }
                o.score = r.p("score");
                return ok();
            case "order/complaint":
                if (r.p("reason") == null) {
                    return error(1, "请填写投诉原因");
                }
                o.complaint = r.p("reason");
                return ok();
            default: // order/shoutAgain: a new order to the same courier
                break;
        }
        if (o.courier == null) {
            return error(4, "该订单没有快递员，无法再次下单");
        }
        Order again = newOrder(r, phone, r.p("addrs") == null ? o.addr : r.p("addrs"), o.destination, o.type, o.orderSrc);
        if (again.lat == null) {
            again.lat = o.lat;
            again.lng = o.lng;
        }
        again.voice = o.voice;
        again.courier = o.courier;
        again.status = 3;
        return answer(again);
    }

    private String user(Wire.Req r, String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null || (r.p("phone") != null && !r.p("phone").equals(phone)) ? null : phone;
    }

    private String newToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        lastToken.put(phone, token);
        return token;
    }

    private Object shout(Wire.Req r, String phone) {
        String type = r.p("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return error(1, "订单类型错误");
        }
        byte[] voice = r.files.get("voice");
        if ("1".equals(type) && (voice == null || voice.length == 0)) {
            return error(1, "语音文件为空");
        }
        if (r.p("addrs") == null) {
            return error(1, "请填写寄件地址");
        }
        Order o = newOrder(r, phone, r.p("addrs"), r.p("destination") == null ? "" : r.p("destination"),
                Integer.parseInt(type), r.p("order_src"));
        o.voice = "1".equals(type) ? voice : null;
        if (o.lat != null) {
            for (Courier c : couriers) {
                o.pushCount += distance(o.lat, o.lng, c.lat(), c.lng()) <= PUSH_RADIUS_M ? 1 : 0;
            }
        }
        return answer(o);
    }

    private Order newOrder(Wire.Req r, String phone, String addr, String destination, int type, String orderSrc) {
        Order o = new Order();
        o.created = now();
        synchronized (ExpressServer.class) {
            o.no = new SimpleDateFormat("yyMMddHHmmss").format(new Date(o.created)) + String.format("%03d", sequence++ % 1000);
        }
        o.phone = phone;
        o.addr = addr == null ? "" : addr;
        o.destination = destination;
        o.province = r.p("province");
        o.city = r.p("city");
        o.region = r.p("region");
        o.lat = number(r.p("latitude"));
        o.lng = number(r.p("longitude"));
        if (o.lat == null || o.lng == null) {
            o.lat = o.lng = null;
        }
        o.type = type;
        o.orderSrc = orderSrc == null ? "0" : orderSrc;
        orders.put(o.no, o);
        return o;
    }

    private Object list(Wire.Req r, String phone) {
        Double page = number(r.p("page"));
        Double size = number(r.p("pagesize"));
        int p = page == null || page < 1 ? 1 : page.intValue();
        int n = size == null || size < 1 ? 5 : size.intValue();
        List<String> mine = orderNumbers(phone);
        List<Object> items = new ArrayList<>();
        for (int i = mine.size() - 1 - (p - 1) * n; i >= 0 && items.size() < n; i--) { // newest first
            items.add(fields(orders.get(mine.get(i))));
        }
        return obj("errcode", 0, "page", p, "pagesize", n, "total", mine.size(), "orders", items);
    }

    private Object expressList(Wire.Req r) {
        String id = r.p("express_id");
        String city = String.valueOf(r.p("city")).replaceFirst("市$", ""); // the app sends 遵义 for 遵义市
        List<Object> items = new ArrayList<>();
        if ("0".equals(id)) {
            for (Company c : companies) {
                items.add(express(c.id(), c, c.name(), c.addr(), c.phone()));
            }
        } else {
            Company company = companies.stream().filter(c -> c.id().equals(id)).findFirst().orElse(null);
            if (company == null) {
                return error(3, "没有这家快递公司");
            }
            outlets.stream().filter(o -> o.code().equals(company.code())) // the user's city first
                    .sorted(Comparator.comparing(o -> !o.city().replaceFirst("市$", "").equals(city)))
                    .forEach(o -> items.add(express(o.id(), company, o.name(), o.addr(), o.phone())));
        }
        return obj("errcode", 0, "express", items);
    }

    private Map<String, Object> express(String id, Company c, String name, String addr, String phone) {
        Map<String, Object> m = obj("express_id", id, "express_code", c.code(), "express_name", name, "express_addr",
                addr, "express_phone", phone, "express_logo", c.logo().startsWith("/") ? baseUrl() + c.logo() : c.logo());
        if (!name.equals(c.name())) {
            m.put("express_net", name); // an outlet
        }
        return m;
    }

    private Object around(Wire.Req r) {
        Double lat = number(r.p("latitude"));
        Double lng = number(r.p("longitude"));
        if (lat == null || lng == null) {
            return error(1, "无法获取您的位置");
        }
        ToDoubleFunction<Courier> away = c -> distance(lat, lng, c.lat(), c.lng());
        List<Object> items = new ArrayList<>();
        couriers.stream().filter(c -> away.applyAsDouble(c) <= AROUND_RADIUS_M).sorted(Comparator.comparingDouble(away))
                .limit(AROUND_MAX).forEach(c -> items.add(obj("express_code", c.code(), "express",
                        company(c.code()).name(), "name", c.name(), "distance", String.valueOf(Math.round(
                        away.applyAsDouble(c))), "phone", c.phone(), "uno", c.uno(), "number", String.valueOf(bills(c)),
                        "score_avg", c.score())));
        return obj("errcode", 0, "items", items);
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The courier's orders: those in the data plus those completed here. */
    private int bills(Courier c) {
        int n = c.number();
        for (Order o : orders.values()) {
            n += o.courier == c && o.status == 6 ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> answer(Order o) {
        Map<String, Object> m = ok();
        m.putAll(fields(o));
        return m;
    }

    /** The order's JSON fields, as the response classes read them. */
    private Map<String, String> fields(Order o) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("orderno", o.no);
        m.put("user_phone", o.phone);
        m.put("addr", o.addr);
        m.put("destination", o.destination);
        m.put("province", o.province == null ? "" : o.province);
        m.put("city", o.city == null ? "" : o.city);
        m.put("region", o.region == null ? "" : o.region);
        if (o.lat != null) {
            m.put("latitude", String.valueOf(o.lat));
            m.put("longitude", String.valueOf(o.lng));
        }
        m.put("createdate", String.valueOf(o.created));
        m.put("status", String.valueOf(o.status));
        m.put("type", String.valueOf(o.type));
        m.put("order_src", o.orderSrc);
        m.put("pushcount", String.valueOf(o.pushCount));
        m.put("bill_count", o.courier == null ? "0" : String.valueOf(bills(o.courier)));
        if (o.voice != null) {
            m.put("voice", baseUrl() + "/voice/" + o.no + ".amr");
        }
        putIf(m, "complaint", o.complaint);
        putIf(m, "score", o.score);
        putIf(m, "cancel_reason", o.cancelReason);
        if (o.courier != null) {
            m.put("uno", o.courier.uno());
            m.put("express_phone", o.courier.phone());
            m.put("express_name", o.courier.name());
            m.put("express", company(o.courier.code()).name());
            m.put("express_score", o.courier.score());
            m.put("express_code", o.courier.code());
        }
        return m;
    }

    private static void putIf(Map<String, String> m, String key, String value) {
        if (value != null) {
            m.put(key, value);
        }
    }

    /** A JSON object from key, value, key, value ... */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok() {
        return obj("errcode", 0);
    }

    private static Map<String, Object> error(int code, String message) {
        return obj("errcode", code, "errmsg", message);
    }

    /** Wall-clock time; Robolectric rewrites System.currentTimeMillis() in the classes it loads to its fake clock. */
    private static long now() {
        return Instant.now().toEpochMilli();
    }

    private static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A courier by uno, or by phone (the courier list sends the selected courier's phone as uno). */
    private Courier courier(String uno) {
        return couriers.stream().filter(c -> c.uno().equals(uno) || c.phone().equals(uno)).findFirst().orElse(null);
    }

    private Company company(String code) {
        return companies.stream().filter(c -> c.code().equals(code)).findFirst().orElse(null);
    }

    // ---- tracking site ----

    private synchronized Object autoNumber(Wire.Req r) {
        List<Object> list = new ArrayList<>();
        for (Parcel p : parcels) {
            if (p.number.equals(r.p("num"))) {
                list.add(obj("comCode", p.code));
            }
        }
        return list;
    }

    private synchronized Object query(Wire.Req r) {
        for (Parcel p : parcels) {
            if (p.number.equals(r.p("postid")) && p.code.equals(r.p("type"))) {
                List<Object> data = new ArrayList<>();
                for (int i = p.events.size() - 1; i >= 0; i--) { // newest first
                    data.add(obj("time", p.events.get(i)[0], "context", p.events.get(i)[1]));
                }
                Map<String, Object> answer = obj("message", "ok", "status", "200", "nu", p.number, "com", p.code,
                        "ischeck", p.ischeck, "data", data);
                if (!p.events.isEmpty()) { // a new shipment has no event yet, nor an update time
                    answer.put("updatetime", p.events.get(p.events.size() - 1)[0]);
                }
                return answer;
            }
        }
        return obj("status", "201", "message", "单号不存在或者已经过期");
    }

    // ---- data file ----

    private void load(Path file) throws IOException {
        String text;
        if (file != null) {
            text = Files.readString(file);
        } else {
            try (InputStream in = ExpressServer.class.getResourceAsStream("/express-data.txt")) {
                Path local = Path.of("stubs/server/data/express-data.txt");
                if (in == null && !Files.exists(local)) {
                    throw new IOException("express-data.txt is neither on the classpath nor in stubs/server/data");
                }
                text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8) : Files.readString(local);
            }
        }
        Parcel parcel = null;
        for (String line : text.split("\r?\n")) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "company" -> companies.add(new Company(f[1], f[2], f[3], f[4], f[5], f[6], Integer.parseInt(f[7], 16)));
                case "outlet" -> outlets.add(new Outlet(f[1], f[2], f[3], f[4], f[5], f[6], f[7]));
                case "courier" -> couriers.add(new Courier(f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), f[6],
                        Double.parseDouble(f[7]), Double.parseDouble(f[8])));
                case "parcel" -> {
                    parcel = new Parcel();
                    parcel.number = f[1];
                    parcel.code = f[2];
                    parcel.ischeck = f[3];
                    parcels.add(parcel);
                }
                case "event" -> parcel.events.add(new String[] {f[1], f[2]});
                case "article" -> articles.put(f[1], new String[] {f[2], f[3]});
                default -> throw new IOException("express-data.txt: unknown line " + line);
            }
        }
    }
}

/*
 * Stand-in for the app's HRV backend (wx.vitals-app.example and friends), which cannot be had here.
 * HTTPS on 127.0.0.1:443; it answers by path whatever the host and keeps its state in memory.
 * Billing stays unpaid: only giveUses (called by tests) gives uses; each upload uses one.
 */
package com.telrivel.hrv.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final String NO_PHONE = "10000000000";
    static final String[] FIELDS = {"hr", "lf", "hf", "lf_hf_ratio", "plf", "phf", "rriv", "mean_rr", "rmssd", "sdnn"};
    // HrvReport key prefix -> upload field
    static final String[][] REPORT = {{"hr", "hr"}, {"lf", "lf"}, {"hf", "hf"}, {"lfHfRatioi", "lf_hf_ratio"},
            {"plf", "plf"}, {"sdnn", "sdnn"}, {"rriv", "rriv"}, {"meanRR", "mean_rr"}, {"rmssd", "rmssd"}, {"phf", "phf"}};
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class User {
        int useTimes;
        String expireDate = LocalDateTime.now(ZONE).minusDays(1).format(TIME);
        String phone;
        Map<String, Integer> info; // sex, weight, age, height, isIll once UpdateUserInfo came
        Set<String> shareDays = new HashSet<>();
        int shares;
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, List<Map<String, String>>> uploads = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();  // phone -> last code sent
    private final Map<String, String> orders = new HashMap<>(); // prepay_id -> openId
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private String lastOpenId;
    private HttpsServer server;
    private ExecutorService pool;

    public Backend() {
    }

    public static void main(String[] a) throws Exception {
        new Backend().start();
        new LicenceServer().start();
        Thread.currentThread().join();
    }

    public void start() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/tls/server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ---- test access ----

    public synchronized void giveUses(String openId, int n) {
        user(openId).useTimes += n;
    }

    public synchronized List<Map<String, String>> uploads(String openId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : uploads.getOrDefault(openId, new ArrayList<>())) {
            list.add(new LinkedHashMap<>(m));
        }
        return list;
    }

    public synchronized String phoneOf(String openId) {
        User u = users.get(openId);
        return u == null ? null : u.phone;
    }

    public synchronized String lastCodeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized int shares(String openId) {
        User u = users.get(openId);
        return u == null ? 0 : u.shares;
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().getAsString());
                }
            } else {
                form(body, p);
            }
            Object reply;
            synchronized (this) {
                requests.add(path);
                reply = answer(path, p);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) reply);
            } else if (reply instanceof JsonObject) {
                send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // Returns a JsonObject, an HTML String, PNG bytes, or null for an unknown path.
    private Object answer(String path, Map<String, String> p) throws Exception {
        String id = p.containsKey("openId") ? p.get("openId") : p.get("imei");
        if (id != null) lastOpenId = id;
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        switch (path) {
            case "/healthManager/GetOpenId": {
                String code = p.getOrDefault("code", "");
                if (code.isEmpty()) {
                    r.addProperty("status", 1);
                    return r;
                }
                byte[] h = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
                lastOpenId = "o" + HexFormat.of().formatHex(h, 0, 8);
                user(lastOpenId);
                r.addProperty("openId", lastOpenId);
                return r;
            }
            case "/healthManager/QueryUserStatus":
                return status(id);
            case "/healthManager/PhoneVerify":
                codes.put(p.get("p"), p.get("c")); // the code the SMS would carry
                return status(lastOpenId);
            case "/healthManager/PhoneUpdate":
                user(id).phone = p.get("p");
                return status(id);
            case "/healthManager/Order": {
                String prepay = "wx" + hex(16), nonce = hex(16);
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                orders.put(prepay, id);
                String signed = "appid=wxstandin&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                        + prepay + "&timestamp=" + ts + "&key=standin";
                String sign = HexFormat.of().withUpperCase().formatHex(
                        MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)));
                r.addProperty("orderStatus", 0);
                r.addProperty("prepay_id", prepay);
                r.addProperty("appId", "wxstandin");
                r.addProperty("partnerid", "1900000000");
                r.addProperty("nonceStr", nonce);
                r.addProperty("timeStamp", ts);
                r.addProperty("sign", sign);
                return r;
            }
            case "/healthManager/ShareLog": {
                User u = user(id);
                u.shares++;
                r.addProperty("updateTimes", u.shareDays.add(LocalDateTime.now(ZONE).toLocalDate().toString()) ? 1 : 0);
                return r;
            }
            case "/healthManager/UpdateUserInfo": {
                Map<String, Integer> info = new LinkedHashMap<>();
                info.put("sex", Integer.parseInt(p.get("sex")));
                info.put("weight", Integer.parseInt(p.get("weight")));
                info.put("age", Integer.parseInt(p.get("age")));
                info.put("height", Integer.parseInt(p.get("height")));
                info.put("isIll", Integer.parseInt(p.get("ill")));
                user(id).info = info;
                return r;
            }
            case "/healthManager/UploadHRVData": {
                User u = user(id);
                u.useTimes = Math.max(0, u.useTimes - 1);
                Map<String, String> m = new LinkedHashMap<>();
                m.put("time", LocalDateTime.now(ZONE).format(TIME));
                for (String f : FIELDS) m.put(f, p.get(f));
                m.put("device", p.get("device"));
                uploads.computeIfAbsent(id, k -> new ArrayList<>()).add(m);
                return r;
            }
            case "/healthManager/QueryUserInfo": {
                User u = users.get(id);
                if (u != null) {
                    r.addProperty("useTimes", u.useTimes);
                    for (String k : new String[]{"sex", "weight", "age", "height", "isIll"}) {
                        r.addProperty(k, u.info == null ? 0 : u.info.get(k));
                    }
                    r.addProperty("expireDate", u.expireDate);
                }
                return r;
            }
            case "/Hrv/AccountDelete":
                users.remove(id);
                uploads.remove(id);
                return r;
            case "/healthManager/ServiceCenter":
                r.addProperty("wxGroup", "HRV-support-group-standin");
                return r;
            case "/healthManager/QueryHRVData": {
                JsonArray data = new JsonArray();
                for (Map<String, String> m : uploads.getOrDefault(id, new ArrayList<>())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("time", m.get("time"));
                    for (String f : FIELDS) o.addProperty(f, Double.parseDouble(m.get(f)));
                    data.add(o);
                }
                r.add("data", data);
                return r;
            }
            case "/healthManager/HrvReport":
                return report(id);
            case "/Hrv/DoctorInfo":
                return "<html><body><h3>Doctor advice (stand-in)</h3>"
                        + "<button id=\"contact\" onclick=\"Android.contactService()\">Contact service</button></body></html>";
            case "/policy.html":
                return "<html><body><h3>Privacy policy (stand-in)</h3></body></html>";
            case "/agreement.html":
                return "<html><body><h3>User agreement (stand-in)</h3></body></html>";
            default:
                if (path.startsWith("/wish/") && path.endsWith(".png")) {
                    return wishImage(path.substring(6, path.length() - 4));
                }
                return null;
        }
    }

    private User user(String openId) {
        return users.computeIfAbsent(openId, k -> new User());
    }

    private JsonObject status(String openId) {
        User u = user(openId);
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("useTimes", u.useTimes);
        r.addProperty("phoneNumber", u.phone == null ? NO_PHONE : u.phone);
        r.addProperty("expireDate", u.expireDate);
        r.addProperty("wishUrl", "https://wx.vitals-app.example/wish/" + openId + ".png");
        if (u.info != null) {
            for (Map.Entry<String, Integer> e : u.info.entrySet()) r.addProperty(e.getKey(), e.getValue());
        }
        return r;
    }

    private JsonObject report(String openId) {
        List<Map<String, String>> list = uploads.getOrDefault(openId, new ArrayList<>());
        JsonObject r = new JsonObject();
        if (list.isEmpty()) {
            r.addProperty("status", 1);
            return r;
        }
        int n = list.size();
        r.addProperty("status", 0);
        r.addProperty("number", n);
        for (String[] m : REPORT) {
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0, early = 0, late = 0;
            for (int i = 0; i < n; i++) {
                double v = Double.parseDouble(list.get(i).get(m[1]));
                min = Math.min(min, v);
                max = Math.max(max, v);
                sum += v;
                if (i < n / 2) early += v;
                if (i >= n - n / 2) late += v;
            }
            JsonObject v = new JsonObject();
            v.addProperty("min", min);
            v.addProperty("max", max);
            v.addProperty("avg", sum / n);
            v.addProperty("range", max - min);
            r.add(m[0] + "Value", v);
            // Trend: mean of the later half of the uploads against the mean of the earlier half
            // (the middle one left out when n is odd); more than 5% apart is 上升/下降, else 平稳.
            String trend = "平稳";
            if (n >= 2) {
                double a = early / (n / 2), b = late / (n / 2);
                if (b - a > 0.05 * Math.abs(a)) trend = "上升";
                else if (a - b > 0.05 * Math.abs(a)) trend = "下降";
            }
            r.addProperty(m[0] + "Trend", trend);
        }
        User u = users.get(openId);
        Map<String, Integer> info = u == null ? null : u.info;
        r.addProperty("age", info == null ? 0 : info.get("age"));
        r.addProperty("sex", info == null ? 0 : info.get("sex"));
        r.addProperty("startTime", list.get(0).get("time"));
        r.addProperty("endTime", list.get(n - 1).get("time"));
        return r;
    }

    private static byte[] wishImage(String openId) throws Exception {
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE8, 0x4A, 0x5F));
        g.fillRect(0, 0, 300, 200);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
        g.drawString("Wishes from " + openId, 12, 105);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }
}

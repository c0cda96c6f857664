// Stand-in for the app's backend server: answers the paths of ApiUrls from data/backend.json.
package com.selsanix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendStub {

    // The key (also used as IV) the app's ParamSigner encrypts `data` with.
    private static final String AES_KEY = "aaaaaaaaaaaaaaaa";

    private static final int APK_SIZE = 200 * 1024;

    private static final List<String> API_PATHS = Arrays.asList("device/init", "user/choice_sex",
            "goods/get_gcats", "goods/get_grab_cats", "coupons/get_gcats", "goods/get_list",
            "coupons/get_list", "goods/get_grab_list", "search/get_tags", "search/get_list",
            "search/get_coupon_list", "screen/get_one", "banner/get_list", "topic/get_list",
            "user/feedback", "soft/chk_version");

    private static final String[] URL_FIELDS = {"img", "pic_url", "url", "down_url"};

    private static String baseUrl;
    private static JSONObject db;
    private static final Map<String, String> OPEN_IDS = new LinkedHashMap<>();
    private static final Map<String, Integer> SEXES = new HashMap<>();
    private static final List<Map<String, String>> FEEDBACKS = new ArrayList<>();

    private BackendStub() {
    }

    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                db = JSON.parseObject(new String(readAll(BackendStub.class.getResourceAsStream("/server/backend.json")),
                        StandardCharsets.UTF_8), Feature.OrderedField);
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", BackendStub::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stub");
                    t.setDaemon(true);
                    return t;
                }));
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return baseUrl;
    }

    public static synchronized List<Map<String, String>> feedbacks() {
        return Collections.unmodifiableList(new ArrayList<>(FEEDBACKS));
    }

    public static synchronized Integer sexOf(String openId) {
        return SEXES.get(openId);
    }

    public static synchronized Map<String, String> openIds() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(OPEN_IDS));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (API_PATHS.contains(path)) {
                JSONObject body = new JSONObject(true);
                try {
                    JSONObject data = answer(path, params(ex));
                    body.put("code", "0000");
                    body.put("msg", "ok");
                    body.put("data", data);
                } catch (IllegalArgumentException e) {
                    body.put("code", "1001");
                    body.put("msg", e.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("download/buy.apk")) {
                sendApk(ex);
                return;
            }
            if (path.matches("img/\\w+\\.png")) {
                InputStream in = BackendStub.class.getResourceAsStream("/server/" + path);
                if (in != null) {
                    send(ex, 200, "image/png", readAll(in));
                    return;
                }
            }
            String html = path.matches("(coupon|item)/\\w+") ? htmlPage(path) : null;
            if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The query string, then the form body, then the decrypted `data` fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        JSONObject data = decrypt(need(p, "data"));
        for (String key : data.keySet()) {
            p.put(key, data.getString(key));
        }
        return p;
    }

    private static synchronized JSONObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "device/init": {
                String device = str(p, "imei") + "|" + str(p, "mac") + "|" + str(p, "android_id");
                String openId = OPEN_IDS.get(device);
                if (openId == null) {
                    openId = String.format("o%06d", OPEN_IDS.size() + 1);
                    OPEN_IDS.put(device, openId);
                }
                return obj("open_id", openId);
            }
            case "user/choice_sex":
                SEXES.put(str(p, "open_id"), (int) num(p, "sex"));
                return new JSONObject();
            case "goods/get_gcats": {
                long type = num(p, "type");
                JSONArray list = new JSONArray();
                for (JSONObject cat : items("goods_cats")) {
                    if (cat.getLongValue("type") == type) {
                        list.add(obj("gcat_id", cat.get("gcat_id"), "gcat_name", cat.get("gcat_name")));
                    }
                }
                return obj("total", list.size(), "list", list);
            }
            case "goods/get_grab_cats":
                return cats("grab_cats");
            case "coupons/get_gcats":
                return cats("coupon_cats");
            case "goods/get_list":
                return obj("list", page(items("goods"), p));
            case "coupons/get_list":
                return obj("list", page(coupons(), p));
            case "goods/get_grab_list": {
                long from = num(p, "start_time");
                long to = num(p, "end_time");
                List<JSONObject> grabs = new ArrayList<>();
                for (JSONObject grab : items("grabs")) {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, grab.getIntValue("hour"));
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    long startTime = c.getTimeInMillis() / 1000;
                    grab.remove("hour");
                    grab.put("start_time", startTime);
                    if ((from == 0 && to == 0) || (startTime >= from && startTime <= to)) {
                        grabs.add(grab);
                    }
                }
                return obj("list", page(grabs, p));
            }
            case "search/get_tags":
                return obj("list", db.getJSONArray("tags"));
            case "search/get_list":
                return obj("list", withTitle(items("goods"), need(p, "key")));
            case "search/get_coupon_list":
                return obj("list", withTitle(coupons(), need(p, "key")));
            case "screen/get_one":
                return resolve(db.getJSONObject("notice"));
            case "banner/get_list":
                return obj("list", items("banners"));
            case "topic/get_list":
                return obj("list", items("topics"));
            case "user/feedback": {
                Map<String, String> feedback = new LinkedHashMap<>();
                feedback.put("type", need(p, "type"));
                feedback.put("msg", need(p, "msg"));
                feedback.put("contact", need(p, "contact"));
                feedback.put("open_id", str(p, "open_id"));
                FEEDBACKS.add(Collections.unmodifiableMap(feedback));
                return new JSONObject();
            }
            case "soft/chk_version":
                return resolve(db.getJSONObject("version"));
            default:
                throw new IllegalStateException(path);
        }
    }

    private static JSONObject cats(String name) {
        List<JSONObject> cats = items(name);
        return obj("total", cats.size(), "list", cats);
    }

    private static List<JSONObject> coupons() {
        List<JSONObject> coupons = items("coupons");
        for (JSONObject coupon : coupons) {
            coupon.put("coupon_url", baseUrl + "coupon/" + coupon.getString("num_iid"));
        }
        return coupons;
    }

    private static List<JSONObject> withTitle(List<JSONObject> src, String key) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : src) {
            if (item.getString("title").contains(key)) {
                out.add(item);
            }
        }
        return out;
    }

    /** Page `page` (from 1) of `page_size` items; empty past the end. */
    private static List<JSONObject> page(List<JSONObject> src, Map<String, String> p) {
        long page = num(p, "page");
        long size = num(p, "page_size");
        if (page < 1 || size < 1) {
            throw new IllegalArgumentException("bad page or page_size");
        }
        int from = (int) Math.min(src.size(), (page - 1) * size);
        int to = (int) Math.min(src.size(), from + size);
        return src.subList(from, to);
    }

    /** Copies of a list of the data file, with its relative urls made absolute. */
    private static List<JSONObject> items(String name) {
        List<JSONObject> out = new ArrayList<>();
        for (Object item : db.getJSONArray(name)) {
            out.add(resolve((JSONObject) item));
        }
        return out;
    }

    private static JSONObject resolve(JSONObject src) {
        JSONObject out = src.clone();
        for (String field : URL_FIELDS) {
            String url = out.getString(field);
            if (url != null && !url.isEmpty() && !url.startsWith("http")) {
                out.put(field, baseUrl + url);
            }
        }
        return out;
    }

    /** The page a coupon url or an item url opens: the item's title (and coupon). */
    private static String htmlPage(String path) {
        String id = path.substring(path.indexOf('/') + 1);
        String[] lists = path.startsWith("coupon/") ? new String[]{"coupons"} : new String[]{"goods", "grabs"};
        for (String name : lists) {
            for (JSONObject item : items(name)) {
                if (id.equals(item.getString("num_iid"))) {
                    String text = item.containsKey("coupon_info")
                            ? item.getString("title") + " " + item.getString("coupon_info") : item.getString("title");
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text
                            + "</title></head><body><p>" + text + "</p></body></html>";
                }
            }
        }
        return null;
    }

    /** A fixed 200 KB body; `Range: bytes=N-` answers from byte N with 206. */
    private static void sendApk(HttpExchange ex) throws IOException {
        byte[] apk = new byte[APK_SIZE];
        for (int i = 0; i < APK_SIZE; i++) {
            apk[i] = (byte) (i % 251);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from >= APK_SIZE) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + APK_SIZE);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (APK_SIZE - 1) + "/" + APK_SIZE);
        }
        send(ex, range == null ? 200 : 206, "application/vnd.android.package-archive",
                Arrays.copyOfRange(apk, from, APK_SIZE));
    }

    private static JSONObject decrypt(String hex) {
        try {
            byte[] encrypted = new byte[hex.length() / 2];
            for (int i = 0; i < encrypted.length; i++) {
                encrypted[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] key = AES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            byte[] plain = cipher.doFinal(encrypted);
            int length = plain.length;
            while (length > 0 && plain[length - 1] == 0) {
                length--;
            }
            JSONObject data = JSON.parseObject(new String(plain, 0, length, StandardCharsets.UTF_8));
            if (data == null) {
                throw new IllegalArgumentException();
            }
            return data;
        } catch (Exception e) {
            throw new IllegalArgumentException("data cannot be decrypted");
        }
    }

    private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static long num(Map<String, String> p, String name) {
        try {
            return Long.parseLong(need(p, name).trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad " + name);
        }
    }

    private static String str(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

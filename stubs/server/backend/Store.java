/* Part of the backend stand-in (see Backend): the in-memory store, seeded from store.json. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public final class Store {

    /** Every command runs under this lock (the store is plain, unsynchronized data). */
    static final Object LOCK = new Object();

    static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    static final long MINUTE = 60_000L;
    static final long HOUR = 60 * MINUTE;
    /** Unpaid delivery orders are closed after this. */
    static final long PAY_WINDOW = 15 * MINUTE;
    /** An SMS code stays valid this long. */
    static final long SMS_VALIDITY = 10 * MINUTE;

    private static volatile Long fixedNow;

    /** Tests may fix the clock (business hours, pay windows, order times); null = the real clock. */
    public static void setClock(Long epochMillis) {
        fixedNow = epochMillis;
    }

    public static long now() {
        Long f = fixedNow;
        return f != null ? f : System.currentTimeMillis();
    }

    final JSONObject seed;
    final String imageHost;
    final String wapHost;
    final List<JSONObject> cities = new ArrayList<>();
    final List<JSONObject> deliveryShops = new ArrayList<>();
    final List<JSONObject> groupShops = new ArrayList<>();
    final List<JSONObject> users = new ArrayList<>();
    final List<JSONObject> addresses = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> groupOrders = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> hotWords = new ArrayList<>();
    final List<JSONObject> collects = new ArrayList<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final Map<String, JSONObject> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Random random = new Random();
    private long idSeq = 100000;

    private Store(JSONObject seed) {
        this.seed = seed;
        this.imageHost = seed.getString("imageHost");
        this.wapHost = seed.getString("wapHost");
        long now = now();
        addAll(cities, seed.getJSONArray("cities"));
        addAll(deliveryShops, seed.getJSONArray("deliveryShops"));
        addAll(groupShops, seed.getJSONArray("groupShops"));
        addAll(users, seed.getJSONArray("users"));
        for (JSONObject u : users) {
            for (JSONObject e : list(u.getJSONArray("pointsLog"))) {
                e.put("time", now - e.getLongValue("ageHours") * HOUR);
            }
        }
        addAll(addresses, seed.getJSONArray("addresses"));
        addAll(hotWords, seed.getJSONArray("hotWords"));
        for (JSONObject c : list(seed.getJSONArray("comments"))) {
            c.put("time", now - c.getLongValue("ageHours") * HOUR);
            comments.add(c);
        }
        for (JSONObject m : list(seed.getJSONArray("messages"))) {
            m.put("time", now - m.getLongValue("ageHours") * HOUR);
            messages.add(m);
        }
        for (JSONObject c : list(seed.getJSONArray("collects"))) {
            c.put("time", now - c.getLongValue("ageHours") * HOUR);
            collects.add(c);
        }
        for (JSONObject o : list(seed.getJSONArray("orders"))) {
            o.put("addTime", now - o.getLongValue("ageHours") * HOUR);
            if (!"1".equals(o.getString("status"))) {
                o.put("payTime", o.getLongValue("addTime") + 2 * MINUTE);
            }
            for (JSONObject a : addresses) {
                if (a.getString("addressId").equals(o.getString("addressId")) && o.get("address") == null) {
                    o.put("address", JSON.parseObject(a.toJSONString()));
                }
            }
            Orders.settleDelivery(this, o);
            orders.add(o);
        }
        for (JSONObject o : list(seed.getJSONArray("groupOrders"))) {
            o.put("addTime", now - o.getLongValue("ageHours") * HOUR);
            if (o.containsKey("usedAgeHours")) {
                o.put("useTime", now - o.getLongValue("usedAgeHours") * HOUR);
            }
            Orders.settleGroup(this, o);
            if (!"1".equals(o.getString("status"))) {
                o.put("payTime", o.getLongValue("addTime") + 2 * MINUTE);
                Orders.issueCodes(this, o);
            }
            groupOrders.add(o);
        }
    }

    // ------------------------------------------------------------------ loading

    static Store load() {
        return new Store(JSON.parseObject(readSeed(), Feature.OrderedField));
    }

    private static String readSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("store.json");
            if (in == null) {
                in = Store.class.getResourceAsStream("/backend/store.json");
            }
            if (in != null) {
                try (InputStream i = in) {
                    return new String(readAll(i), StandardCharsets.UTF_8);
                }
            }
            String prop = System.getProperty("backend.store");
            List<File> candidates = new ArrayList<>();
            if (prop != null) {
                candidates.add(new File(prop));
            }
            candidates.add(new File("stubs/server/backend/store.json"));
            candidates.add(new File("backend/store.json"));
            try {
                File classes = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                candidates.add(new File(classes, "backend/store.json"));
            } catch (Exception ignored) {
            }
            for (File f : candidates) {
                if (f.isFile()) {
                    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read store.json", e);
        }
        throw new IllegalStateException("store.json not found (classpath backend/store.json, -Dbackend.store, or ./stubs/server/backend/store.json)");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void addAll(List<JSONObject> to, JSONArray from) {
        to.addAll(list(from));
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    /** Time-driven changes, run before every command: unpaid delivery orders past their window are closed. */
    void sweep() {
        long now = now();
        for (JSONObject o : orders) {
            if ("1".equals(o.getString("status")) && now - o.getLongValue("addTime") > PAY_WINDOW) {
                o.put("cancelReason", "超时未支付，订单已取消");
                o.put("cancelTime", now);
                OrderFlow.change(this, o, "6", "订单已取消", "超时未支付，订单已取消");
            }
        }
    }

    // ------------------------------------------------------------------ ids, time, money, images

    String nextId() {
        return String.valueOf(++idSeq);
    }

    /** An order number: prefix + yyyyMMddHHmmss + sequence. */
    String orderNo(String prefix) {
        return prefix + format(now(), "yyyyMMddHHmmss") + (++idSeq);
    }

    static String format(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(ZONE);
        return f.format(new Date(ms));
    }

    static String time(long ms) {
        return format(ms, "yyyy-MM-dd HH:mm:ss");
    }

    static BigDecimal money(Object v) {
        if (v == null) {
            return BigDecimal.ZERO;
        }
        String s = String.valueOf(v).trim();
        if (s.isEmpty() || "null".equals(s)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Money as the app shows it: two decimals. */
    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A plain number without useless zeros ("15", "4.5"). */
    static String plain(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    /** Absolute image URL for a stored path (stored URLs are kept). */
    String img(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return imageHost + (path.startsWith("/") ? path : "/" + path);
    }

    static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Distance in metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static boolean validPoint(double lat, double lng) {
        return !Double.isNaN(lat) && !Double.isNaN(lng) && !(lat == 0 && lng == 0);
    }

    // ------------------------------------------------------------------ places

    /** The city an area code (district code, city code or a 6-digit code inside the city) belongs to. */
    JSONObject cityOf(String code) {
        if (code == null) {
            return null;
        }
        for (JSONObject c : cities) {
            if (code.equals(c.getString("cityCode"))) {
                return c;
            }
            for (JSONObject a : list(c.getJSONArray("areas"))) {
                if (code.equals(a.getString("areaCode"))) {
                    return c;
                }
            }
        }
        // same prefecture (first four digits) as a known city
        if (code.length() == 6) {
            for (JSONObject c : cities) {
                if (c.getString("cityCode").substring(0, 4).equals(code.substring(0, 4))) {
                    return c;
                }
            }
        }
        return null;
    }

    JSONObject area(String areaCode) {
        for (JSONObject c : cities) {
            for (JSONObject a : list(c.getJSONArray("areas"))) {
                if (a.getString("areaCode").equals(areaCode)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** True if the shop (its areaCode) lies in the same city as the given code. */
    boolean sameCity(JSONObject shop, String code) {
        JSONObject c = cityOf(code);
        return c != null && c == cityOf(shop.getString("areaCode"));
    }

    // ------------------------------------------------------------------ shops

    /** A delivery shop by id; a group-buy shop's id stands for its linked delivery shop (deliveryShopId). */
    JSONObject deliveryShop(String shopId) {
        for (JSONObject s : deliveryShops) {
            if (s.getString("shopId").equals(shopId)) {
                return s;
            }
        }
        JSONObject g = shopId == null ? null : groupShop(shopId);
        String linked = g == null ? null : g.getString("deliveryShopId");
        for (JSONObject s : deliveryShops) {
            if (linked != null && s.getString("shopId").equals(linked)) {
                return s;
            }
        }
        return null;
    }

    JSONObject groupShop(String shopId) {
        for (JSONObject s : groupShops) {
            if (s.getString("shopId").equals(shopId)) {
                return s;
            }
        }
        return null;
    }

    /** A delivery shop's goods by id (with its category). */
    JSONObject goods(JSONObject shop, String goodsId) {
        for (JSONObject t : list(shop.getJSONArray("goodsTypes"))) {
            for (JSONObject g : list(t.getJSONArray("goods"))) {
                if (g.getString("goodsId").equals(goodsId)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** A group-buy product (set meal, voucher, or the shop's discount-pay item) by id. */
    JSONObject groupGoods(JSONObject shop, String goodsId) {
        for (JSONObject g : list(shop.getJSONArray("meals"))) {
            if (g.getString("goodsId").equals(goodsId)) {
                return g;
            }
        }
        for (JSONObject g : list(shop.getJSONArray("vouchers"))) {
            if (g.getString("goodsId").equals(goodsId)) {
                return g;
            }
        }
        JSONObject dp = shop.getJSONObject("discountPay");
        if (dp != null && goodsId.equals(dp.getString("goodsId"))) {
            return dp;
        }
        return null;
    }

    // ------------------------------------------------------------------ users

    JSONObject userByKey(String userKey) {
        for (JSONObject u : users) {
            if (userKey.equals(u.getString("userKey"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject userByAccount(String account) {
        if (account == null) {
            return null;
        }
        for (JSONObject u : users) {
            if (account.equals(u.getString("account"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject userById(String userId) {
        for (JSONObject u : users) {
            if (u.getString("userId").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    JSONObject userByBind(String way, String openId) {
        if (way == null || openId == null) {
            return null;
        }
        for (JSONObject u : users) {
            JSONObject b = u.getJSONObject("binds");
            if (b != null && openId.equals(b.getString(way))) {
                return u;
            }
        }
        return null;
    }

    JSONObject newUser(String account, String md5Password) {
        JSONObject u = new JSONObject(true);
        long max = 10000;
        for (JSONObject x : users) {
            max = Math.max(max, x.getLongValue("userId"));
        }
        String id = String.valueOf(max + 1);
        u.put("userId", id);
        u.put("userKey", md5("userKey:" + id + ":" + now() + ":" + random.nextInt()));
        u.put("account", account);
        u.put("password", md5Password == null ? null : md5Password.toLowerCase(Locale.ROOT));
        u.put("name", account != null && account.length() == 11
                ? account.substring(0, 3) + "****" + account.substring(7) : "用户" + id);
        u.put("sex", "");
        u.put("birthday", "");
        u.put("headPortrait", "");
        u.put("integral", 0);
        u.put("balance", "0");
        u.put("areaCode", "");
        u.put("isLook", 0);
        u.put("inviteCode", "ZT" + id);
        u.put("binds", new JSONObject());
        users.add(u);
        return u;
    }

    // ------------------------------------------------------------------ sms

    String sendSms(String phone, String type) {
        // 4 digits: the code screen (PhoneCheckFragment) enables its button at exactly four
        String code = String.format("%04d", random.nextInt(10000));
        JSONObject s = new JSONObject();
        s.put("code", code);
        s.put("type", type);
        s.put("time", now());
        sms.put(phone, s);
        return code;
    }

    String smsCode(String phone) {
        JSONObject s = sms.get(phone);
        return s == null ? null : s.getString("code");
    }

    /** Checks a code sent to the phone; fails with the app's wording otherwise. consume = it can't be used again. */
    void checkSms(String phone, String code, boolean consume) {
        JSONObject s = phone == null ? null : sms.get(phone);
        if (code == null || code.isEmpty()) {
            throw Backend.fail("请输入验证码");
        }
        if (s == null || !code.equals(s.getString("code"))) {
            throw Backend.fail("验证码错误");
        }
        if (now() - s.getLongValue("time") > SMS_VALIDITY) {
            throw Backend.fail("验证码已过期，请重新获取");
        }
        if (consume) {
            sms.remove(phone);
        }
    }

    // ------------------------------------------------------------------ uploads

    String saveUpload(String fileName, byte[] data) {
        String ext = ".jpg";
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0 && fileName.length() - dot <= 6) {
                ext = fileName.substring(dot).toLowerCase(Locale.ROOT);
            }
        }
        String path = "/upload/" + (uploads.size() + 1) + ext;
        uploads.put(path, data);
        return imageHost + path;
    }

    /** An uploaded file by request path (any suffix the app's image loader appends is tolerated). */
    byte[] upload(String path) {
        byte[] d = uploads.get(path);
        if (d != null) {
            return d;
        }
        for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
            if (path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    public int uploadCount() {
        return uploads.size();
    }

    // ------------------------------------------------------------------ for tests

    /** A copy of one of the written lists: "collects", "feedbacks", "comments", "messages", "orders", "groupOrders", "addresses". */
    public JSONArray records(String name) {
        synchronized (LOCK) {
            List<JSONObject> l;
            switch (name) {
                case "collects":
                    l = collects;
                    break;
                case "feedbacks":
                    l = feedbacks;
                    break;
                case "comments":
                    l = comments;
                    break;
                case "messages":
                    l = messages;
                    break;
                case "orders":
                    l = orders;
                    break;
                case "groupOrders":
                    l = groupOrders;
                    break;
                case "addresses":
                    l = addresses;
                    break;
                default:
                    throw new IllegalArgumentException("no list " + name);
            }
            return JSON.parseArray(JSON.toJSONString(l));
        }
    }

    /** A copy of a user's record by phone, or null. */
    public JSONObject userRecord(String account) {
        synchronized (LOCK) {
            JSONObject u = userByAccount(account);
            return u == null ? null : JSON.parseObject(u.toJSONString());
        }
    }
}

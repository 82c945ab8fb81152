/* Stand-in for the platform's server (xtwlztdj_read/write/universal interfaces, the upload URL and the image host):
 * a small HTTP server (JDK com.sun.net.httpserver) over the in-memory Store seeded from store.json.
 * The app keeps its own URLs; the JVM's proxy settings (http.proxyHost/http.proxyPort) point them here,
 * so requests arrive in proxy form with an absolute URL and are routed on the path.
 *
 * Routes: POST .../cmd/ (read, write and universal interfaces) = a JSON envelope {version, modular, requestname,
 * param{...}} answered {resultcode ("0" = success), resultdesc, result}; POST .../upload = multipart file, answered
 * with the file's URL as plain text; GET anything else = the uploaded file, some bytes for an .apk, else a blank PNG.
 * Test hooks: start(0), port()/getPort(), useAsJvmProxy(), reset(), store(), lastSmsCode(phone), setClock(ms),
 * setPageSize(rows), clearHotWords(shopType), setVerbose(true) (or -Dbackend.verbose=true) to log every command on stderr;
 * store().userRecord(phone) and store().records("collects"|"feedbacks"|"comments"|...) copy what the app wrote.
 * What others do to an order (see OrderFlow): pay(orderId) (the pay service's notice), shopAccept(orderId),
 * riderStep(orderId), deliver(orderId), agreeRefund(orderId), refuseRefund(orderId, reason),
 * agreeAfterSale(orderId), refuseAfterSale(orderId), checkCoupon(code); setAppVersion(...) offers an app version;
 * setShopPoint(shopId, latitude, longitude) moves a delivery shop. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Backend {

    /** One backend command: computes the "result" of the answer, or throws {@link Fail}. */
    public interface Command {
        Object run(Req r) throws Exception;
    }

    /** A failed answer: {resultcode: code, resultdesc: desc}. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final Object result;

        public Fail(String code, String desc) {
            this(code, desc, null);
        }

        public Fail(String code, String desc, Object result) {
            super(desc);
            this.code = code;
            this.result = result;
        }
    }

    /** A successful answer with its own resultdesc. */
    public static final class Reply {
        final String desc;
        final Object result;

        Reply(String desc, Object result) {
            this.desc = desc;
            this.result = result;
        }
    }

    public static Reply ok(Object result, String desc) {
        return new Reply(desc, result);
    }

    public static Fail fail(String desc) {
        return new Fail("1", desc);
    }

    public static Fail fail(String code, String desc) {
        return new Fail(code, desc);
    }

    private static volatile Backend current;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Command> commands = new HashMap<>();
    private volatile Store store;
    private volatile boolean verbose = Boolean.getBoolean("backend.verbose");

    private Backend(int port) throws IOException {
        store = Store.load();
        Home.register(this);
        Shops.register(this);
        Account.register(this);
        Orders.register(this);
        Addresses.register(this);
        Messages.register(this);
        WShop.register(this);
        Collects.register(this);
        Comments.register(this);
        Group.register(this);
        Search.register(this);
        Mine.register(this);
        Checkout.register(this);
        WOrders.register(this);
        GroupBuy.register(this);
        Version.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). One server per JVM: a running one is stopped first. */
    public static synchronized Backend start(int port) throws IOException {
        if (current != null) {
            current.stop();
        }
        Backend b = new Backend(port);
        b.server.start();
        current = b;
        return b;
    }

    public static Backend current() {
        return current;
    }

    public synchronized void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (current == this) {
            current = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int getPort() {
        return port();
    }

    /** Points the JVM's HTTP proxy (what OkHttp, HttpURLConnection and Glide use) at this server. */
    public Backend useAsJvmProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public Store store() {
        return store;
    }

    /** Drops everything the app wrote and reloads the seed data. */
    public void reset() {
        Store fresh = Store.load();
        synchronized (Store.LOCK) {
            store = fresh;
        }
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    boolean verbose() {
        return verbose;
    }

    /** Rows per page for shop lists when the app sends no page size (default 10; lower it to page through few shops). */
    public static void setPageSize(int rows) {
        Shops.pageSize = rows > 0 ? rows : 10;
    }

    /** Forgets the hot words of one kind (1 delivery, 2 group-buy, 3 portal), as on a platform nobody searched yet. */
    public static void clearHotWords(String shopType) {
        Home.clearHotWords(running(), shopType);
    }

    /** Fixes the server's clock (business hours, pay windows, order times); null = the real clock. */
    public static void setClock(Long epochMillis) {
        Store.setClock(epochMillis);
    }

    /** The last SMS code "sent" to this phone (sms/sendSms), or null. */
    public static String lastSmsCode(String phone) {
        Backend b = current;
        return b == null ? null : b.store.smsCode(phone);
    }

    // ------------------------------------------------------------------ what the pay service, shops and riders do

    private static Store running() {
        Backend b = current;
        if (b == null) {
            throw new IllegalStateException("backend not started");
        }
        return b.store;
    }

    /** The pay service's notice: the unpaid order (delivery or group-buy) is paid; group-buy deals get coupon codes. Answers the new status. */
    public static String pay(String orderId) {
        synchronized (Store.LOCK) {
            return OrderFlow.pay(running(), orderId);
        }
    }

    /** The shop accepts a paid delivery order (2 -> 3). */
    public static String shopAccept(String orderId) {
        synchronized (Store.LOCK) {
            return OrderFlow.shopAccept(running(), orderId);
        }
    }

    /** One step of the delivery: platform 3 -> 9 rider took it -> 11 at the shop -> 10 picked up -> 5; shop 3 -> 4 -> 5. */
    public static String riderStep(String orderId) {
        synchronized (Store.LOCK) {
            return OrderFlow.riderStep(running(), orderId);
        }
    }

    /** The order is delivered (5), accepting it first if only paid. */
    public static String deliver(String orderId) {
        synchronized (Store.LOCK) {
            return OrderFlow.deliver(running(), orderId);
        }
    }

    /** The shop agrees to the refund (delivery 7 -> 14; group-buy coupons refunded, order 4). */
    public static String agreeRefund(String orderId) {
        synchronized (Store.LOCK) {
            return OrderFlow.agreeRefund(running(), orderId);
        }
    }

    /** The shop refuses a delivery refund (the user may then accept the refusal: order/affirmRefuse). */
    public static String refuseRefund(String orderId, String reason) {
        synchronized (Store.LOCK) {
            return OrderFlow.refuseRefund(running(), orderId, reason);
        }
    }

    /** The platform agrees to the open after-sale (refund: 8 -> 14; quality feedback: 8 -> 5). */
    public static String agreeAfterSale(String orderId) {
        synchronized (Store.LOCK) {
            return OrderFlow.agreeAfterSale(running(), orderId);
        }
    }

    /** The platform refuses the open after-sale (8 -> 5). */
    public static String refuseAfterSale(String orderId) {
        synchronized (Store.LOCK) {
            return OrderFlow.refuseAfterSale(running(), orderId);
        }
    }

    /** The shop checks a coupon code: it is used; answers its orderId. */
    public static String checkCoupon(String code) {
        synchronized (Store.LOCK) {
            return OrderFlow.checkCoupon(running(), code);
        }
    }

    /** Offers an app version to version/queryAppVersion (the seed offers 1 / "1.0", the app's own). */
    public static void setAppVersion(int versionCode, String versionName, String updateContent, boolean force) {
        synchronized (Store.LOCK) {
            Version.set(running(), versionCode, versionName, updateContent, force);
        }
    }

    /** The shop sets its point on the map ("" = not given). */
    public static void setShopPoint(String shopId, String latitude, String longitude) {
        synchronized (Store.LOCK) {
            JSONObject shop = running().deliveryShop(shopId);
            shop.put("latitude", latitude);
            shop.put("longitude", longitude);
        }
    }

    /** The platform's operators set the hot words of one kind (1 delivery, 2 group-buy, 3 portal); none = no hot words. */
    public static void setHotWords(String shopType, String... words) {
        synchronized (Store.LOCK) {
            Home.setHotWords(running(), shopType, words);
        }
    }

    void on(String name, Command c) {
        commands.put(name, c);
    }

    public boolean knows(String modularSlashRequestname) {
        return commands.containsKey(modularSlashRequestname);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path == null) {
                path = "/";
            }
            byte[] body = readAll(ex.getRequestBody());
            if ("POST".equalsIgnoreCase(method) && path.endsWith("/upload")) {
                handleUpload(ex, body);
            } else if ("POST".equalsIgnoreCase(method) && path.contains("/cmd")) {
                handleCommand(ex, path, body);
            } else if ("GET".equalsIgnoreCase(method) || "HEAD".equalsIgnoreCase(method)) {
                handleGet(ex, path);
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", ("no route for " + method + " " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void handleCommand(HttpExchange ex, String path, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JSONObject envelope = parseEnvelope(text, ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> answer;
        if (envelope == null) {
            answer = answer("1", "bad request: no JSON envelope", null);
        } else {
            String modular = envelope.getString("modular");
            String requestname = envelope.getString("requestname");
            if (requestname == null) {
                requestname = envelope.getString("requestName");
            }
            JSONObject param = envelope.getJSONObject("param");
            if (param == null) {
                param = new JSONObject();
            }
            String name = modular + "/" + requestname;
            Command c = commands.get(name);
            if (c == null) {
                System.err.println("[backend] unknown command " + name + " " + param.toJSONString());
                answer = answer("1", "unknown command " + name, null);
            } else {
                answer = run(c, new Req(this, path, modular, requestname, param));
            }
            if (verbose) {
                System.err.println("[backend] " + name + " " + param.toJSONString() + " -> "
                        + answer.get("resultcode") + " " + answer.get("resultdesc"));
            }
        }
        String json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> run(Command c, Req r) {
        synchronized (Store.LOCK) {
            try {
                r.store.sweep();
                Object out = c.run(r);
                if (out instanceof Reply) {
                    return answer("0", ((Reply) out).desc, ((Reply) out).result);
                }
                return answer("0", "成功", out);
            } catch (Fail f) {
                return answer(f.code, f.getMessage(), f.result);
            } catch (Exception e) {
                e.printStackTrace();
                return answer("1", "服务器错误: " + e, null);
            }
        }
    }

    static Map<String, Object> answer(String code, String desc, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultcode", code);
        m.put("resultdesc", desc);
        if (result != null) {
            m.put("result", result);
        }
        return m;
    }

    /** The JSON envelope: a JSON body, or (tolerated) a form field holding it. */
    static JSONObject parseEnvelope(String text, String contentType) {
        if (text.isEmpty()) {
            return null;
        }
        try {
            if (text.startsWith("{")) {
                return JSON.parseObject(text);
            }
            JSONObject form = new JSONObject();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (v.trim().startsWith("{") && v.contains("modular")) {
                    return JSON.parseObject(v);
                }
                form.put(k, v);
            }
            Object p = form.get("param");
            if (p instanceof String && ((String) p).trim().startsWith("{")) {
                form.put("param", JSON.parseObject((String) p));
            }
            return form.containsKey("modular") ? form : null;
        } catch (Exception e) {
            System.err.println("[backend] unreadable body (" + contentType + "): " + text);
            return null;
        }
    }

    private void handleUpload(HttpExchange ex, byte[] body) throws IOException {
        Multipart.Part part = Multipart.firstFile(ex.getRequestHeaders().getFirst("Content-Type"), body);
        String url;
        synchronized (Store.LOCK) {
            url = store.saveUpload(part.fileName, part.data);
        }
        if (verbose) {
            System.err.println("[backend] upload " + part.fileName + " (" + part.data.length + " bytes) -> " + url);
        }
        send(ex, 200, "text/plain;charset=UTF-8", url.getBytes(StandardCharsets.UTF_8));
    }

    private void handleGet(HttpExchange ex, String path) throws IOException {
        byte[] uploaded;
        synchronized (Store.LOCK) {
            uploaded = store.upload(path);
        }
        String lower = path.toLowerCase();
        if (uploaded != null) {
            send(ex, 200, Multipart.mimeOf(path), uploaded);
        } else if (lower.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", Images.apkBytes());
        } else if (Images.isImagePath(lower)) {
            send(ex, 200, "image/png", Images.blankPng());
        } else {
            String accept = ex.getRequestHeaders().getFirst("Accept");
            if (accept != null && accept.contains("text/html")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                        + "</title></head><body><p>" + path + "</p></body></html>";
                send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "image/png", Images.blankPng());
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.flush();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Standalone: java backend.Backend [port] (default 8099). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Backend b = start(port);
        b.setVerbose(true);
        System.out.println("backend listening on 127.0.0.1:" + b.port()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + b.port() + ")");
        System.out.flush();
        Thread.currentThread().join();
    }
}

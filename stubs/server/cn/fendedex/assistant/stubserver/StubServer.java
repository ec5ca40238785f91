/*
 * Stand-in for the marketplace server, for the tests and the start command only: a plain JDK
 * HttpServer on 127.0.0.1 speaking the app's own protocol with the app's own codec
 * (cn.fendedex.assistant.util.CryptoUtil.ByteUtil). The app reaches it through the JVM proxy
 * properties http.proxyHost/http.proxyPort, so requests arrive with absolute URLs for the hosts
 * the code names; routing is on the URI path only.
 *
 *   .../get_service_url.jsp            plain JSON {data_service_url:[<base>/api], cfg_url:[<base>/cfg]}
 *   /cfg                               plain JSON AppConfigData (config.json "app_config")
 *   .../server_maintenance_notice.jsp  plain JSON {code, msg} (store.maintenanceCode/Msg)
 *   /api                               encoded action request -> encoded {code, msg, data}
 *   /upload                            image upload (raw, octet-stream or multipart) -> {status, image_url, msg}
 *   /log                               form post (type, msg) to log_upload_url -> {code:0}
 *   /za                                the device validator library's init and report (ValidatorActions)
 *   /web/..., /, ...html, ...jsp       the site's pages (ContentActions.webPage), also those on app_web_url
 *   /get/api                           the ad network's address (XianguoAdApi) -> {code:200, ad_list:null}: no ad
 *   /files/<name>, /img/<name>         GET of uploaded files; /img/ draws a placeholder PNG when none is stored;
 *                                      /files/<game>.apk is the game's apk (ContentActions.apk)
 */
package cn.fendedex.assistant.stubserver;

import cn.fendedex.assistant.util.CryptoUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    private final HttpServer http;
    private final StubStore store;
    private final Map<String, StubAction> actions = new ConcurrentHashMap<>();

    private StubServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new StubStore(dataDir, "http://127.0.0.1:" + http.getAddress().getPort());
        AccountActions.register(this);
        LoginActions.register(this);
        AppActions.register(this);
        GameActions.register(this);
        TradeActions.register(this);
        SettingsActions.register(this);
        ProfileActions.register(this);
        BenefitActions.register(this);
        BuyActions.register(this);
        OrderActions.register(this);
        FloatActions.register(this);
        ContentActions.register(this);
        PublishActions.register(this);
        http.createContext("/", this::route);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("[stub-server] listening on " + store.base() + " (data: " + dataDir + ")");
    }

    /** Starts a stand-in on a free port with the seed data found by {@link #dataDir()}. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    /** Starts a stand-in on the given port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, dataDir());
    }

    /**
     * The seed directory: system property stub.server.data, else stubs/server/data under the
     * working directory or one of its parents.
     */
    public static File dataDir() {
        String prop = System.getProperty("stub.server.data");
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File d = new File(dir, "stubs/server/data");
            if (new File(d, "config.json").isFile()) {
                return d;
            }
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstub.server.data");
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return store.base();
    }

    public StubStore store() {
        return store;
    }

    /** Back to the seed data. */
    public void reset() {
        store.reload();
    }

    /** The last SMS/voice code sent to the mobile, or null. */
    public String lastSmsCode(String mobile) {
        return store.lastVcode(mobile);
    }

    /** 0 normal, 10 maintenance (the app stops), 20 notice. */
    public void setMaintenance(int code, String msg) {
        store.maintenanceCode = code;
        store.maintenanceMsg = msg;
    }

    /** Adds or replaces an action handler. */
    public void register(String service, StubAction action) {
        actions.put(service, action);
    }

    /** The handler of an action, for a test to wrap and put back. */
    public StubAction action(String service) {
        return actions.get(service);
    }

    /** Sets the JVM proxy properties so every http:// URL the app names reaches this stand-in. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        // only the default exclusions (localhost, 127.*) bypass the stand-in
        System.clearProperty("http.nonProxyHosts");
        // https goes the same way, so it can never reach an outside host (the stand-in refuses CONNECT)
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
    }

    /** Undoes {@link #useAsHttpProxy()}. */
    public static void clearHttpProxy() {
        for (String k : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(k);
        }
    }

    /** Start command: java ... StubServer [port]; runs until killed. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = String.valueOf(ex.getRequestURI().getPath());
            byte[] body = readAll(ex.getRequestBody());
            if (path.endsWith("/get_service_url.jsp")) {
                sendJson(ex, StubStore.obj("data_service_url", new String[]{store.base() + "/api"},
                        "cfg_url", new String[]{store.base() + "/cfg"}));
            } else if (path.endsWith("/server_maintenance_notice.jsp")) {
                sendJson(ex, StubStore.obj("code", store.maintenanceCode, "msg", store.maintenanceMsg));
            } else if (path.equals("/cfg")) {
                sendJson(ex, store.config.getAsJsonObject("app_config"));
            } else if (path.equals("/api")) {
                send(ex, 200, "application/octet-stream", CryptoUtil.ByteUtil.encode(
                        StubStore.GSON.toJson(callAction(body)).getBytes(StandardCharsets.UTF_8)));
            } else if (path.equals("/za")) {
                sendJson(ex, ValidatorActions.answer(store, body));
            } else if (path.equals("/upload")) {
                upload(ex, body);
            } else if (path.equals("/log")) {
                store.uploadedLogs.add(parseForm(new String(body, StandardCharsets.UTF_8)));
                sendJson(ex, StubStore.obj("code", 0, "msg", ""));
            } else if (path.equals("/get/api")) {
                sendJson(ex, StubStore.obj("code", 200, "ad_list", null));
            } else if (path.startsWith("/web/") || path.equals("/") || path.endsWith(".html") || path.endsWith(".jsp")) {
                send(ex, 200, "text/html; charset=utf-8", ContentActions.webPage(store, path));
            } else if (path.startsWith("/files/") || path.startsWith("/img/")) {
                getFile(ex, path);
            } else {
                send(ex, 404, "text/plain", ("no such page: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Decodes one action request and runs its handler; the answer is the {code, msg, data} envelope. */
    JsonObject callAction(byte[] body) {
        StringBuffer sb = new StringBuffer();
        int rc = CryptoUtil.ByteUtil.decode(body, sb);
        if (rc != 0) {
            return StubStore.obj("code", StubError.BAD_PARAM, "msg", "报文无法解码(" + rc + ")", "data", null);
        }
        StubRequest req = new StubRequest(JsonParser.parseString(sb.toString()).getAsJsonObject(), store);
        StubAction action = actions.get(req.service);
        try {
            if (action == null) {
                throw new StubError(StubError.UNKNOWN_ACTION, "未知的服务:" + req.service);
            }
            JsonElement data = action.handle(req);
            return StubStore.obj("code", 0, "msg", "", "data", data);
        } catch (StubError e) {
            System.out.println("[stub-server] " + req.service + " -> " + e.code + " " + e.getMessage());
            return StubStore.obj("code", e.code, "msg", e.getMessage(), "data", null);
        }
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String boundary = type.substring(b + 9).trim();
            body = stripBoundary(body, boundary);
        }
        if (body.length == 0) {
            sendJson(ex, StubStore.obj("status", false, "image_url", "", "msg", "上传内容为空"));
            return;
        }
        String name = StubStore.randomHex(8) + (isPng(body) ? ".png" : ".jpg");
        store.files.put(name, body);
        sendJson(ex, StubStore.obj("status", true, "image_url", store.base() + "/files/" + name, "msg", ""));
    }

    /** Removes the multipart head (when sent) and the closing "--boundary--" trailer. */
    private static byte[] stripBoundary(byte[] body, String boundary) {
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        int start = 0;
        if (latin.startsWith("--" + boundary)) {
            int headEnd = latin.indexOf("\r\n\r\n");
            start = headEnd < 0 ? 0 : headEnd + 4;
        }
        int end = latin.lastIndexOf("--" + boundary + "--");
        if (end < start) {
            end = latin.length();
        }
        if (end - 2 >= start && latin.startsWith("\r\n", end - 2)) {
            end -= 2;
        }
        byte[] out = new byte[end - start];
        System.arraycopy(body, start, out, 0, out.length);
        return out;
    }

    private void getFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        byte[] data = store.files.get(name);
        if (data == null && path.startsWith("/img/")) {
            data = placeholderPng(name);
        }
        if (data == null && path.startsWith("/files/") && name.endsWith(".apk")) {
            data = ContentActions.apk(store, name);
            if (data != null) {
                ContentActions.sendApk(ex, data);
                return;
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, isPng(data) ? "image/png" : name.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "image/jpeg", data);
        }
    }

    /** A small one-colour PNG for seed image URLs (colour from the name). */
    private static byte[] placeholderPng(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static boolean isPng(byte[] b) {
        return b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static void sendJson(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", StubStore.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

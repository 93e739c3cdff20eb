package backend;

// Stand-in for the app's HTTP backend (every host the app names is a placeholder under .example) and
// for its IM service: a loopback server with its state in memory, not the product's server.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * One server answers all the app's hosts: the services under /api/public/ (and /api/public/appapi/),
 * /index.php/Index/index/{ranking_list,friend_search}, the cloud store's form upload (POST /) and the
 * files it stored (GET /KEY), and the IM relay under /im/ (see Relay). Every service reply is the
 * envelope {"ret":200,"msg":"","data":{"code":0,"msg":"","info":...}}; data.code 700 means a wrong token.
 * Start it alone with {@code java -cp target/classes backend.Server 8080} (after mvn compile), or in a test
 * with {@code Server.start(0)} and {@link #base()}.
 */
public final class Server {

    /** Host under which stored files are served; the app reaches it through the xjg.backend setting. */
    static final String MEDIA = "http://media.app-backend.example";

    final Store store = new Store();
    final Relay relay = new Relay(store);
    private final Map<String, Function<Req, JSONObject>> services = new HashMap<>();
    private final HttpServer http;

    private Server(int port) throws IOException {
        new Accounts(this);
        new Game(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // Long polls of the relay hold their thread, so every request gets one.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("xjg stand-in backend at " + server.base() + " (run the app with -Dxjg.backend=" + server.base() + ")");
    }

    /** The base for the xjg.backend setting, e.g. http://127.0.0.1:8080. */
    public String base() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void on(String service, Function<Req, JSONObject> handler) {
        services.put(service, handler);
    }

    static JSONObject ok(Object info) {
        return ok("", info);
    }

    static JSONObject ok(String msg, Object info) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", msg).fluentPut("info", info);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req q = new Req(ex);
            Object reply;
            if (path.startsWith("/im/")) {
                // Outside the lock: a poll waits for messages that other requests put in.
                try {
                    reply = relay.handle(path.substring(4), q, auth(q));
                } catch (Fail f) {
                    reply = new JSONObject().fluentPut("code", f.code).fluentPut("msg", f.getMessage());
                }
            } else if (path.startsWith("/api/public/") || path.startsWith("/index.php/Index/index/")) {
                String service = path.startsWith("/api") ? q.s("service") : path.substring(path.lastIndexOf('/') + 1);
                reply = call(service, q, ex);
            } else if ("/index.php".equals(path)) {
                // The web pages WebActivity opens: index.php?g=portal&m=page&a=index&id=N.
                String page = store.seed.getJSONObject("pages").getString(q.s("id"));
                send(ex, page == null ? 404 : 200, page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            } else if ("POST".equals(ex.getRequestMethod())) {
                reply = upload(q, ex);
            } else {
                byte[] file = store.files.get(path.substring(1));
                if (file == null && path.matches("/seed/\\w+\\.(png|jpg)")) {
                    file = picture(path);
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            send(ex, 200, JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private Object call(String service, Req q, HttpExchange ex) {
        JSONObject data;
        synchronized (store) {
            try {
                q.user = auth(q);
                Function<Req, JSONObject> handler = services.get(service);
                if (handler == null) {
                    throw new Fail(404, "unknown service " + service);
                }
                data = handler.apply(q);
            } catch (Fail f) {
                data = new JSONObject().fluentPut("code", f.code).fluentPut("msg", f.getMessage()).fluentPut("info", new JSONArray());
            }
        }
        if (q.user != null) {
            // Login.binding_mobile arrives without uid and token; this session cookie ties it to the user.
            ex.getResponseHeaders().add("Set-Cookie", "xjg_session=" + q.user.getString("_token") + "; Path=/");
        }
        return new JSONObject().fluentPut("ret", 200).fluentPut("msg", "").fluentPut("data", data);
    }

    /**
     * The caller from uid and token (or the session cookie). A wrong token leaves the caller anonymous, so
     * services open to all (config, feed) still answer and those that need the caller fail with 700.
     */
    private JSONObject auth(Req q) {
        String uid = q.s("uid");
        String token = q.s("token");
        if (uid.isEmpty() || token.isEmpty()) {
            return store.byToken(q.cookie);
        }
        JSONObject user = store.users.get(uid);
        return user != null && token.equals(user.getString("_token")) ? user : null;
    }

    /** The cloud store's form upload: multipart token, key, file; the reply the SDK reads. */
    private Object upload(Req q, HttpExchange ex) {
        byte[] file = q.files.get("file");
        if (file == null || !store.uploadTokens.contains(q.s("token"))) {
            throw new IllegalArgumentException("upload refused");
        }
        String key = q.s("key").isEmpty() ? md5(new String(file, StandardCharsets.ISO_8859_1)) : q.s("key");
        store.files.put(key, file);
        ex.getResponseHeaders().add("X-Reqid", store.id());
        return new JSONObject().fluentPut("key", key).fluentPut("hash", md5(new String(file, StandardCharsets.ISO_8859_1)));
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A seed picture: one solid colour, taken from its name (no art), in the format the name gives. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, path.hashCode() | 0x404040);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, path.substring(path.length() - 3), out);
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A refusal: its code and message go to data.code and data.msg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request's parameters (query, form or multipart fields), uploaded files and session. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String cookie;
        JSONObject user;
        byte[] body = new byte[0];

        Req(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null && cookies.contains("xjg_session=")) {
                cookie = cookies.replaceAll(".*xjg_session=([^;]*).*", "$1");
            }
            if ("POST".equals(ex.getRequestMethod())) {
                body = readAll(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.contains("multipart/")) {
                    multipart(type.replaceAll(".*boundary=\"?([^\";]*).*", "$1"));
                } else if (type.contains("urlencoded")) {
                    parse(new String(body, StandardCharsets.UTF_8));
                }
            }
        }

        private void parse(String query) {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IllegalArgumentException | IOException e) {
                        p.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        }

        private void multipart(String boundary) {
            // ISO-8859-1 keeps every byte as one char, so file parts come back unchanged.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.contains("name=\"")) {
                    continue;
                }
                String headers = part.substring(0, head);
                String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                String value = part.substring(head + 4, part.length() - 2);
                if (headers.contains("filename=")) {
                    files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The caller, who must be logged in. */
        JSONObject me() {
            if (user == null) {
                throw new Fail(700, "请先登录");
            }
            return user;
        }

        String uid() {
            return me().getString("id");
        }
    }
}

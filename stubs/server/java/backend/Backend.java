package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server, which can't be had: one small HTTP server on this machine, its state in
 * memory, seeded from stubs/server/data.json. It answers the endpoints the app calls with the app's envelope
 * {code,msg,content}, routed case-insensitively after /index.php. The plain stand-ins for OneNet and WeChat live
 * beside it, mounted under /onenet and /weixin; the payment stand-in beside it answers the app's own pay
 * endpoints (/api/Shop/...). Run alone: {@code main(port)}.
 */
public class Backend {

    /** One endpoint: reads the call's parameters and gives the content, or throws {@link Fail}. */
    public interface Api {
        Object handle(Call call) throws Exception;
    }

    /** A refused call: answered with code and msg, HTTP 200, as the app expects. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent as it is, not wrapped in the envelope (OneNet, WeChat, HTML pages, images). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        public static Raw json(Object value) {
            return new Raw("application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Raw html(String page) {
            return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The parameters of one call: query string, form or JSON body, and /key/value path pairs. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public String body = "";

        Call(String path) {
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** A parameter that must be there and not empty. */
        public String need(String name) throws Fail {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(201, "参数 " + name + " 不能为空");
            }
            return v.trim();
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Db db;
    private final Map<String, Api> routes = new LinkedHashMap<>();
    private final Map<String, Api> prefixes = new LinkedHashMap<>();
    private HttpServer server;
    private String root;

    public Backend(File data) throws IOException {
        this.db = new Db(data);
        // Instead of stored pictures, each /img/ URL gets a generated solid 64x64 PNG whose colour
        // comes from the path's hash, so the same path always gives the same colour; each channel
        // lies between 80 and 207.
        routePrefix("/img/", call -> new Raw("image/png", png(call.path.hashCode())));
        LoginApi.register(this);
        MyApi.register(this);
        PageApi.register(this);
        WeChatStandIn.register(this);
        StoreApi.register(this);
        PayStandIn.register(this);
        HomeApi.register(this);
        OneNetStandIn.register(this);
    }

    /** Serves path (matched case-insensitively; "/api/x" is also served under /index.php). */
    public void route(String path, Api api) {
        routes.put(path.toLowerCase(), api);
    }

    /** Serves every path that starts with prefix. */
    public void routePrefix(String prefix, Api api) {
        prefixes.put(prefix.toLowerCase(), api);
    }

    /** http://127.0.0.1:port, the root the app's settings point at. */
    public String root() {
        return root;
    }

    public synchronized Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        db.setRoot(root);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Call call = read(ex);
            Object result;
            Api api = find(call);
            if (api == null) {
                send(ex, 404, "text/plain", ("no such path: " + call.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                // Every handler reads and edits the one in-memory Db, and nothing is written back
                // to data.json, so changes last only until the process ends; the lock makes calls
                // run one at a time even on the four-thread pool.
                synchronized (db) {
                    result = api.handle(call);
                }
                if (result instanceof Raw) {
                    send(ex, 200, ((Raw) result).type, ((Raw) result).body);
                    return;
                }
                envelope.put("code", 200);
                envelope.put("msg", "成功");
                envelope.put("content", result);
            } catch (Fail f) {
                envelope.put("code", f.code);
                envelope.put("msg", f.getMessage());
                envelope.put("content", null);
            }
            out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, out);
    }

    private Api find(Call call) {
        String path = call.path.toLowerCase();
        if (path.startsWith("/index.php")) {
            path = path.substring("/index.php".length());
        }
        while (path.endsWith("/") && path.length() > 1) {
            path = path.substring(0, path.length() - 1);
        }
        Api api = routes.get(path);
        if (api != null) {
            return api;
        }
        // ThinkPHP style: /api/find/detail/id/5 is /api/find/detail with id=5
        String[] parts = call.path.replaceFirst("(?i)^/index\\.php", "").split("/");
        // For example, /api/find/detail/id/5 splits into "", api, find, detail, id, 5; n starts at
        // 4, giving the base /api/find/detail, and then id=5 is put into params, replacing any
        // query value of that name.
        for (int n = parts.length - 2; n >= 2; n -= 2) {
            String base = String.join("/", java.util.Arrays.copyOfRange(parts, 0, n)).toLowerCase();
            if (routes.containsKey(base)) {
                for (int i = n; i + 1 < parts.length; i += 2) {
                    call.params.put(parts[i], parts[i + 1]);
                }
                return routes.get(base);
            }
        }
        for (Map.Entry<String, Api> e : prefixes.entrySet()) {
            if (path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call(ex.getRequestURI().getPath());
        parseQuery(ex.getRequestURI().getRawQuery(), call.params);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        call.body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !call.body.isEmpty()) {
            JsonElement json = new JsonParser().parse(call.body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    call.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseQuery(call.body, call.params);
        }
        return call;
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** A small solid picture for every image URL of the data (the real pictures can't be had). */
    private static byte[] png(int seed) throws IOException {
        int w = 64;
        byte[] raw = new byte[w * (w * 3 + 1)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (80 + (seed & 0x7f));
                raw[i + 1] = (byte) (80 + ((seed >> 8) & 0x7f));
                raw[i + 2] = (byte) (80 + ((seed >> 16) & 0x7f));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        java.io.DataOutputStream data = new java.io.DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        new java.io.DataOutputStream(header).writeInt(w);
        new java.io.DataOutputStream(header).writeInt(w);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            d.write(raw);
        }
        chunk(data, "IDAT", z.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.DataOutputStream out, String type, byte[] body) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.writeInt(body.length);
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Runs the backend as its own process: java backend.Backend [port] [data.json]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        Backend backend = new Backend(data).start(port);
        System.out.println("backend listening on " + backend.root());
    }
}

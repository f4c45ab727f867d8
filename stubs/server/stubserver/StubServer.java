// Stand-in for the app's REST backend, which can't be had here: a small working HTTP server on this
// machine (JDK com.sun.net.httpserver + Gson) with in-memory state. It speaks the app's wire format:
// paths as shared/http/UrlInterceptor rewrites them (/client/v{N}[/service]/path, /shared paths without the
// service), the request signature it adds, BaseResponse {meta, data} bodies, and errors as a non-2xx status
// with {meta: {code}} that ApiException reads. Each feature registers its endpoints (see Accounts).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int OK = 200000;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern GATEWAY = Pattern.compile("^/client/v(\\d+)(/.*)$");

    /** A request as the handlers see it: the body, the query, path parameters and the signed-in user. */
    public static final class Call {
        public final String method, path, version;
        public final JsonObject body;
        public final Map<String, String> query, pathParams = new LinkedHashMap<>();
        public final HttpExchange exchange;
        Call(String method, String path, String version, JsonObject body, Map<String, String> query, HttpExchange exchange) {
            this.method = method; this.path = path; this.version = version; this.body = body; this.query = query; this.exchange = exchange;
        }
        public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** A failed call: the HTTP status follows the code's first three digits (403013 -> 403). */
    public static final class Fail extends RuntimeException {
        public final int code;
        public Fail(int code, String message) { super(message); this.code = code; }
    }

    /** What a handler answers: meta code (and pager) plus the data, or a Fail. */
    public static final class Reply {
        final int code; final Object data; JsonObject pager;
        public Reply(int code, Object data) { this.code = code; this.data = data; }
        public Reply pager(JsonObject pager) { this.pager = pager; return this; }
    }

    public interface Handler { Reply handle(Call call); }

    private record Route(String method, Pattern pattern, List<String> names, Handler handler) {}

    private final HttpServer http;
    private final String service;
    private final Map<String, String> secrets = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    public final Accounts accounts;
    public final Regions regions;
    public final Reports reports;
    public final Surveys surveys;
    public final Catalogue catalogue = Catalogue.load();
    public final Uploads uploads;
    public final Notifications notifications;
    public final Quickpolls quickpolls;
    public final Settings settings;
    public final Support support;
    public final Inquiries inquiries;
    public final Events events;
    public final Friends friends;
    public final Exchange exchange;
    public final Home home;

    /**
     * @param service the service prefix the app's UrlInterceptor adds to non-/shared paths (e.g. "/zanli")
     * @param clientId the app's x-client-id, @param appSecret the secret it signs with
     */
    public StubServer(int port, String service, String clientId, String appSecret) throws IOException {
        this.service = service;
        secrets.put(clientId, appSecret);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        accounts = new Accounts(this);
        regions = new Regions(this);
        reports = new Reports(this);
        surveys = new Surveys(this, accounts);
        uploads = new Uploads(this, accounts);
        notifications = new Notifications(this, accounts);
        quickpolls = new Quickpolls(this, accounts, uploads);
        quickpolls.zeroPoint = surveys::atZeroPoint;
        settings = new Settings(this, accounts);
        support = new Support(this);
        inquiries = new Inquiries(this, accounts, uploads);
        events = new Events(this, accounts);
        friends = new Friends(this, accounts);
        exchange = new Exchange(this, accounts, surveys);
        home = new Home(this, accounts);
    }

    private final List<java.util.function.Consumer<Call>> checks = new ArrayList<>();

    /** Runs before every endpoint (e.g. the required app version); it refuses a call by throwing a Fail. */
    public void check(java.util.function.Consumer<Call> check) { checks.add(check); }

    /**
     * Serves files (an APK, an uploaded picture) under a plain path outside the signed gateway: the function
     * gets the rest of the path after the prefix and gives the bytes, or null (404).
     */
    public void file(String prefix, java.util.function.Function<String, byte[]> bytes) {
        http.createContext(prefix, ex -> {
            byte[] body = bytes.apply(ex.getRequestURI().getPath().substring(prefix.length()));
            if (body == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        });
    }

    public StubServer start() { http.start(); return this; }
    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }
    public int port() { return http.getAddress().getPort(); }
    /** The base URL for the app's ServiceGenerator. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Registers an endpoint; path parameters are written {name}. Paths are given without /shared or the service. */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile("^" + path.replaceAll("\\{\\w+}", "([^/]+)") + "$"), names, handler));
    }

    /** Serves a page a browser opens (unsigned, outside the gateway) under a path prefix such as "/answer/". */
    public void page(String prefix, com.sun.net.httpserver.HttpHandler handler) { http.createContext(prefix, handler); }

    private void serve(HttpExchange ex) throws IOException {
        int status; JsonObject out;
        try {
            Reply reply = dispatch(ex);
            JsonObject meta = new JsonObject();
            meta.addProperty("code", reply.code);
            meta.addProperty("message", "OK");
            if (reply.pager != null) meta.add("pager", reply.pager);
            out = new JsonObject();
            out.add("meta", meta);
            out.add("data", reply.data == null ? JsonNull.INSTANCE : GSON.toJsonTree(reply.data));
            status = 200;
        } catch (Fail f) {
            out = error(f.code, f.getMessage());
            status = f.code / 1000;
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = error(500000, String.valueOf(e));
            status = 500;
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static JsonObject error(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("meta", meta);
        return out;
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher g = GATEWAY.matcher(rawPath);
        if (!g.matches()) throw new Fail(404000, "not a gateway path: " + rawPath);
        // The app signs the query with its values decoded (a keyword in Chinese goes out percent-encoded).
        String query = ex.getRequestURI().getQuery();
        checkSignature(ex, method, rawPath, query == null ? "" : query, body);
        String path = g.group(2);
        if (path.startsWith("/shared/")) path = path.substring("/shared".length());
        else if (!service.isEmpty() && path.startsWith(service + "/")) path = path.substring(service.length());
        JsonObject json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        Call call = new Call(method, path, g.group(1), json, parseQuery(rawQuery), ex);
        for (var check : checks) check.accept(call);
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!r.method.equals(method) || !m.matches()) continue;
            for (int i = 0; i < r.names.size(); i++) call.pathParams.put(r.names.get(i), m.group(i + 1));
            return r.handler.handle(call);
        }
        throw new Fail(404000, "no endpoint " + method + " " + path);
    }

    /** The signature UrlInterceptor sends: md5 hex of method|path|sorted query|body|nonce|timestamp|secret. */
    private void checkSignature(HttpExchange ex, String method, String path, String query, String body) {
        var h = ex.getRequestHeaders();
        String secret = secrets.get(h.getFirst("x-client-id"));
        String nonce = h.getFirst("x-nonce"), timestamp = h.getFirst("x-timestamp"), signature = h.getFirst("x-authentication-signature");
        if (secret == null || nonce == null || timestamp == null || signature == null)
            throw new Fail(401009, "unsigned request or unknown client");
        String expected = md5(String.join("|", method, path, query, body, nonce, timestamp, secret));
        if (!expected.equals(signature)) throw new Fail(401009, "bad signature");
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                  i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Starts the server on its own: StubServer [port [service [clientId [appSecret]]]]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port, args.length > 1 ? args[1] : "/zanli",
                args.length > 2 ? args[2] : "zanli-android", args.length > 3 ? args[3] : "stub-secret").start();
        System.out.println("stub server on " + s.baseUrl());
    }
}

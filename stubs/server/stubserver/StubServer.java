// Stand-in for the app's API servers (the *.example hosts): one small HTTP server on this machine
// that does the real work on its own in-memory store, seeded from stubs/server/data. The app
// reaches it through the JVM's proxy properties, so the hosts in the code stay as they are.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    public static final Gson GSON = new Gson();
    public static final File DATA = new File("stubs/server/data");

    /** One request as the routes see it. */
    public static class Req {
        public String method, host, path, body, rawQuery;
        /** The body as sent. */
        public byte[] bytes;
        public Map<String, String> query = new HashMap<>(), form = new HashMap<>(), params = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        /** The user of the bearer token, or null. */
        public String user;

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** Every value of a query parameter that is given more than once (images=a&images=b). */
        public List<String> args(String name) throws IOException {
            Map<String, String> one = new HashMap<>();
            List<String> values = new ArrayList<>();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                parse(pair, one);
                if (one.containsKey(name)) values.add(one.remove(name));
            }
            return values;
        }

        public String arg(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (query.containsKey(name)) return query.get(name);
            return form.get(name);
        }
    }

    /** A reply: status and body. */
    public static class Reply {
        final int status;
        final String body;
        /** A binary body (a served file), sent instead of body when set. */
        byte[] bytes;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        String method, host;
        String[] segments;
        boolean auth;
        Handler handler;
    }

    private static StubServer running;
    private final HttpServer server;
    private final TlsProxy tls;
    private final List<Route> routes = new ArrayList<>();
    /** Users by phone number. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        for (JsonElement user : readArray("users.json")) {
            users.put(user.getAsJsonObject().get("mobile").getAsString(), user.getAsJsonObject());
        }
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        CourseRoutes.register(this);
        QaRoutes.register(this);
        QuanziRoutes.register(this);
        ImRoutes.register(this);
        WenkuRoutes.register(this);
        SettingRoutes.register(this);
        WordRoutes.register(this);
        PracticeRoutes.register(this);
        server.start();
        try {
            tls = new TlsProxy(server.getAddress().getPort());
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Starts the server once on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it (again on each call).
     */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        // Each Robolectric sandbox loads its own copy of this class: the proxy names the server of the caller's.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(running.tls.port()));
        System.setProperty("javax.net.ssl.trustStore", TlsProxy.STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TlsProxy.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return running;
    }

    public static com.google.gson.JsonArray readArray(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** A route that anyone may call; "{name}" segments become params. */
    public void route(String method, String host, String path, Handler handler) {
        add(method, host, path, false, handler);
    }

    /** A route that needs the bearer token handed out at log-in: 401 without it. */
    public void authRoute(String method, String host, String path, Handler handler) {
        add(method, host, path, true, handler);
    }

    private void add(String method, String host, String path, boolean auth, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.host = host;
        route.segments = path.split("/");
        route.auth = auth;
        route.handler = handler;
        routes.add(route);
    }

    public String newToken(String user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        URI uri = exchange.getRequestURI();
        req.method = exchange.getRequestMethod();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        req.host = uri.getHost() != null ? uri.getHost() : hostHeader.replaceAll(":.*", "");
        req.path = uri.getRawPath().replaceAll("^/+", "").replaceAll("/+$", "");
        req.rawQuery = uri.getRawQuery();
        parse(uri.getRawQuery(), req.query);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        req.bytes = readAll(exchange.getRequestBody());
        req.body = new String(req.bytes, StandardCharsets.UTF_8);
        String type = req.headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(req.body, req.form);
        }
        String auth = req.headers.get("authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            req.user = tokens.get(auth.substring(7));
        }
        Reply reply;
        try {
            reply = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "{\"error\":\"" + e + "\"}");
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? "application/octet-stream"
                : reply.body.startsWith("{") || reply.body.startsWith("[") ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(Req req) throws Exception {
        String[] segments = req.path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(req.method) || !route.host.equals(req.host) || route.segments.length != segments.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < segments.length && match; i++) {
                if (route.segments[i].startsWith("{")) {
                    params.put(route.segments[i].substring(1, route.segments[i].length() - 1), URLDecoder.decode(segments[i], "UTF-8"));
                } else {
                    match = route.segments[i].equals(segments[i]);
                }
            }
            if (!match) {
                continue;
            }
            if (route.auth && req.user == null) {
                return new Reply(401, "{\"error\":\"unauthorized\"}");
            }
            req.params = params;
            Object result = route.handler.handle(req);
            if (result instanceof Reply) return (Reply) result;
            if (result instanceof String) return new Reply(200, (String) result);
            if (result instanceof byte[]) {
                Reply reply = new Reply(200, "");
                reply.bytes = (byte[]) result;
                return reply;
            }
            return new Reply(200, GSON.toJson(result));
        }
        return new Reply(404, "{\"error\":\"no such path: " + req.method + " " + req.host + "/" + req.path + "\"}");
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A JSON object from name/value pairs. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }
}

package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement of the servers the app calls over HTTP (the CRM, IM, live and earnings APIs), for the
 * tests and the start command: a JDK HttpServer on 127.0.0.1 that answers in each API's own envelope
 * from an in-memory {@link Store} seeded by seed.json. Every answer is computed from the store, and
 * what one call saves the next one reads back.
 */
public class ApiServer {

    /** One endpoint: computes the answer's data from the call, or throws {@link ApiError}. */
    public interface Route {
        Object handle(Call call) throws ApiError;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final java.util.concurrent.ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Envelope> envelopes = new HashMap<>();

    public ApiServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        CrmRoutes.register(this, store);
        PersonalRoutes.register(this, store);
        ImChatRoutes.register(this, store);
        ContactRoutes.register(this, store);
        GroupRoutes.register(this, store);
        XtRoutes.register(this, store);
        DealerRoutes.register(this, store);
        CustomerRoutes.register(this, store);
        MrRoutes.register(this, store);
        MeetingRoutes.register(this, store);
        LiveRoutes.register(this, store);
    }

    /** Starts a server on a free port with the seed data. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(Store.seeded(), 0);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The base URL the app's setting takes, e.g. http://127.0.0.1:40123/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    /** Registers a route; the path is matched without its leading slash. */
    public void route(String path, Envelope envelope, Route route) {
        routes.put(path, route);
        envelopes.put(path, envelope);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Route route = routes.get(path);
        byte[] answer;
        int status = 200;
        if (route == null) {
            status = 404;
            answer = ("no route " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Envelope envelope = envelopes.get(path);
            JsonElement json;
            Object data = null;
            try {
                Call call = new Call(store, query(exchange.getRequestURI().getRawQuery()), exchange);
                data = route.handle(call);
                json = envelope.ok(data instanceof Upload ? null : GSON.toJsonTree(data), call.page);
            } catch (ApiError e) {
                json = envelope.error(e.code, e.getMessage());
            }
            if (data instanceof Upload) {
                // A stored file is answered as it is, not in an envelope.
                answer = ((Upload) data).bytes;
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(status, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
                return;
            }
            answer = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /** The request as a route sees it: query and form parameters, a JSON body, paging. */
    public static class Call {
        public final Store store;
        public final Map<String, String> params;
        public final JsonObject body;
        /** The file parts of a multipart request, by part name: the file's name and bytes. */
        public final Map<String, Upload> files = new HashMap<>();
        /** The request body as sent (a JSON list is not parsed into body). */
        public final String text;
        /** The request headers (the earnings API sends its token in ERP-Token). */
        public final com.sun.net.httpserver.Headers headers;
        Page page;

        Call(Store store, Map<String, String> params, HttpExchange exchange) throws IOException {
            this.store = store;
            this.params = params;
            byte[] raw = readBytes(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject json = new JsonObject();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(query(text));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Upload.parse(raw, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (!text.trim().isEmpty() && text.trim().startsWith("{")) {
                json = new JsonParser().parse(text).getAsJsonObject();
            }
            this.body = json;
            this.text = text;
            this.headers = exchange.getRequestHeaders();
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The named value from the parameters, else from the JSON body, else null. */
        public String value(String name) {
            String value = params.get(name);
            if (value == null && body.has(name) && !body.get(name).isJsonNull()) {
                value = body.get(name).getAsString();
            }
            return value;
        }

        /** The user the token names; an unknown or missing token is an expired login. */
        public JsonObject user() throws ApiError {
            JsonObject user = store.userByToken(value("token"));
            if (user == null) {
                throw new ApiError(ApiError.LOGIN_PAST_DUE, "登录已过期，请重新登录");
            }
            return user;
        }

        /** Answers one page of the list, with the paging fields the envelope carries. */
        public Object page(java.util.List<?> all) {
            int size = intValue("recordCountInOnePage", all.size() == 0 ? 1 : all.size());
            int no = intValue("curPageNo", 1);
            page = new Page(no, size, all.size());
            int from = Math.min(all.size(), (no - 1) * size);
            return all.subList(from, Math.min(all.size(), from + size));
        }

        private int intValue(String name, int otherwise) {
            String value = value(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        private static byte[] readBytes(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Paging of one answer. */
    public static class Page {
        final int pageNo;
        final int pageSize;
        final int total;

        Page(int pageNo, int pageSize, int total) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.total = total;
        }

        int pages() {
            return pageSize == 0 ? 0 : (total + pageSize - 1) / pageSize;
        }
    }

    /** Runs the server until the process ends: `ApiServer [port]`. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Store.seeded(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.http.start();
        System.out.println(server.url());
    }
}

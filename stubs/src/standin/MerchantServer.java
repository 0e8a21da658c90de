// A stand-in for the merchant's server, for tests and the start: the real server can't be had here.
// It keeps records in memory, a table per kind, and builds every reply from what was stored and what
// the request says. It listens on 127.0.0.1 only.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_OK;

public class MerchantServer {

    public interface Route {
        Object handle(Request r) throws Exception;
    }

    /** One file of a multipart request. */
    public static class Part {
        public final String name;
        public final String filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** One request: form fields, url-encoded body, multipart text parts or query parameters, and the raw body. */
    public static class Request {
        private final Map<String, String> fields = new HashMap<>();
        private final List<Part> files = new ArrayList<>();
        private String body;

        Request(String query, byte[] raw, String contentType) {
            this.body = new String(raw, StandardCharsets.UTF_8);
            parseForm(query);
            String type = contentType == null ? "" : contentType.toLowerCase();
            if (type.startsWith("multipart/")) {
                parseMultipart(raw, contentType.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (!type.contains("json")) {
                parseForm(body);
            }
        }

        /** Splits the body at the boundary; parts with a filename are files, the others are fields. */
        private void parseMultipart(byte[] raw, String boundary) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String chunk : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = chunk.substring(0, split);
                String content = chunk.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
                if (filename != null) {
                    files.add(new Part(name, filename, data));
                } else if (name != null) {
                    fields.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        private static String headerParam(String head, String param) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        public List<Part> files() {
            return files;
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                fields.putIfAbsent(key, value);
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String field(String name) {
            return fields.get(name);
        }

        public String body() {
            return body;
        }

        public JsonElement json() {
            return GSON.fromJson(body, JsonElement.class);
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(body, type);
        }

        /** The operator making the request: its operator_id (or operatorId) field, or that of its JSON body or first item. */
        String caller() {
            String id = fields.containsKey("operator_id") ? fields.get("operator_id") : fields.get("operatorId");
            if (id != null || !(body.startsWith("{") || body.startsWith("["))) {
                return id;
            }
            JsonElement e = json();
            if (e.isJsonArray() && e.getAsJsonArray().size() > 0) {
                e = e.getAsJsonArray().get(0);
            }
            if (!e.isJsonObject()) {
                return null;
            }
            id = text(e.getAsJsonObject(), "operator_id");
            return id != null ? id : text(e.getAsJsonObject(), "operatorId");
        }

        /** Makes it the owner's request: the owner's id in place of the sub-account's, in the fields and the JSON body. */
        void actAs(String self, String owner) {
            fields.replaceAll((k, v) -> self.equals(v) ? owner : v);
            body = body.replace("\"" + self + "\"", "\"" + owner + "\"");
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The stores granted to the sub-account whose request this thread is serving; unset for an owner's. */
    private final ThreadLocal<List<?>> granted = new ThreadLocal<>();
    private final Map<String, byte[]> served = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public static MerchantServer start(int port) {
        MerchantServer s = new MerchantServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.executor = Executors.newCachedThreadPool();
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        LoginRoutes.register(s);
        HomeRoutes.register(s);
        DeviceRoutes.register(s);
        CateringRoutes.register(s);
        RoomStateRoutes.register(s);
        HouseEditRoutes.register(s);
        UserRoutes.register(s);
        MeRoutes.register(s);
        HouseRoutes.register(s);
        MessageRoutes.register(s);
        ServiceRoutes.register(s);
        GoodsRoutes.register(s);
        StoreRoutes.register(s);
        AuthorityRoutes.register(s);
        HousingRoutes.register(s);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public void route(String method, String path, Route handler) {
        routes.put(method.toUpperCase() + " " + (path.startsWith("/") ? path : "/" + path), handler);
    }

    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    public synchronized List<Map<String, Object>> table(String kind) {
        List<Map<String, Object>> all = tables.computeIfAbsent(kind, k -> new ArrayList<>());
        return granted.get() == null ? all : limited(all, granted.get());
    }

    /** The records of no store or of one of these stores; adding and removing go through to the table. */
    private static List<Map<String, Object>> limited(List<Map<String, Object>> all, List<?> stores) {
        List<Map<String, Object>> seen = new ArrayList<>();
        for (Map<String, Object> r : all) {
            Object store = r.containsKey("store_id") ? r.get("store_id") : r.get("storeId");
            if (empty(str(store)) || stores.stream().anyMatch(id -> same(id, store))) {
                seen.add(r);
            }
        }
        return new AbstractList<Map<String, Object>>() {
            public Map<String, Object> get(int i) {
                return seen.get(i);
            }

            public int size() {
                return seen.size();
            }

            public void add(int i, Map<String, Object> r) {
                all.add(r);
                seen.add(i, r);
            }

            public Map<String, Object> remove(int i) {
                all.remove(seen.get(i));
                return seen.remove(i);
            }
        };
    }

    public synchronized Map<String, Object> insert(String kind, Map<String, Object> record) {
        int last = lastIds.getOrDefault(kind, 0);
        Object id = record.get("id");
        if (id == null) {
            last++;
            record.put("id", last);
        } else if (id instanceof Number) {
            last = Math.max(last, ((Number) id).intValue());
        }
        lastIds.put(kind, last);
        table(kind).add(record);
        return record;
    }

    public synchronized Map<String, Object> find(String kind, String field, Object value) {
        if (value == null) {
            return null;
        }
        String want = String.valueOf(value);
        for (Map<String, Object> r : table(kind)) {
            Object have = r.get(field);
            if (have != null && want.equals(String.valueOf(have))) {
                return r;
            }
        }
        return null;
    }

    /** Keeps an uploaded file, served back by GET /folder/name. */
    public void keepUpload(String folder, String name, byte[] data) {
        uploads.put("/" + folder + "/" + name, data);
    }

    /** The uploaded files served so far, by path (/folder/name), with the bytes sent. */
    public Map<String, byte[]> served() {
        return served;
    }

    /** Loads {"table": [record, ...], ...}; whole numbers become Integer/Long, not Double. */
    @SuppressWarnings("unchecked")
    public void seed(Reader json) {
        JsonObject root = GSON.fromJson(json, JsonObject.class);
        if (root == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                insert(e.getKey(), (Map<String, Object>) plain(item));
            }
        }
    }

    // Small helpers the routes classes share for reading records and requests.

    /** Whether both are given and read the same as text (records mix numbers and strings). */
    public static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    public static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** A JSON object's field as text, or null. */
    public static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    public static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A JSON tree as plain maps, lists, strings, booleans and numbers. */
    public static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                m.put(f.getKey(), plain(f.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                l.add(plain(item));
            }
            return l;
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean();
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < 9e15) {
                long l = (long) d;
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            return d;
        }
        return e.getAsString();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            if ("GET".equals(method) && path.startsWith("/agreement/")) {
                Map<String, Object> a = find("agreement", "id", path.substring("/agreement/".length()));
                if (a == null) {
                    send(ex, HTTP_NOT_FOUND, "text/plain; charset=utf-8", "no agreement");
                } else {
                    send(ex, HTTP_OK, "text/html; charset=utf-8", page(a.get("title"), a.get("content")));
                }
                return;
            }
            if ("GET".equals(method) && path.equals("/app")) {
                send(ex, HTTP_OK, "text/html; charset=utf-8", MeRoutes.STATISTICS_PAGE);
                return;
            }
            Route route = routes.get(method + " " + path);
            if (route == null && "GET".equals(method) && uploads.containsKey(path)) {
                served.put(path, uploads.get(path));
                send(ex, HTTP_OK, "application/octet-stream", uploads.get(path));
                return;
            }
            if (route == null) {
                send(ex, HTTP_NOT_FOUND, "text/plain; charset=utf-8", "no route: " + method + " " + path);
                return;
            }
            Object result;
            try {
                Request r = new Request(ex.getRequestURI().getRawQuery(), raw,
                        ex.getRequestHeaders().getFirst("Content-Type"));
                result = handle(route, r, path);
            } catch (Exception e) {
                send(ex, HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8", String.valueOf(e));
                return;
            }
            if (result instanceof byte[]) {
                send(ex, HTTP_OK, "image/png", (byte[]) result);
            } else {
                send(ex, HTTP_OK, "application/json; charset=utf-8", GSON.toJson(result));
            }
        } finally {
            ex.close();
        }
    }

    /**
     * A sub-account (an operator with an owner, create_by) is answered with its owner's records, limited to the stores
     * of its storeIds; its own account's requests (password, name, menus, details) and the owner's store grant, whose
     * body names the sub-account, keep its own id.
     */
    private Object handle(Route route, Request r, String path) throws Exception {
        Map<String, Object> sub = find("operator", "operator_id", r.caller());
        if (sub == null || sub.get("create_by") == null) {
            return route.handle(r);
        }
        if (!path.startsWith("/newAccount/register/") && !path.startsWith("/newAccount/menu/")
                && !path.startsWith("/newAccount/goperator/")
                && !path.equals("/newAccount/storeApi/updateStoreMenuList")) {
            r.actAs(str(sub.get("operator_id")), str(sub.get("create_by")));
        }
        granted.set(sub.get("storeIds") instanceof List ? (List<?>) sub.get("storeIds") : new ArrayList<>());
        try {
            return route.handle(r);
        } finally {
            granted.remove();
        }
    }

    private static String page(Object title, Object content) {
        String t = escape(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>"
                + t + "</h1><p>" + escape(content).replace("\n", "</p><p>") + "</p></body></html>";
    }

    private static String escape(Object o) {
        return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

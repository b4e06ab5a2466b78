/*
 * Stands in for the app's own server (the API behind service.BaseApiService and the
 * reverse-geocoding host behind service.ReverseService). Loopback only; users, codes, tokens,
 * settings, reminders, campaign shares and payments live in memory, content comes from data/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * start() returns the base URL (http://127.0.0.1:PORT/) to put in the app's url, urlMedia and
 * RetrofitClientBelrotro.hostUrl settings; lastCode(phone) is the SMS code last sent to a phone.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long CODE_LIFETIME_MS = 120_000;

    private static HttpServer server;
    private static String baseUrl;
    private static final Random random = new Random();

    static final Map<String, User> users = new HashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static Content content;

    static final class User {
        final String id = UUID.randomUUID().toString();
        final String phone;
        final String registerDate = now();
        String fullName, code, lastCode, deviceName;
        long codeTime;
        final List<JsonObject> settings = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        final Map<Integer, Integer> shares = new HashMap<>();

        User(String phone) {
            this.phone = phone;
        }
    }

    private StubServer() {
    }

    /** Starts the server once, on a free port, and returns its base URL. */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            content = new Content(dataDir());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        log("listening on " + baseUrl + " with data from " + content.dir);
        return baseUrl;
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** The code last sent by SMS to this phone, or null. */
    public static synchronized String lastCode(String phone) {
        User u = users.get(phone);
        return u == null ? null : u.lastCode;
    }

    /** Forgets users, tokens and what they posted, and reloads the content. */
    public static synchronized void reset() {
        users.clear();
        tokens.clear();
        try {
            content = new Content(dataDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Announces a newer release (versionId, minVersion) after the data's one, with its file
     * data/media/tazkereh.apk as the direct link; reset() forgets it.
     */
    public static synchronized void release(int versionId, int minVersion) {
        content.release(versionId, minVersion, baseUrl + "media/tazkereh.apk");
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data")).toAbsolutePath();
    }

    static void log(String s) {
        System.out.println("[stubserver] " + s);
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString();
    }

    private static void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            Req r = new Req(ex);
            synchronized (StubServer.class) {
                out = route(r);
            }
        } catch (RuntimeException e) {
            out = Out.error(400, String.valueOf(e.getMessage()));
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + out.code);
        if (out.type != null) ex.getResponseHeaders().set("Content-Type", out.type);
        if (out.body == null) {
            ex.sendResponseHeaders(out.code, -1);
        } else {
            ex.sendResponseHeaders(out.code, out.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.body);
            }
        }
        ex.close();
    }

    private static Out route(Req r) {
        String p = r.path;
        if (p.startsWith("api/account/")) return account(r);
        if (p.equals("api/setting") || p.startsWith("api/setting/")) return settings(r);
        if (p.equals("api/userevents") || p.startsWith("api/userevents/")) return events(r);
        return content.route(r, baseUrl, userOf(r));
    }

    // ---- account: register, SMS code, login, name, device ----

    private static Out account(Req r) {
        String p = r.path;
        if (r.is("POST", "api/account/register") || r.is("POST", "api/account/resendcode")) {
            String phone = Content.str(r.json(), "mobile");
            if (phone == null || !phone.matches("\\+?\\d{10,13}")) return Out.error(400, "شماره موبایل معتبر نیست");
            User u = users.get(phone);
            if (p.endsWith("register")) {
                if (u != null) return Out.error(409, "این شماره قبلا ثبت شده است");
                u = new User(phone);
                users.put(phone, u);
            } else if (u == null) {
                return Out.error(404, "این شماره ثبت نشده است");
            }
            u.code = u.lastCode = String.valueOf(10000 + random.nextInt(90000));
            u.codeTime = System.currentTimeMillis();
            // No text message goes out here, where the app's server would send one: the five-digit
            // code (10000 to 99999) is only printed to standard output and kept in lastCode, which
            // lastCode(phone) hands to tests.
            log("SMS to " + phone + ": code " + u.code);
            JsonObject o = new JsonObject();
            o.addProperty("mobile", phone);
            return Out.json(200, o);
        }
        if (r.is("POST", "api/account/login")) {
            JsonObject b = r.json();
            User u = users.get(Content.str(b, "mobile"));
            if (u == null || u.code == null) return Out.error(400, "کدی برای این شماره ارسال نشده است");
            if (System.currentTimeMillis() - u.codeTime > CODE_LIFETIME_MS) return Out.error(408, "زمان کد به پایان رسیده است");
            if (!u.code.equals(Content.str(b, "code"))) return Out.error(400, "کد وارد شده صحیح نیست");
            u.code = null;
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u.phone);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("expiration", LocalDateTime.now().withNano(0).plusDays(30).toString());
            o.addProperty("refresh", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("refreshExpire", LocalDateTime.now().withNano(0).plusDays(60).toString());
            return Out.json(200, o);
        }
        User u = userOf(r);
        if (u == null) return Out.error(401, "Unauthorized");
        if (r.is("GET", "api/account/userdata")) return Out.data(userData(u));
        if (r.is("POST", "api/account/name")) {
            String name = Content.str(r.json(), "fullName");
            if (name == null || name.trim().isEmpty()) return Out.error(400, "نام وارد نشده است");
            u.fullName = name.trim();
            return Out.data(userData(u));
        }
        if (r.is("POST", "api/account/deviceinfo")) {
            JsonObject b = r.json();
            u.deviceName = "Android " + Content.str(b, "osName");
            return Out.data(b);
        }
        return Out.error(404, "not found");
    }

    private static JsonObject userData(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("fullName", u.fullName);
        o.addProperty("registerDate", u.registerDate);
        o.addProperty("deviceName", u.deviceName);
        o.addProperty("phoneNumber2", u.phone);
        return o;
    }

    /** The user of the "bearer TOKEN" authorization header, or null. */
    static User userOf(Req r) {
        if (r.auth == null || !r.auth.toLowerCase(Locale.ROOT).startsWith("bearer ")) return null;
        String phone = tokens.get(r.auth.substring(7).trim());
        return phone == null ? null : users.get(phone);
    }

    // ---- settings: one record per attribute value, addressed by settingId ----

    private static Out settings(Req r) {
        User u = userOf(r);
        if (u == null) return Out.error(401, "Unauthorized");
        if (r.is("GET", "api/setting")) return Out.data(GSON.toJsonTree(u.settings));
        if (r.is("POST", "api/setting")) {
            JsonObject b = r.json();
            if (Content.str(b, "attribute") == null) return Out.error(400, "attribute is missing");
            JsonObject s = new JsonObject();
            s.addProperty("settingId", UUID.randomUUID().toString());
            s.addProperty("attribute", Content.str(b, "attribute"));
            s.addProperty("value", Content.str(b, "value"));
            u.settings.add(s);
            return Out.data(s);
        }
        if (r.method.equals("DELETE") && r.seg.length == 3) {
            return u.settings.removeIf(s -> r.seg[2].equals(Content.str(s, "settingId")))
                    ? Out.none() : Out.error(404, "setting not found");
        }
        return Out.error(404, "not found");
    }

    // ---- reminders: the older form (eventTypeId, userEventId) under api/UserEvents/Event and
    // the newer form (typeId, id) under api/UserEvents, kept in one list per user ----

    private static Out events(Req r) {
        User u = userOf(r);
        if (u == null) return Out.error(401, "Unauthorized");
        String p = r.path;
        if (r.is("POST", "api/userevents/event") || r.is("POST", "api/userevents")) return Out.data(addEvent(u, r.json()));
        if (r.is("POST", "api/userevents/event/batch") || r.is("POST", "api/userevents/batch")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.array()) out.add(addEvent(u, e.getAsJsonObject()));
            return Out.data(out);
        }
        if (r.is("PUT", "api/userevents/event")) {
            JsonObject b = r.json();
            String id = Content.str(b, "userEventId");
            for (int i = 0; i < u.events.size(); i++) {
                if (u.events.get(i).get("id").getAsString().equals(id)) {
                    JsonObject old = u.events.get(i);
                    b.addProperty("id", id);
                    b.add("createDate", old.get("createDate"));
                    u.events.set(i, b);
                    return Out.data(b);
                }
            }
            return Out.error(404, "event not found");
        }
        if (r.is("GET", "api/userevents/event") || r.is("GET", "api/userevents")) {
            int type = r.qi(p.endsWith("event") ? "eventtypeid" : "typeid");
            JsonArray out = new JsonArray();
            for (JsonObject e : u.events) if (typeOf(e) == type) out.add(e);
            return Out.data(out);
        }
        if (r.is("DELETE", "api/userevents/event")) {
            int type = r.qi("eventtype");
            u.events.removeIf(e -> typeOf(e) == type);
            return Out.none();
        }
        if (r.method.equals("DELETE") && r.seg.length == 4 && p.startsWith("api/userevents/type/")) {
            int type = Integer.parseInt(r.seg[3]);
            u.events.removeIf(e -> typeOf(e) == type);
            return Out.none();
        }
        if (r.method.equals("DELETE") && r.seg.length == 3) {
            return u.events.removeIf(e -> e.get("id").getAsString().equals(r.seg[2]))
                    ? Out.none() : Out.error(404, "event not found");
        }
        return Out.error(404, "not found");
    }

    private static JsonObject addEvent(User u, JsonObject e) {
        if (typeOf(e) < 0) throw new IllegalArgumentException("event type is missing");
        String id = UUID.randomUUID().toString();
        e.addProperty("userEventId", id);
        e.addProperty("id", id);
        e.addProperty("createDate", now());
        u.events.add(e);
        return e;
    }

    private static int typeOf(JsonObject e) {
        JsonElement t = e.has("eventTypeId") ? e.get("eventTypeId") : e.get("typeId");
        return t == null || t.isJsonNull() ? -1 : t.getAsInt();
    }

    // ---- plumbing ----

    static final class Req {
        final String method, path, body, auth;
        final String[] seg;
        final Map<String, String> query = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            URI uri = ex.getRequestURI();
            // a path starting with "//" (base URL + "/" + file) reads as an authority
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? uri.getRawAuthority() + "/" + uri.getRawPath() : uri.getRawPath();
            List<String> parts = new ArrayList<>();
            for (String s : raw.split("/")) if (!s.isEmpty()) parts.add(decode(s));
            seg = parts.toArray(new String[0]);
            path = String.join("/", parts).toLowerCase(Locale.ROOT);
            String q = uri.getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) query.put(decode(kv.substring(0, i)).toLowerCase(Locale.ROOT), decode(kv.substring(i + 1)));
                }
            }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            auth = ex.getRequestHeaders().getFirst("Authorization");
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        boolean is(String m, String p) {
            return method.equals(m) && path.equals(p);
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        JsonArray array() {
            return JsonParser.parseString(body).getAsJsonArray();
        }

        String q(String key) {
            return query.get(key);
        }

        int qi(String key) {
            return Integer.parseInt(query.get(key).trim());
        }

        double qd(String key) {
            return Double.parseDouble(query.get(key).trim());
        }
    }

    static final class Out {
        final int code;
        final byte[] body;
        final String type;

        Out(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }

        static Out json(int code, JsonElement e) {
            return new Out(code, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        /** The usual envelope: status, message and data. */
        static Out data(JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "success");
            o.addProperty("message", "");
            o.add("data", data);
            return json(200, o);
        }

        static Out error(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "error");
            o.addProperty("message", message);
            return json(code, o);
        }

        static Out none() {
            return new Out(204, null, null);
        }

        static Out file(Path f) {
            if (!Files.isRegularFile(f)) return error(404, "file not found");
            String n = f.getFileName().toString().toLowerCase(Locale.ROOT);
            String type = n.endsWith(".json") ? "application/json; charset=utf-8" : n.endsWith(".png") ? "image/png"
                    : n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            try {
                return new Out(200, Files.readAllBytes(f), type);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}

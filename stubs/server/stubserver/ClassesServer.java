/*
 * Stand-in for the classes server the app talks to (not available here): a small working
 * replacement on this machine, answering the app's routes from its data file
 * (classes-data.json beside it): accounts and their sign-in, lectures paged by skip and limit or
 * filtered by subject, video URLs, profiles with subjects, device login. Tokens it issues are
 * checked on every route that needs one; watch stats posted to it are kept in memory and printed.
 *
 * Run: java -cp <test class path> stubserver.ClassesServer [port] [data file]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassesServer {

    /** The port the app's base_api_url setting names. */
    public static final int DEFAULT_PORT = 18089;
    public static final String DEFAULT_DATA = "stubs/server/classes-data.json";

    private static final Pattern STATS_PATH = Pattern.compile("/v1/admin/student-lectures/([^/]+)/stats");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> stats = Collections.synchronizedList(new ArrayList<>());

    public ClassesServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The watch stats posted so far, each with the lecture id and the student's email. */
    public List<JsonObject> getStats() {
        synchronized (stats) {
            return new ArrayList<>(stats);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject reply;
        try {
            if (method.equals("POST") && path.equals("/v1/student/login")) {
                reply = login(readBody(exchange));
            } else if (method.equals("POST") && path.equals("/v1/zoom/forget-password")) {
                reply = forgotPassword(readBody(exchange));
            } else if (method.equals("POST") && path.equals("/v1/student/device-login")) {
                reply = deviceLogin(readBody(exchange));
            } else if (method.equals("GET") && path.equals("/v1/student/profile")) {
                reply = profile(exchange);
            } else {
                JsonObject account = sessions.get(token(exchange));
                Matcher stats = STATS_PATH.matcher(path);
                if (account == null) {
                    reply = message(401, "Unauthorized");
                } else if (method.equals("GET") && path.equals("/v1/admin/lectures")) {
                    reply = lectures(query);
                } else if (method.equals("GET") && path.equals("/v1/admin/lecture-url")) {
                    reply = lectureUrl(query.get("key"));
                } else if (method.equals("POST") && stats.matches()) {
                    reply = saveStats(account, stats.group(1), readBody(exchange));
                } else {
                    reply = message(404, "Not found");
                }
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            reply = message(400, "Bad request");
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.get("code").getAsInt(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(JsonObject body) {
        JsonObject account = account("email", string(body, "email"));
        if (account == null || !string(account, "password").equals(string(body, "password"))) {
            return message(403, "Invalid email or password");
        }
        JsonObject reply = message(200, "Login successful");
        reply.add("data", profileData(account, newSession(account), false));
        return reply;
    }

    private JsonObject forgotPassword(JsonObject body) {
        String email = string(body, "email");
        if (account("email", email) == null) {
            return message(403, "No account is registered with " + email);
        }
        // The reply says a reset link was sent, but this stub sends no email or link of any kind;
        // it only checks that the email belongs to an account in its data file.
        return message(200, "A password reset link has been sent to " + email);
    }

    private JsonObject deviceLogin(JsonObject body) {
        JsonObject account = account("deviceId", string(body, "deviceId"));
        if (account == null) {
            return message(403, "This device is not registered");
        }
        JsonObject reply = message(200, "Login successful");
        JsonObject user = profileData(account, newSession(account), false);
        user.addProperty("email", string(account, "email"));
        reply.add("data", user);
        return reply;
    }

    /** A primary token (issued elsewhere) opens a new session; a session token keeps its own. */
    private JsonObject profile(HttpExchange exchange) {
        String token = token(exchange);
        JsonObject account = sessions.get(token);
        if (account == null) {
            account = account("primaryToken", token);
            if (account == null) {
                return message(401, "Unauthorized");
            }
            token = newSession(account);
        }
        JsonObject reply = message(200, "Profile");
        reply.add("data", profileData(account, token, true));
        return reply;
    }

    private JsonObject lectures(Map<String, String> query) {
        String subject = query.get("subject");
        List<JsonElement> matching = new ArrayList<>();
        for (JsonElement lecture : data.getAsJsonArray("lectures")) {
            if (subject == null || subject.isEmpty() || subject.equals(string(lecture.getAsJsonObject(), "subject"))) {
                matching.add(lecture);
            }
        }
        int skip = Math.max(0, Integer.parseInt(query.getOrDefault("skip", "0")));
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(matching.size())));
        JsonArray page = new JsonArray();
        for (int i = skip; i < matching.size() && i < skip + limit; i++) {
            page.add(matching.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("lectures", page);
        JsonObject reply = message(200, "Lectures");
        reply.add("data", list);
        return reply;
    }

    private JsonObject lectureUrl(String key) {
        JsonObject video = new JsonObject();
        JsonObject videos = data.getAsJsonObject("videos");
        if (key != null && videos.has(key)) {
            video.addProperty("url", videos.get(key).getAsString());
        }
        JsonObject reply = message(200, "Video");
        reply.add("data", video);
        return reply;
    }

    private JsonObject saveStats(JsonObject account, String lectureId, JsonObject body) {
        if (lecture(lectureId) == null) {
            return message(404, "No such lecture");
        }
        JsonObject saved = body.deepCopy();
        saved.addProperty("lectureId", lectureId);
        saved.addProperty("student", string(account, "email"));
        stats.add(saved);
        System.out.println("stats saved: " + saved);
        return message(200, "Stats saved");
    }

    private JsonObject profileData(JsonObject account, String token, boolean withSubjects) {
        JsonObject profile = new JsonObject();
        profile.addProperty("token", token);
        profile.addProperty("firstName", string(account, "firstName"));
        profile.addProperty("lastName", string(account, "lastName"));
        if (withSubjects) {
            JsonArray subjects = new JsonArray();
            for (JsonElement code : account.getAsJsonArray("subjects")) {
                for (JsonElement subject : data.getAsJsonArray("subjects")) {
                    if (code.getAsString().equals(string(subject.getAsJsonObject(), "subCode"))) {
                        subjects.add(subject);
                    }
                }
            }
            profile.add("subjects", subjects);
        }
        return profile;
    }

    private String newSession(JsonObject account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return token;
    }

    private JsonObject account(String field, String value) {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            if (value != null && value.equals(string(account.getAsJsonObject(), field))) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject lecture(String id) {
        for (JsonElement lecture : data.getAsJsonArray("lectures")) {
            if (id.equals(string(lecture.getAsJsonObject(), "_id"))) {
                return lecture.getAsJsonObject();
            }
        }
        return null;
    }

    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("JWT ") ? header.substring(4) : "";
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject message(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        new ClassesServer(port, dataFile).start();
        System.out.println("Classes server on http://localhost:" + port + "/ with " + dataFile);
    }
}

/*
 * Stand-in server (not the real service): a small local replacement for the hosted Zoho Creator
 * application and its OAuth token endpoint, serving exactly what the app's APIService calls, from
 * the seed records in stubs/seed.json. Run it with the command in README.md.
 *
 *   GET   .../report/{Report}        records matching every query parameter; 404 when none match
 *   POST  .../form/{form}            stores {"data": {...}} as a new record of the form's report
 *   PATCH .../report/{Report}/{ID}   changes that record
 *   POST  /oauth/v2/token            issues a new access token
 *
 * A report or form call whose "Authorization: Zoho-oauthtoken ..." token this server did not issue
 * gets HTTP 401.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class StandInServer {
    private static final String API = "/api/v2/liveyourlist/expertinsightsaccess7-1/";

    /** The report each form adds its records to. */
    private static final Map<String, String> FORM_REPORTS = Map.of(
            "member", "Members_Report",
            "item_track", "Tracks_Report",
            "contest_vote", "Contest_Votes_Report",
            "member_tag", "Member_Tags_Report",
            "member_course", "Member_Courses_Report",
            "unlocked_course_user", "Unlocked_Course_Users_Report",
            "unlocked_tag_user", "Unlocked_Tag_Users_Report");

    /** Lookup fields of posted records: the linked report and the field shown for the link. */
    private static final Map<String, String[]> LOOKUPS = Map.of(
            "member", new String[] {"Members_Report", "email"},
            "item", new String[] {"Items_Report", "name"},
            "contest_participant", new String[] {"Contest_Participants_Report", "name"},
            "course", new String[] {"Courses_Report", "title"},
            "tag", new String[] {"Content_Tags_Report", "tag"});

    private final HttpServer server;
    private final Path seed;
    private JsonObject reports;
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> failing = new HashSet<>();
    private long nextId = 4000000000001L;

    private StandInServer(int port, Path seed) throws IOException {
        this.seed = seed;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on port (0 picks a free one) with the records of seed. */
    public static StandInServer start(int port, Path seed) throws IOException {
        return new StandInServer(port, seed);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Puts the seed records back in place of every change. */
    public synchronized void reset() throws IOException {
        reports = new JsonParser().parse(Files.readString(seed)).getAsJsonObject();
        failing.clear();
    }

    /** Makes every later call on a report or form fail with HTTP 500, as a broken service does. */
    public synchronized void fail(String reportOrForm) {
        failing.add(reportOrForm);
    }

    /** Forgets every issued token, as the service does when tokens expire. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            // Issues a token for any POST without reading the body, so no grant_type, client or
            // refresh token is checked, unlike an OAuth 2.0 token endpoint, which rejects a
            // request that lacks grant_type.
            if (path.equals("/oauth/v2/token") && method.equals("POST")) {
                String token = "standin-token-" + nextId++;
                tokens.add(token);
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", token);
                answer.addProperty("token_type", "Bearer");
                // Here a token stays valid until expireTokens or a restart, whatever expires_in
                // says, unlike Zoho, where an access token stops working after that many seconds.
                answer.addProperty("expires_in", 3600);
                send(exchange, 200, answer);
                return;
            }
            if (!path.startsWith(API)) {
                send(exchange, 404, message(9280, "No such resource"));
                return;
            }
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            if (header == null || !tokens.contains(header.replace("Zoho-oauthtoken ", ""))) {
                send(exchange, 401, message(1030, "Invalid OAuthtoken"));
                return;
            }
            String[] parts = path.substring(API.length()).split("/");
            if (parts.length > 1 && failing.contains(parts[1])) {
                send(exchange, 500, message(2945, "Internal error"));
                return;
            }
            if (method.equals("GET") && parts.length == 2 && parts[0].equals("report")) {
                report(exchange, parts[1]);
            } else if (method.equals("POST") && parts.length == 2 && parts[0].equals("form")) {
                add(exchange, parts[1]);
            } else if (method.equals("PATCH") && parts.length == 3 && parts[0].equals("report")) {
                update(exchange, parts[1], parts[2]);
            } else {
                send(exchange, 404, message(9280, "No such resource"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, message(2945, String.valueOf(e)));
        }
    }

    private void report(HttpExchange exchange, String report) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (!key.isEmpty()) query.put(key, URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement record : records(report)) {
            boolean all = true;
            for (Map.Entry<String, String> criterion : query.entrySet()) {
                all &= matches(record.getAsJsonObject(), criterion.getKey(), criterion.getValue());
            }
            if (all) found.add(record);
        }
        if (found.size() == 0) {
            send(exchange, 404, message(9280, "No records found for the given criteria."));
            return;
        }
        JsonObject answer = message(3000, null);
        answer.add("data", found);
        send(exchange, 200, answer);
    }

    /** A "field.sub" key compares sub of a lookup; a list or lookup matches by ID or display_value. */
    private static boolean matches(JsonObject record, String key, String value) {
        int dot = key.indexOf('.');
        JsonElement field = record.get(dot < 0 ? key : key.substring(0, dot));
        return field != null && matches(field, dot < 0 ? null : key.substring(dot + 1), value);
    }

    private static boolean matches(JsonElement field, String sub, String value) {
        if (field.isJsonArray()) {
            for (JsonElement element : field.getAsJsonArray()) {
                if (matches(element, sub, value)) return true;
            }
            return false;
        }
        if (field.isJsonObject()) {
            JsonObject link = field.getAsJsonObject();
            if (sub != null && !sub.equals("ID") && link.has(sub)) return link.get(sub).getAsString().equals(value);
            return link.get("ID").getAsString().equals(value)
                    || (sub == null && link.get("display_value").getAsString().equals(value));
        }
        return !field.isJsonNull() && field.getAsString().equals(value);
    }

    private void add(HttpExchange exchange, String form) throws IOException {
        String report = FORM_REPORTS.getOrDefault(form, form + "_Report");
        JsonObject data = body(exchange);
        if (form.equals("member")) {
            for (JsonElement member : records(report)) {
                if (member.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(data.get("email").getAsString())) {
                    send(exchange, 200, message(3002, "Enter a unique value for email"));
                    return;
                }
            }
            data.add("member_tags", new JsonArray());
            data.add("courses", new JsonArray());
            data.add("url_tags", new JsonArray());
            data.addProperty("offer_id", "");
        }
        String id = String.valueOf(nextId++);
        JsonObject record = new JsonObject();
        record.addProperty("ID", id);
        for (Map.Entry<String, JsonElement> field : data.entrySet()) record.add(field.getKey(), link(field.getKey(), field.getValue()));
        records(report).add(record);
        // A member's tags and courses are kept on the member record too.
        if (form.equals("member_tag")) addToMember(record, "member_tags", record.get("tag"));
        if (form.equals("member_course")) addToMember(record, "courses", record.get("course"));
        JsonObject answer = message(3000, "Data Added Successfully");
        JsonObject added = new JsonObject();
        added.addProperty("ID", id);
        answer.add("data", added);
        send(exchange, 200, answer);
    }

    private void addToMember(JsonObject record, String field, JsonElement entry) {
        JsonObject member = find("Members_Report", record.get("member").getAsJsonObject().get("ID").getAsString());
        if (member != null && entry.isJsonObject()) member.getAsJsonArray(field).add(entry);
    }

    private void update(HttpExchange exchange, String report, String id) throws IOException {
        JsonObject record = find(report, id);
        if (record == null) {
            send(exchange, 404, message(9280, "No records found for the given criteria."));
            return;
        }
        for (Map.Entry<String, JsonElement> field : body(exchange).entrySet()) record.add(field.getKey(), link(field.getKey(), field.getValue()));
        JsonObject answer = message(3000, "Data Updated Successfully");
        JsonObject updated = new JsonObject();
        updated.addProperty("ID", id);
        answer.add("data", updated);
        send(exchange, 200, answer);
    }

    /** A posted ID in a lookup field becomes the link {"ID", "display_value"} to that record. */
    private JsonElement link(String field, JsonElement value) {
        String[] lookup = LOOKUPS.get(field);
        if (lookup == null || !value.isJsonPrimitive()) return value;
        JsonObject linked = find(lookup[0], value.getAsString());
        if (linked == null) return value;
        JsonObject link = new JsonObject();
        link.addProperty("ID", value.getAsString());
        link.addProperty("display_value", linked.get(lookup[1]).getAsString());
        return link;
    }

    private JsonObject find(String report, String id) {
        for (JsonElement record : records(report)) {
            if (record.getAsJsonObject().get("ID").getAsString().equals(id)) return record.getAsJsonObject();
        }
        return null;
    }

    private JsonArray records(String report) {
        if (!reports.has(report)) reports.add(report, new JsonArray());
        return reports.getAsJsonArray(report);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static JsonObject message(int code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        if (text != null) answer.addProperty("message", text);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: the port (default 8080) and the seed file (default stubs/seed.json). */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/seed.json"));
        System.out.println("Stand-in server on " + server.url());
    }
}

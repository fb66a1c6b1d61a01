/*
 * Stand-in for the PA server and the product server, which cannot be had here. It serves the
 * paths of NxpPaRsApi and NxpProductApi on this machine: users, use cases, keys, campaigns and app
 * configs from a data file (read anew on each request), tags and products in memory.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=paserver.PaServer -Dexec.classpathScope=test
 * Arguments: [port, default 8089] [data file, default stubs/server/data.json]
 */
package paserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaServer {
    private static final Map<String, Integer> TAG_TYPES = Map.of("NTAG_213", 0, "NTAG_413", 5,
            "NTAG_213TT", 7, "NTAG_210u", 8, "NTAG_424", 13, "NTAG_424TT", 14);

    private final Path mDataFile;
    private final HttpServer mServer;
    private final Map<Integer, JsonObject> mTags = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> mProducts = new HashMap<>();
    private final Set<String> mSessions = new HashSet<>();
    private int mNextId = 1;

    public PaServer(int port, Path dataFile) throws IOException {
        mDataFile = dataFile;
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, error(String.valueOf(e)));
            }
        });
    }

    public static void main(String[] args) throws IOException {
        PaServer server = new PaServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        server.start();
        System.out.println("Stand-in server listening at " + server.url());
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public String url() {
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    private JsonObject data() throws IOException {
        return JsonParser.parseString(Files.readString(mDataFile)).getAsJsonObject();
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o.toString();
    }

    private static JsonObject exchange(int status, int dataType) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("dataType", dataType);
        return o;
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject data = data();
        Matcher m;

        if (path.startsWith("/configs/") || path.startsWith("/api/v1/productapi") || path.startsWith("/api/v1/seturltag/")) {
            if (!data.get("api_key").getAsString().equals(ex.getRequestHeaders().getFirst("X-Token"))) {
                send(ex, 401, error("Invalid API key"));
            } else if ((m = match("GET", "/configs/([^/]+)\\.json", method, path)) != null) {
                JsonElement config = data.getAsJsonObject("app_configs").get(m.group(1));
                send(ex, config == null ? 404 : 200, config == null ? error("Unknown activation code") : config.toString());
            } else if (match("POST", "/api/v1/productapi", method, path) != null) {
                int id = mNextId++;
                mProducts.put(id, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("product"));
                JsonObject answer = new JsonObject();
                answer.addProperty("product_id", id);
                send(ex, 200, answer.toString());
            } else if ((m = match("POST", "/api/v1/seturltag/(.+)", method, path)) != null) {
                String productId = query(ex).get("product_id");
                JsonObject product = productId == null || !productId.matches("\\d+") ? null : mProducts.get(Integer.parseInt(productId));
                if (product == null) {
                    send(ex, 404, error("Unknown product"));
                } else {
                    product.addProperty("status", m.group(1));
                    send(ex, 200, "{}");
                }
            } else {
                send(ex, 404, error("Not found"));
            }
        } else if (match("POST", "/token", method, path) != null) {
            Map<String, String> form = form(body);
            JsonObject user = find(data.getAsJsonArray("users"), "username", String.valueOf(form.get("username")));
            if (!"password".equals(form.get("grant_type")) || user == null
                    || !user.get("password").getAsString().equals(form.get("password"))) {
                send(ex, 401, error("Bad credentials"));
            } else {
                JsonObject token = new JsonObject();
                token.addProperty("access_token", UUID.randomUUID().toString());
                token.addProperty("token_type", "bearer");
                send(ex, 200, token.toString());
            }
        } else if (match("GET", "/api/v1/demo/usecase/", method, path) != null) {
            JsonArray items = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("use_cases")) {
                JsonObject item = new JsonObject();
                item.add("guid", e.getAsJsonObject().get("guid"));
                item.add("timestamp", e.getAsJsonObject().get("timestamp"));
                items.add(item);
            }
            send(ex, 200, items.toString());
        } else if ((m = match("GET", "/api/v1/demo/usecase/([^/]+)", method, path)) != null) {
            sendFound(ex, find(data.getAsJsonArray("use_cases"), "guid", m.group(1)), "Unknown use case");
        } else if ((m = match("GET", "/api/v1/key/default/(\\d+)", method, path)) != null) {
            JsonObject key = null;
            for (JsonElement e : data.getAsJsonArray("keys")) {
                JsonObject k = e.getAsJsonObject();
                if (k.get("keyType").getAsString().equals(m.group(1)) && k.get("isDefaultKey").getAsInt() == 1) {
                    key = k;
                }
            }
            sendFound(ex, key, "Unknown key");
        } else if ((m = match("GET", "/api/v1/key/description/(.+)", method, path)) != null) {
            sendFound(ex, find(data.getAsJsonArray("keys"), "description", m.group(1)), "Unknown key");
        } else if ((m = match("GET", "/api/v1/key/(\\d+)", method, path)) != null) {
            sendFound(ex, find(data.getAsJsonArray("keys"), "keyItemId", m.group(1)), "Unknown key");
        } else if ((m = match("GET", "/api/v1/campaign/run/([^/]+)/start", method, path)) != null) {
            mSessions.add(m.group(1));
            send(ex, 200, exchange(3, 0).toString());
        } else if ((m = match("POST", "/api/v1/campaign/run/([^/]+)", method, path)) != null) {
            send(ex, 200, (mSessions.contains(m.group(1)) ? exchange(5, 0) : exchange(-1, 0)).toString());
        } else if ((m = match("GET", "/api/v1/campaign/(\\d+)", method, path)) != null) {
            sendFound(ex, find(data.getAsJsonArray("campaigns"), "campaignId", m.group(1)), "Unknown campaign");
        } else if (match("POST", "/api/v1/tag/", method, path) != null) {
            JsonObject tag = JsonParser.parseString(body).getAsJsonObject();
            if (tag.has("tagType") && !tag.get("tagType").getAsJsonPrimitive().isNumber()) {
                tag.addProperty("tagType", TAG_TYPES.getOrDefault(tag.get("tagType").getAsString(), -1));
            }
            String uid = tag.get("tagUid").getAsString();
            if (mTags.values().stream().anyMatch(t -> t.get("tagUid").getAsString().equalsIgnoreCase(uid))) {
                send(ex, 409, error("Tag with given UID already exists."));
            } else {
                int id = mNextId++;
                tag.addProperty("tagId", id);
                mTags.put(id, tag);
                send(ex, 200, tag.toString());
            }
        } else if (match("PUT", "/api/v1/tag/", method, path) != null) {
            JsonObject tag = JsonParser.parseString(body).getAsJsonObject();
            int id = tag.has("tagId") ? tag.get("tagId").getAsInt() : -1;
            if (mTags.containsKey(id)) {
                mTags.put(id, tag);
            }
            sendFound(ex, mTags.get(id), "Unknown tag");
        } else if ((m = match("GET", "/api/v1/tag/([^/]+)/uid", method, path)) != null) {
            JsonObject tag = null;
            for (JsonObject t : mTags.values()) {
                if (t.get("tagUid").getAsString().equalsIgnoreCase(m.group(1))) {
                    tag = t;
                }
            }
            sendFound(ex, tag, "Unknown tag");
        } else if ((m = match("GET", "/api/v1/tag/(\\d+)", method, path)) != null) {
            sendFound(ex, mTags.get(Integer.parseInt(m.group(1))), "Unknown tag");
        } else {
            send(ex, 404, error("Not found"));
        }
    }

    private static Matcher match(String method, String regex, String actualMethod, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return method.equals(actualMethod) && m.matches() ? m : null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static Map<String, String> query(HttpExchange ex) {
        String query = ex.getRequestURI().getRawQuery();
        return form(query == null ? "" : query);
    }

    private static void sendFound(HttpExchange ex, JsonObject found, String message) throws IOException {
        send(ex, found == null ? 404 : 200, found == null ? error(message) : new Gson().toJson(found));
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

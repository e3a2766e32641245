// Stand-in for the event's backend, which can't be had here. It answers the app's calls on
// 127.0.0.1:8080 from the data in stubs/backend/data.json, which it changes in memory as requests
// arrive, and serves the web pages in stubs/backend/pages. Start it alone with its main method.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.UUID;

public class Backend {

    public static final int PORT = 8080;
    private static final Path DIR = Paths.get("stubs", "backend");

    /** The live data: users, password, agenda, notifications, quiz, enableDBS, enableQuiz, latestVersion. */
    public final JSONObject data;
    /** Quiz attempts by dbsID, and the questions sent to the panel. */
    public final JSONObject attempts = new JSONObject();
    public final JSONArray panelQuestions = new JSONArray();
    private final HttpServer server;

    public Backend() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new Backend();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    public JSONObject user(String key, String value) {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optString(key).equalsIgnoreCase(value)) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (Exception e) {
            byte[] message = ("{\"message\": " + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
            send(exchange, 400, message);
        }
    }

    private void route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String route = method + " " + path[0] + (path.length > 1 ? "/" + path[1] : "");
        String last = path[path.length - 1];
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        Object answer;
        switch (route) {
            case "POST api/login": {
                JSONObject user = user("email", body.optString("email"));
                answer = user != null && data.getString("password").equals(body.optString("password"))
                        ? new JSONObject().put("data", user)
                        : new JSONObject().put("message", "Invalid email or password");
                break;
            }
            case "GET api/users":
            case "POST api/users": {
                if (path.length == 2) {
                    answer = new JSONArray().put(data.getJSONArray("users"));
                } else {
                    JSONObject user = user("email", last);
                    answer = new JSONArray().put(user == null ? new JSONArray() : new JSONArray().put(user));
                }
                break;
            }
            case "PUT api/profile":
            case "PUT api/devicetoken": {
                JSONObject user = user("id", last);
                if (user == null) {
                    send(exchange, 404, new JSONObject().put("message", "No user " + last));
                    return;
                }
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    user.put(key, body.get(key));
                }
                if (path[1].equals("profile")) {
                    user.put("submitted", true);
                }
                answer = new JSONObject().put("data", user);
                break;
            }
            case "GET api/agenda":
            case "GET api/notifications":
                answer = data.get(path[1]);
                break;
            case "GET api/dbs":
                answer = new JSONArray().put(new JSONObject()
                        .put("enableDBS", data.getBoolean("enableDBS"))
                        .put("enableQuiz", data.getBoolean("enableQuiz")));
                break;
            case "POST api/dbs": {
                String dbsID = UUID.randomUUID().toString();
                attempts.put(dbsID, body.put("answers", new JSONArray()));
                answer = new JSONObject().put("dbsID", dbsID).put("questions", data.getJSONArray("quiz"));
                break;
            }
            case "PUT api/dbs": {
                JSONObject attempt = attempts.optJSONObject(last);
                boolean recorded = data.getBoolean("enableQuiz") && attempt != null;
                if (recorded) {
                    attempt.getJSONArray("answers").put(body.getJSONObject("answer"));
                }
                answer = new JSONObject().put("status", recorded);
                break;
            }
            case "POST api/panel": {
                body.put("id", panelQuestions.length() + 1);
                panelQuestions.put(body);
                System.out.println("Question for " + body.optString("panelName") + " from "
                        + body.optString("email") + ": " + body.optString("question"));
                answer = body;
                break;
            }
            case "GET api/version":
                answer = new JSONObject().put("status", compareVersions(last, data.getString("latestVersion")) >= 0);
                break;
            default:
                Path page = DIR.resolve("pages").resolve(last);
                if (method.equals("GET") && path[0].equals("pages") && Files.isRegularFile(page)) {
                    byte[] file = Files.readAllBytes(page);
                    exchange.getResponseHeaders().set("Content-Type", last.endsWith(".html") ? "text/html" : "image/png");
                    send(exchange, 200, file);
                    return;
                }
                send(exchange, 404, new JSONObject().put("message", "Not found"));
                return;
        }
        send(exchange, 200, answer);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stands in for the app's REST server. A small HTTP server on 127.0.0.1: POST /<method> with form or
 * multipart fields goes to the handler registered for that method, whose answer is written as JSON;
 * a GET of a path registered with onGet goes to its handler with the query's fields (YouTube's search);
 * other GETs, /images/<name> and /uploads/<name>, serve files. Content comes from stubs/server/data.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /**
     * The fields of one POST, and its uploaded file part ("file") if any.
     */
    public static class Request {
        private final Map<String, String> fields = new HashMap<>();
        private File file;
        private String fileName;

        public String get(String field) {
            String value = fields.get(field);
            return value == null ? "" : value;
        }

        public Map<String, String> fields() {
            return fields;
        }

        public File file() {
            return file;
        }

        public String fileName() {
            return fileName;
        }
    }

    /**
     * The home layout to show; 0 keeps the layout id of the data.
     */
    public int layoutId;

    private final File dataDir = new File("stubs/server/data");
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> gets = new HashMap<>();
    private final Map<String, File> uploads = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private int lastId;

    public StubServer() {
        AppApi.register(this);
        FoodApi.register(this);
        EstoreApi.register(this);
        SettingsApi.register(this);
        MessageApi.register(this);
        MediaApi.register(this);
        ContactApi.register(this);
        LinksApi.register(this);
        ListingApi.register(this);
        FormApi.register(this);
        LoyaltyApi.register(this);
        FanWallApi.register(this);
        TrackingApi.register(this);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /**
     * Answers GET PATH, its query parameters as the request's fields.
     */
    public void onGet(String path, Handler handler) {
        gets.put(path, handler);
    }

    /**
     * The handler registered for METHOD so far, or null.
     */
    public Handler handler(String method) {
        return handlers.get(method);
    }

    /**
     * A fresh parse of data/NAME.json.
     */
    public JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject ok(Object info) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("info", info instanceof JsonElement ? (JsonElement) info : new Gson().toJsonTree(info));
        return answer;
    }

    public static JsonObject fail(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("error", error);
        return answer;
    }

    /**
     * The first object of the array whose FIELD is VALUE (as a string), or null.
     */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /**
     * A new id, unique on this server: "1", "2", ...
     */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /**
     * Keeps an uploaded file and gives the URL ("{base}/uploads/...") it is served under.
     */
    public synchronized String publish(File file, String fileName) {
        String name = newId() + "-" + new File(fileName).getName();
        uploads.put(name, file);
        return "{base}/uploads/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            boolean get = "GET".equals(exchange.getRequestMethod());
            if (get && !gets.containsKey(path)) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                File file = path.startsWith("/images/") ? new File(dataDir, "images/" + name)
                        : path.startsWith("/uploads/") ? uploads.get(name) : null;
                if (file == null || !file.isFile()) {
                    send(exchange, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Handler handler = get ? gets.get(path) : handlers.get(path.substring(1));
            if (handler == null) {
                send(exchange, 404, "text/plain", ("unknown method " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            try {
                answer = handler.handle(read(exchange));
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = answer instanceof JsonElement ? answer.toString() : gson.toJson(answer);
            send(exchange, 200, "application/json; charset=UTF-8", json.replace("{base}", url()).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split("\r\n" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    File file = File.createTempFile("upload", "-" + new File(fileName).getName());
                    file.deleteOnExit();
                    Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                    request.file = file;
                    request.fileName = fileName;
                } else {
                    request.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                if (!pair.isEmpty()) {
                    int split = pair.indexOf('=');
                    request.fields.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return request;
    }

    private static String attribute(String headers, String name) {
        int start = headers.indexOf(" " + name + "=\"");
        if (start < 0) {
            return null;
        }
        start += name.length() + 3;
        return new String(headers.substring(start, headers.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

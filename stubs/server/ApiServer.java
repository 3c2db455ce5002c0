// Stand-in for the app's server (the one interactors/remote/MyApi names) and its SMS gateway: a
// small HTTP server on 127.0.0.1 that answers each MyApi path a job calls from its in-memory state,
// in the envelope the pojos read (Status, Message, IsSuccess, Exception). Seed data comes from
// stubs/server/seed.json. The SMS code is printed on the console and kept for the verify call.
// Money stays unpaid: the wallet starts at 0 and no payment ever succeeds here.
package server;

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
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** A failed call: answered with this HTTP status and message in the envelope. */
    public static class Reply extends RuntimeException {
        final int status;

        public Reply(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request as a route sees it. */
    public class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, Part> parts = new HashMap<>();
        final byte[] body;
        final String token;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    query.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            body = readAll(exchange.getRequestBody());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            }
        }

        public String q(String name) {
            return query.get(name);
        }

        public int qInt(String name, int fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() || value.equals("null") ? fallback : Integer.parseInt(value);
        }

        public <T> T body(Type type) {
            return gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }

        /** The signed-in account, or a 401 answer. */
        public State.Account user() {
            State.Account account = state.byToken(token);
            if (account == null) throw new Reply(401, "لطفا دوباره وارد شوید");
            return account;
        }

        private void parseMultipart(String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : text.split("--" + boundary)) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = chunk.substring(0, split);
                String name = attribute(head, "name");
                if (name == null) continue;
                String data = chunk.substring(split + 4, chunk.endsWith("\r\n") ? chunk.length() - 2 : chunk.length());
                parts.put(name, new Part(attribute(head, "filename"), data.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }

        private String attribute(String head, String name) {
            int at = head.indexOf(name + "=\"");
            return at < 0 ? null : head.substring(at + name.length() + 2, head.indexOf('"', at + name.length() + 2));
        }
    }

    /** An uploaded file. */
    public static class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public interface Route {
        /** A List answers as MyResponseBody, anything else as MyResponseBodyObj. */
        Object handle(Call call);
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Route> routes = new LinkedHashMap<>();
    /** Files the server holds, by name: uploads, and what a test stores. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final State state;
    private HttpServer http;
    private String baseUrl;

    public ApiServer(String seedFile) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        state = new State(this, seed);
        Routes.register(this);
    }

    /** Starts on 127.0.0.1 at a free port; returns the base URL with its trailing slash. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Where a file this server keeps is served from. */
    public String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] data = files.get(name);
                if (data == null && state.namesImage(name)) data = Placeholder.png(name);
                if (data == null) throw new Reply(404, "not found: " + path);
                String type = URLConnection.guessContentTypeFromName(name);
                send(exchange, 200, type == null ? "application/octet-stream" : type, data);
                return;
            }
            Call call = new Call(exchange);
            Route route = routes.get(call.method + " " + path);
            if (route == null) route = prefixRoute(call.method, path);
            if (route == null) throw new Reply(404, "not found: " + call.method + " " + path);
            Object result;
            synchronized (state) {
                result = route.handle(call);
            }
            if (result instanceof AdsRoutes.Page) {
                AdsRoutes.Page page = (AdsRoutes.Page) result;
                if (page.location != null) exchange.getResponseHeaders().set("Location", page.location);
                send(exchange, page.status, "text/html; charset=utf-8", page.html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (result instanceof Raw) {
                send(exchange, 200, "application/json; charset=utf-8", ((Raw) result).json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", envelope(200, result, true).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Reply reply) {
            send(exchange, reply.status, "application/json; charset=utf-8", envelope(reply.status, reply.getMessage(), false).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", envelope(500, "خطای سرور", false).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Routes registered with a trailing "*" match any path under that prefix (path parameters). */
    private Route prefixRoute(String method, String path) {
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith("*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** A body sent as it is, without the envelope. */
    public static class Raw {
        final String json;

        public Raw(String json) {
            this.json = json;
        }
    }

    private String envelope(int status, Object message, boolean success) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        JsonElement element = gson.toJsonTree(message);
        out.add("Message", element);
        out.addProperty("IsSuccess", success);
        if (success) out.add("Exception", null);
        else out.addProperty("Exception", String.valueOf(message));
        return gson.toJson(out);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Keeps an uploaded file and returns the URL it is served from. */
    public String keepFile(Part part, String prefix) {
        String name = prefix + "_" + (files.size() + 1) + (part.fileName != null && part.fileName.contains(".")
                ? part.fileName.substring(part.fileName.lastIndexOf('.')) : ".png");
        files.put(name, part.data);
        return fileUrl(name);
    }

    public static List<Object> list(Object... items) {
        List<Object> out = new ArrayList<>();
        for (Object item : items) out.add(item);
        return out;
    }

    /** Runs the server alone: prints its base URL and serves until killed. */
    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? args[0] : "stubs/server/seed.json");
        System.out.println("server stand-in at " + server.start());
    }
}

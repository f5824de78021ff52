// Stand-in for the ThanhDuoc app's REST server (the real one can't be had): a small HTTP server on localhost,
// JDK HttpServer + Gson only. This file is the HTTP plumbing: start/stop, request parsing (query, form,
// JSON body, multipart form data), the answer envelope, and GET /files/{id} for uploads.
// The endpoints are in Api.java, the data in Store.java (seeded from stubs/backend/seed.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    static final Path DEFAULT_SEED = Path.of("stubs/backend/seed.json");   // relative to the project's root

    /** A refused request: answered HTTP 200 with {"status":false,"code":code,"error":message}. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One multipart part; a file part has a filename. */
    static class Part {
        String name, filename, contentType;
        byte[] bytes;
    }

    /** A parsed request; the handlers read it through these helpers. */
    static class Req {
        String method, path;
        final List<String> vars = new ArrayList<>();         // the {id} path segments
        final Map<String, String> params = new HashMap<>();  // query + form + text parts
        final List<Part> parts = new ArrayList<>();
        JsonElement json;
        Store.User user;
        String token;

        String str(String name) {
            String v = params.get(name);
            return v == null || v.isBlank() ? null : v.trim();
        }

        Integer integer(String name) {
            String v = str(name);
            if (v == null) return null;
            try {
                return Integer.valueOf(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Giá trị của " + name + " không hợp lệ");
            }
        }

        int intOr(String name, int fallback) {
            Integer v = integer(name);
            return v == null ? fallback : v;
        }

        int page() {
            return Math.max(1, intOr("page", 1));
        }

        int limit() {
            int limit = intOr("limit", 20);
            return limit < 1 ? 20 : limit;
        }

        int var(int i) {
            try {
                return Integer.parseInt(vars.get(i));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "Không tìm thấy dữ liệu");
            }
        }
    }

    private final HttpServer server;
    private final Api api;

    private BackendServer(int port, Path seed) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(new Store(seed, "http://localhost:" + getPort()));
        server.createContext("/", this::handle);
        server.start();   // one dispatcher thread: requests are handled one at a time
    }

    /** Loads stubs/backend/seed.json (relative to the working directory) and listens on localhost:port. */
    public static BackendServer start(int port) {
        return start(port, DEFAULT_SEED);
    }

    public static BackendServer start(int port, Path seed) {
        try {
            return new BackendServer(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException("Backend stand-in: cannot start on port " + port + " with " + seed, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: java -cp gson.jar:classes backend.BackendServer [port=8080] [seed=stubs/backend/seed.json] */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = args.length > 1 ? Path.of(args[1]) : DEFAULT_SEED;
        BackendServer server = start(port, seed);
        System.out.println("ThanhDuoc backend stand-in listening on http://localhost:" + server.getPort()
                + "/ (seed " + seed.toAbsolutePath() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && ex.getRequestMethod().equals("GET")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Req r = parse(ex);
            JsonObject answer = new JsonObject();
            int http = 200;
            try {
                JsonElement data = api.handle(r);
                answer.addProperty("status", true);
                answer.addProperty("code", 200);
                answer.add("data", data);
            } catch (ApiError e) {
                if (e.code == 404 && e.getMessage() == null) http = 404;   // no such endpoint
                if (e.code == 405) http = 405;
                answer.addProperty("status", false);
                answer.addProperty("code", e.code);
                answer.addProperty("error", e.getMessage() != null ? e.getMessage() : "Không tìm thấy đường dẫn");
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.addProperty("status", false);
                answer.addProperty("code", 500);
                answer.addProperty("error", "Lỗi máy chủ, vui lòng thử lại sau");
            }
            send(ex, http, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        byte[] bytes = null;
        String type = null;
        try {
            synchronized (api) {
                bytes = api.store().files.get(Integer.parseInt(id));
                type = api.store().fileTypes.get(Integer.parseInt(id));
            }
        } catch (NumberFormatException ignored) {
            // not a file id
        }
        if (bytes == null) send(ex, 404, "text/plain; charset=utf-8", "Không tìm thấy tệp".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int http, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");   // the app's OkHttp has a cache: keep answers live
        ex.sendResponseHeaders(http, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (lower.startsWith("application/json") && body.length > 0) {
            try {
                r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new ApiError(400, "Dữ liệu gửi lên không hợp lệ");
            }
        } else if (lower.startsWith("multipart/")) {
            int b = lower.indexOf("boundary=");
            if (b >= 0) {
                String boundary = type.substring(b + "boundary=".length()).split(";")[0].replace("\"", "").trim();
                for (Part p : multipart(body, boundary)) {
                    r.parts.add(p);
                    if (p.name != null && p.filename == null) {
                        r.params.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
                    }
                }
            }
        }
        return r;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its parts, each with its headers. */
    static List<Part> multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            start += 2;                                                                         // CRLF after it
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next - 2;                                                                 // CRLF before the next
            int headerEnd = indexOf(body, crlf2, start);
            if (headerEnd < 0 || headerEnd > end) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            Part p = new Part();
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-type")) p.contentType = value;
                if (name.equals("content-disposition")) {
                    p.name = attribute(value, "name");
                    p.filename = attribute(value, "filename");
                }
            }
            p.bytes = Arrays.copyOfRange(body, contentStart, Math.max(contentStart, end));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend, which can't be had here: a small working replacement on the
 * JDK's HTTP server. Every endpoint string of res/values/strings.xml is a path under /api/; the
 * requests are read as the app's clients send them (form, flat JSON or multipart) and the answers
 * are shaped as they parse them, computed from what the app stored. Everything is kept in memory;
 * uploaded and generated files lie in a folder served under /files/ (the app's webServerURL). The
 * code lists, the current app version and the notices come from stubs/backend/seed.tsv.
 */
public class BackendServer {

    /** The port of apiServerURL and webServerURL in res/values/strings.xml. */
    public static final int PORT = 18089;

    /** One endpoint: the request's fields in, a Map, a List or null (an empty answer) out. */
    public interface Api {
        Object handle(Request request) throws IOException;
    }

    /** A request's text fields and its file part, if any. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public String fileName;
        public byte[] file;

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();
    public final Path files;

    public BackendServer(int port) throws IOException {
        files = Files.createTempDirectory("tdapp-files");
        seed(Paths.get("stubs/backend/seed.tsv"));
        AuthApis.register(this);
        ManholeApis.register(this);
        SmokeApis.register(this);
        WaterApis.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serveApi);
        http.createContext("/files/", this::serveFile);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(PORT);
        System.out.println("tdapp stand-in backend on http://127.0.0.1:" + PORT + "/api/");
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets the answer to an api and returns the one it replaces. */
    public Api on(String name, Api api) {
        return apis.put(name, api);
    }

    // - data ------------------------------------------------------------------------------------ //

    /** The rows of one table, created on first use. */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of a table whose field holds the value, or null. */
    public synchronized Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> row : table(table)) {
            if (value.equals(row.get(field))) return row;
        }
        return null;
    }

    /** The rows of a table whose field holds the value. */
    public synchronized List<Map<String, String>> select(String table, String field, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (value.equals(row.get(field))) rows.add(row);
        }
        return rows;
    }

    /** Adds a row of field, value pairs and returns it. */
    public synchronized Map<String, String> insert(String table, String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        table(table).add(row);
        return row;
    }

    /** A new 19-digit id: yyyyMMddHHmmss and five more digits. */
    public String newId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%05d", sequence.incrementAndGet() % 100000);
    }

    public static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static Map<String, Object> result(boolean ok, String reason) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("resultCode", ok ? "OK" : "NOK");
        map.put("resultReason", reason);
        return map;
    }

    private void seed(Path path) throws IOException {
        for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
            }
            table(cells[0]).add(row);
        }
    }

    // - HTTP ------------------------------------------------------------------------------------ //

    private void serveApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Api api = apis.get(name);
        byte[] body = readAll(exchange.getRequestBody());
        String answer;
        int status = 200;
        if (api == null) {
            status = 404;
            answer = "";
        } else {
            Request request = parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Object result;
            synchronized (this) {
                result = api.handle(request);
            }
            answer = result == null ? "" : Json.write(result);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        Path path = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!path.startsWith(files) || !Files.isRegularFile(path)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(path);
        String name = path.getFileName().toString().toLowerCase();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".csv") ? "text/csv; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Reads a form, flat JSON or multipart (boundary from the Content-Type) body. */
    static Request parse(String contentType, byte[] body) throws IOException {
        Request request = new Request();
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
            parseMultipart(request, body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                request.params.putAll(Json.readObject(text));
            } else if (!text.isEmpty()) {
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    request.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
        }
        return request;
    }

    private static void parseMultipart(Request request, byte[] body, byte[] boundary) throws IOException {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // the CRLF before the boundary
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.fileName = fileName;
                request.file = content;
            } else if (name != null) {
                // The app writes text parts with writeBytes and URL-encodes the non-ASCII ones.
                request.params.put(name, URLDecoder.decode(new String(content, StandardCharsets.ISO_8859_1), "UTF-8"));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) at = headers.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

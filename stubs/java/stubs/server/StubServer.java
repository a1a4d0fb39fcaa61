// Stands in for the courier app's backend (the real server cannot be had): a small HTTP server on
// the loopback address that answers the app's API envelope at /cserver/protocol, signs object
// storage requests at /cserver/osstoken, keeps uploaded objects, and offers /admin calls for tests.
//
// Start in-process: new StubServer(0).start(); getPort() tells the port. Alone:
//   mvn -B -q compile exec:java -Dexec.mainClass=stubs.server.StubServer [-Dexec.args="18080 stubs/server-data.json"]
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stubs.server.Api.*;

public final class StubServer {

    /** Secret of the object-storage signatures handed out by /cserver/osstoken. */
    static final String OSS_ACCESS_ID = "stub";
    private static final byte[] OSS_SECRET = "stub-oss-secret".getBytes(StandardCharsets.UTF_8);

    private final int requestedPort;
    private final Path dataFile;
    private final JsonObject seed;
    final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, StoredObject> objects = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;

    private static final class StoredObject {
        final byte[] data;
        final String contentType;

        StoredObject(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /** A server on the given loopback port (0 = any free port), seeded from stubs/server-data.json. */
    public StubServer(int port) {
        this(port, defaultDataFile());
    }

    public StubServer(int port, Path dataFile) {
        this.requestedPort = port;
        this.dataFile = dataFile;
        try {
            this.seed = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read server data " + dataFile, e);
        }
        store.load(seed);
        AccountHandlers.register(handlers);
        OrderHandlers.register(handlers);
        HemaHandlers.register(handlers);
        CmbcHandlers.register(handlers);
        MoneyHandlers.register(handlers);
        MiscHandlers.register(handlers);
    }

    /** The data file: system property stub.data, else stubs/server-data.json here or in a parent folder. */
    static Path defaultDataFile() {
        String p = System.getProperty("stub.data");
        if (p != null && !p.isEmpty()) {
            return Paths.get(p);
        }
        Path dir = Paths.get("").toAbsolutePath();
        for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParent()) {
            Path f = dir.resolve("stubs").resolve("server-data.json");
            if (Files.isRegularFile(f)) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server-data.json not found (set -Dstub.data=...)");
    }

    public synchronized StubServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 50);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/cserver/protocol", this::protocol);
        http.createContext("/cserver/osstoken", this::ossToken);
        http.createContext("/cserver/uploadImage", this::uploadImage);
        http.createContext("/cserver/updateWXRechargeOrderV2", this::wxNotify);
        http.createContext("/admin/", this::admin);
        http.createContext("/", this::objectStorage);
        http.start();
        System.out.println("[stub-server] listening on http://127.0.0.1:" + getPort() + " (data " + dataFile + ")");
        return this;
    }

    public int getPort() {
        return http == null ? requestedPort : http.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form the app's host settings take. */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** Back to the seed data (tests call this between cases, or POST /admin/reset). */
    public void reset() {
        synchronized (store) {
            store.load(seed);
            objects.clear();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 18080);
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        StubServer s = new StubServer(port, data).start();
        System.out.println("[stub-server] try: curl http://" + s.getHost() + "/admin/state");
        Thread.currentThread().join();
    }

    // ---- /cserver/protocol --------------------------------------------------------------------

    private void protocol(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            boolean gzipHeader = "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"));
            boolean gzipped = body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b;
            if (gzipped) {
                body = gunzip(body);
            }
            JsonObject reply = dispatch(new String(body, StandardCharsets.UTF_8).trim());
            byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            if (gzipped) {
                out = gzip(out);
                if (gzipHeader) {
                    ex.getResponseHeaders().set("Content-Encoding", "gzip");
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=UTF-8", gson.toJson(envelope("FAILED", "服务器错误: " + e, "")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Decodes one envelope, runs its action and encodes the reply envelope. */
    JsonObject dispatch(String text) {
        JsonObject env;
        try {
            if (text.startsWith("request=") || text.startsWith("json=")) {
                text = URLDecoder.decode(text.substring(text.indexOf('=') + 1), "UTF-8");
            }
            env = new JsonParser().parse(text).getAsJsonObject();
        } catch (Exception e) {
            return envelope("FAILED", "请求格式错误", "");
        }
        String action = str(env, "action");
        JsonObject mandatory = obj(env, "mandatoryRequest");
        JsonObject payload = new JsonObject();
        JsonElement r = env.get("request");
        try {
            if (r != null && r.isJsonObject()) {
                payload = r.getAsJsonObject();
            } else if (r != null && r.isJsonPrimitive() && !r.getAsString().trim().isEmpty()) {
                JsonElement p = new JsonParser().parse(r.getAsString());
                payload = p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
            }
        } catch (Exception e) {
            return envelope("FAILED", "请求内容格式错误", "");
        }
        Handler h = action == null ? null : handlers.get(action);
        synchronized (store) {
            Call call = new Call(action, mandatory, payload, store);
            JsonObject caller = call.meOrNull();
            Integer callerId = caller == null ? null : caller.get("id").getAsInt();
            if (h == null) {
                store.log(String.valueOf(action), callerId, payload, "unknown action");
                System.out.println("[stub-server] unknown action " + action);
                return envelope("FAILED", "不支持的操作: " + action, "");
            }
            try {
                JsonObject resp = h.handle(call);
                store.log(action, callerId, payload, "ok");
                System.out.println("[stub-server] " + action + " caller=" + callerId + " ok");
                return envelope("SUCCESSFUL", null, gson.toJson(resp == null ? new JsonObject() : resp));
            } catch (Fail f) {
                store.log(action, callerId, payload, "error " + f.code + " " + f.getMessage());
                System.out.println("[stub-server] " + action + " caller=" + callerId + " error " + f.code + " " + f.getMessage());
                return envelope("FAILED", null, gson.toJson(o("errorCode", f.code, "errorMessage", f.getMessage())));
            }
        }
    }

    private static JsonObject envelope(String status, String message, String response) {
        return o("mandatoryResponse", o("status", status, "message", message), "response", response);
    }

    // ---- object storage and its signatures ----------------------------------------------------

    /** Body = the string to sign; reply = the Authorization value "OSS id:base64(hmac-sha1)". */
    private void ossToken(HttpExchange ex) throws IOException {
        String toSign = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        send(ex, 200, "text/plain;charset=UTF-8", ("OSS " + OSS_ACCESS_ID + ":" + sign(toSign)).getBytes(StandardCharsets.UTF_8));
    }

    static String sign(String toSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(OSS_SECRET, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * PUT/GET/HEAD/DELETE of objects. Paths are /oss/{bucket}/{key} or /{bucket}/{key}; a Host of
     * the form {bucket}.{endpoint} puts the bucket in front of the path.
     */
    private void objectStorage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/oss/")) {
            path = path.substring(4);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null) {
            String h = host.replaceFirst(":\\d+$", "");
            if (h.indexOf('.') > 0 && !h.matches("[0-9.]+") && !h.equals("localhost")) {
                path = "/" + h.substring(0, h.indexOf('.')) + path;
            }
        }
        String key = path.replaceFirst("^/+", "");
        String method = ex.getRequestMethod();
        if (key.isEmpty()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Requests are stored, served and deleted here without looking at the Authorization
        // header, whereas OSS rejects a request to a private bucket whose "OSS id:signature" value
        // does not match the owner's key. A wrong or missing signature therefore still succeeds
        // against this stub.
        synchronized (store) {
            // A POST is kept like a PUT, with the raw body becoming the object under the path's
            // key. OSS instead treats a POST to a bucket as a multipart form upload, taking the
            // object key and file from form fields.
            if ("PUT".equals(method) || "POST".equals(method)) {
                byte[] data = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objects.put(key, new StoredObject(data, type == null ? "application/octet-stream" : type));
                System.out.println("[stub-server] stored object " + key + " (" + data.length + " bytes)");
                ex.getResponseHeaders().set("ETag", "\"" + md5Hex(data) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            } else if ("DELETE".equals(method)) {
                objects.remove(key);
                send(ex, 204, "text/plain", null);
            } else {
                StoredObject o = objects.get(key);
                if (o == null) {
                    send(ex, 404, "application/xml", ("<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
                } else {
                    ex.getResponseHeaders().set("ETag", "\"" + md5Hex(o.data) + "\"");
                    send(ex, 200, o.contentType, "HEAD".equals(method) ? null : o.data);
                }
            }
        }
    }

    /** Raw image bytes in, a bare CsUploadImageResponse out (no envelope). */
    private void uploadImage(HttpExchange ex) throws IOException {
        byte[] data = readAll(ex.getRequestBody());
        String query = ex.getRequestURI().getQuery();
        String type = query != null && query.startsWith("type=") ? query.substring(5) : "image";
        String key;
        synchronized (store) {
            key = "upload/" + type + "/" + now() + "-" + objects.size() + ".jpg";
            objects.put(key, new StoredObject(data, "image/jpeg"));
        }
        String url = "http://" + host(ex) + "/oss/" + key;
        send(ex, 200, "application/json;charset=UTF-8",
                gson.toJson(o("errorCode", 0, "photo", o("largeUrl", url, "smallUrl", url))).getBytes(StandardCharsets.UTF_8));
    }

    /** What WeChat would call after a payment: marks the recharge paid (out_trade_no in the body or query). */
    private void wxNotify(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getQuery();
        String tradeNo = find(body, "out_trade_no");
        if (tradeNo == null && query != null) {
            tradeNo = queryParam(query, "out_trade_no");
        }
        boolean ok;
        synchronized (store) {
            ok = tradeNo != null && MoneyHandlers.markPaid(store, o("outTradeNumber", tradeNo)) != null;
        }
        send(ex, 200, "text/xml", ("<xml><return_code><![CDATA[" + (ok ? "SUCCESS" : "FAIL") + "]]></return_code></xml>").getBytes(StandardCharsets.UTF_8));
    }

    private static String find(String xml, String tag) {
        int a = xml.indexOf("<" + tag + ">");
        int b = xml.indexOf("</" + tag + ">");
        if (a < 0 || b < a) {
            return null;
        }
        return xml.substring(a + tag.length() + 2, b).replace("<![CDATA[", "").replace("]]>", "").trim();
    }

    // ---- /admin -------------------------------------------------------------------------------

    private void admin(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/admin/".length());
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JsonObject in = new JsonObject();
        try {
            if (!body.isEmpty()) {
                in = new JsonParser().parse(body).getAsJsonObject();
            }
            if (query != null) {
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) {
                        in.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                    }
                }
            }
            String out;
            if (path.equals("reset")) {
                reset();
                out = gson.toJson(o("ok", true));
            } else if (path.equals("objects")) {
                synchronized (store) {
                    out = gson.toJson(objects.keySet());
                }
            } else {
                synchronized (store) {
                    out = gson.toJson(Admin.handle(store, path, in));
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            send(ex, f.code == 404 ? 404 : 400, "application/json;charset=UTF-8",
                    gson.toJson(o("error", f.getMessage())).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 400, "application/json;charset=UTF-8", gson.toJson(o("error", e.toString())).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- plumbing -----------------------------------------------------------------------------

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static String queryParam(String query, String name) {
        for (String kv : query.split("&")) {
            if (kv.startsWith(name + "=")) {
                return kv.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return readAll(in);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bos)) {
            out.write(data);
        }
        return bos.toByteArray();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the app's REST backend server: HTTPS on localhost (JDK HttpsServer), every request handed to Store.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String PASSWORD = "changeit";
    private static final Path TLS = Paths.get("target", "stub-tls").toAbsolutePath();

    private final Store store;
    private final HttpsServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port) throws Exception {
        try (InputStreamReader seed = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/seed.json"), UTF_8)) {
            store = new Store(seed);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (var in = Files.newInputStream(TLS.resolve("server.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts on the port (0 = a free one) and makes this JVM trust the server's certificate. */
    public static StubServer start(int port) throws Exception {
        Path trust = TLS.resolve("truststore.p12");
        if (!Files.exists(trust) || !Files.exists(TLS.resolve("server.p12"))) {
            Files.createDirectories(TLS);
            Files.deleteIfExists(TLS.resolve("server.p12"));
            Files.deleteIfExists(trust);
            keytool("-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", TLS.resolve("server.p12").toString(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "localhost", "-keystore", TLS.resolve("server.p12").toString(),
                    "-storepass", PASSWORD, "-file", TLS.resolve("server.cer").toString());
            keytool("-importcert", "-noprompt", "-alias", "localhost", "-file", TLS.resolve("server.cer").toString(),
                    "-storetype", "PKCS12", "-keystore", trust.toString(), "-storepass", PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return new StubServer(port);
    }

    public String url() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The deep links of the mails sent so far, oldest first. */
    public List<String> mails() {
        synchronized (store) {
            return new ArrayList<>(store.mails);
        }
    }

    /** A copy of one stored collection, e.g. "users", "traps", "events", "groups", "settings", "push", "tokens". */
    public JsonElement json(String collection) {
        synchronized (store) {
            JsonElement e = store.db.get(collection);
            return e == null ? null : e.deepCopy();
        }
    }

    /** Replaces one stored collection, as the backend's operator would (e.g. a workspace flag). */
    public void put(String collection, JsonElement value) {
        synchronized (store) {
            store.db.add(collection, value);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("stub-server truststore: " + TLS.resolve("truststore.p12") + " (password " + PASSWORD + ")");
        System.out.println("stub-server url: " + s.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
            JsonElement in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            if (!in.isJsonObject())
                throw new Store.ApiError(400, "bad_request");
            Map<String, String> q = new HashMap<>();
            String query = x.getRequestURI().getRawQuery();
            if (query != null)
                for (String p : query.split("&")) {
                    int i = p.indexOf('=');
                    if (i > 0)
                        q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
                }
            String auth = x.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Object r = store.handle(x.getRequestMethod(), x.getRequestURI().getPath(), q, in.getAsJsonObject(), token,
                    x.getRequestHeaders().getFirst("Accept-Language"));
            if (r instanceof String)
                type = "text/html; charset=utf-8";
            out = r.toString().getBytes(UTF_8);
        } catch (Store.ApiError e) {
            status = e.status;
            out = e.getMessage() == null ? new byte[0] : ("{\"error\":{\"code\":\"" + e.getMessage() + "\"}}").getBytes(UTF_8);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            status = 400;
            out = "{\"error\":{\"code\":\"bad_request\"}}".getBytes(UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = new byte[0];
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0)
            try (OutputStream os = x.getResponseBody()) {
                os.write(out);
            }
        x.close();
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), UTF_8);
        if (p.waitFor() != 0)
            throw new IOException("keytool failed: " + log);
    }
}

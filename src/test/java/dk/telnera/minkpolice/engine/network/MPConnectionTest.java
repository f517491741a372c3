/*
 * Runs MPConnection against a local HTTPS server that answers from a fixed table, to pin down how
 * doGet turns a status and body into ResponseData. A 200 keeps the raw body as output JSON, while
 * any other status, 201 included, leaves it null. For errors, the object is the error message if
 * there is one, else the error code, and any text goes to the error text. A non-JSON error body
 * gives no object, and a refused connection is reported as status 101.
 */
package dk.telnera.minkpolice.engine.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import dk.telnera.minkpolice.engine.model.ResponseData;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MPConnectionTest
    {
    /**
     * Each reply is a three-digit status, a space, then the body; the handler cuts at those fixed
     * offsets, so every entry must keep that form.
     */
    private static final Map<String, String> REPLIES = Map.of(
            "/ok", "200 {\"traps\":[]}",
            "/created", "201 {\"traps\":[]}",
            "/code", "401 {\"error\":{\"code\":\"invalid_credentials\"}}",
            "/text", "400 {\"error\":{\"code\":\"missing_parameters\",\"text\":\"Name is missing\"}}",
            "/message", "403 {\"error\":{\"code\":\"forbidden_access\",\"message\":\"No access\"}}",
            "/html", "502 <html>Bad gateway</html>");

    private HttpsServer server;

    /** A server answering each path with its reply above, over the replacement server's TLS certificate. */
    @Before
    public void startServer() throws Exception
        {
        StubServer.start(0).stop();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("target", "stub-tls", "server.p12")))
            {
            // The same password opens the store and unlocks its key, so the two must match.
            keys.load(in, "changeit".toCharArray());
            }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free loopback port, which is read back for setUrlServer.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", x ->
            {
            // Only paths listed in the table may be requested: any other path gives null here, and
            // the substring call then throws.
            String reply = REPLIES.get(x.getRequestURI().getPath());
            byte[] body = reply.substring(4).getBytes(UTF_8);
            // The exact body length is declared before writing, so the reply has a fixed length
            // instead of being chunked.
            x.sendResponseHeaders(Integer.parseInt(reply.substring(0, 3)), body.length);
            x.getResponseBody().write(body);
            x.close();
            });
        server.start();
        // The server address is set through a static call, so it holds for every MPConnection
        // built afterwards; the error test points it elsewhere later.
        MPConnection.setUrlServer("https://localhost:" + server.getAddress().getPort());
        }

    @After
    public void stopServer()
        {
        server.stop(0);
        }

    private static ResponseData get(String path)
        {
        return new MPConnection(RuntimeEnvironment.getApplication()).doGet(Uri.parse(path), null, "token");
        }

    @Test
    public void onlyStatus200IsSuccess()
        {
        ResponseData ok = get("/ok");
        assertEquals(200, ok.getHttpResult());
        // The expected text ends in a newline that the server never sent; it comes from the way
        // doGet reads the body.
        assertEquals("{\"traps\":[]}\n", ok.getOutputJson());
        ResponseData created = get("/created");
        assertEquals(201, created.getHttpResult());
        // A 201 counts as a failure, with neither output JSON nor an error object.
        assertNull(created.getOutputJson());
        assertNull(created.getObject());
        }

    @Test
    public void errorsAreMappedFromStatusAndErrorBody() throws Exception
        {
        ResponseData code = get("/code");
        assertEquals(401, code.getHttpResult());
        // A 401 with only an error code puts the code in the object and leaves the error text
        // null.
        assertEquals("invalid_credentials", code.getObject());
        assertNull(code.getErrorText());
        ResponseData text = get("/text");
        assertEquals("missing_parameters", text.getObject());
        assertEquals("Name is missing", text.getErrorText());
        // This error carries both a code and a message, and the message wins as the object.
        assertEquals("No access", get("/message").getObject());
        ResponseData html = get("/html");
        assertEquals(502, html.getHttpResult());
        assertNull(html.getObject());
        // A port that is bound and released at once is free but closed, so the next request has
        // its connection refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0))
            {
            closedPort = socket.getLocalPort();
            }
        MPConnection.setUrlServer("https://localhost:" + closedPort);
        ResponseData unreachable = get("/ok");
        // Here 101 is the connection's own marker for an unreachable server, not an HTTP reply.
        assertEquals(101, unreachable.getHttpResult());
        assertNull(unreachable.getObject());
        }
    }

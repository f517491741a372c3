/*
 * Sends JSON requests over HTTPS to a REST server and wraps each outcome in a ResponseData. The
 * public doGet, doPost, doPut and doDelete methods all funnel into connectToServer. That method
 * opens a connection with auth, language and user-agent headers, writes an optional UTF-8 body and
 * reads either the success body or the server's JSON error. Any exception is then mapped to a
 * result code by errorHandling. The server base and DomainID header are static state shared by
 * every instance, so setUrlServer and setDomainId must be called before the first request.
 */
package dk.telnera.minkpolice.engine.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.model.ResponseData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance only keeps a Context, which is used to build the User-Agent header; everything
 * else a request needs comes from the arguments or the static server and domain fields.
 */
public class MPConnection
    {
    /**
     * Only this status makes connectToServer read the response body; every other code goes through
     * the error-body parser.
     */
    public static final int CONNECTION_STATUS_SUCCESS = 200;

    /**
     * May stay null, in which case requests are sent without a custom User-Agent.
     */
    private Context context = null;

    /**
     * Endpoint paths, relative to the server base, which callers put into the Uri they pass in;
     * openUrlConnection appends uri.toString() directly to URL_SERVER.
     */
    public static final String URL_EVENT = "/event";
    public static final String URL_TRAPS = "/traps";
    public static final String URL_CATCH = "/catches";
    public static final String URL_WORKSPACE = "/workspace";
    public static final String URL_WORKSPACES = "/workspaces";
    public static final String URL_GROUPS = "/groups";
    public static final String URL_USER = "/user";
    public static final String URL_HISTORY = "/history";
    public static final String URL_SETTINGS = "/settings";
    public static final String URL_PUSH = "/push";
    public static final String URL_TRAPSOVERVIEW = "/trapsoverview";
    public static final String URL_STATS_CATCHES = "/statscatches";
    public static final String URL_STATS_ALARMS = "/statsAlarms";
    public static final String URL_CONFIRM_CHANGE_PASSWORD = "/changePassword";
    public static final String URL_CONFIRM_USER = "/confirmUser";
    public static final String URL_CONFIRM_EMAIL = "/confirmEmail";
    public static final String URL_RESET_PASSWORD = "/resetPassword";
    public static final String URL_AUTH = "/auth";
    public static final String URL_MAP_TRAPS = "/maptraps";
    public static final String URL_TRAP_INFO = "/trapinfo";

    // Server urls
    public static final String URL_SERVER_1 = "https://api.brand-a.example";
    public static final String URL_SERVER_2 = "https://api.test.brand-a-dk.example";
    public static final String URL_SERVER_3 = "https://api.brand-b.example";
    public static final String URL_SERVER_4 = "https://api.sub.test.brand-a-dk.example";

    /**
     * Only URL_BASE and URL_BASE_TEST are consulted by NullHostNameVerifier; URL_SERVER itself has
     * to be set through setUrlServer.
     */
    public static final String URL_BASE = URL_SERVER_1;
    public static final String URL_BASE_TEST = "https://api.test.brand-a.example";

    /**
     * Candidate values for setDomainId, which are sent unchanged as the DomainID request header.
     */
    public static final String DOMAIN_ID_MINKPOLICE = "brand-a.example";
    public static final String DOMAIN_ID_TRAPSENSOR = "brand-c.example";

    // Define url parameters
    public static final String OFFSET_FIELD = "offset";
    /**
     * Query parameter names that callers use when building request Uris.
     */
    public static final String GROUP_ID_FIELD = "group_id";
    public static final String TIME_FROM_FIELD = "time_from";
    public static final String TIME_TO_FIELD = "time_to";
    public static final String IS_ACTIVE_FIELD = "is_active";
    public static final String HISTORY_ID_FIELD = "history_id";
    public static final String SNAPSHOT_ID_FIELD = "snapshot_id";
    public static final String TRAP_ID_FIELD = "trap_id";
    public static final String EVENT_NAME_FIELD = "event_name";

    /**
     * Static, so one setUrlServer call redirects every MPConnection instance. If it is never set,
     * the string concatenation produces a URL starting with "null", and the URL constructor's
     * MalformedURLException is handled as an IOException, giving result 101.
     */
    private static String URL_SERVER;

    /**
     * Shared across instances like URL_SERVER; it is sent as-is, so a null value reaches
     * setRequestProperty unchanged.
     */
    private static String DOMAIN_ID;


    public MPConnection(Context context)
        {
        this.context = context;
        }


    /**
     * Accepts a TLS hostname only when it exactly equals the host of URL_BASE or URL_BASE_TEST.
     * Any other host, including one selected through setUrlServer, fails verification and the
     * request ends in the IOException branch of errorHandling.
     */
    public static class NullHostNameVerifier implements
            HostnameVerifier
        {

        @Override
        public boolean verify(String hostname,
                              SSLSession session)
            {
            if (hostname == null)
                {
                return false;
                }
            boolean result = false;
            try
                {
                // The hosts are parsed on every call rather than cached; a MalformedURLException
                // leaves result false, so parsing failures reject the host.
                URL prodUrl = new URL(URL_BASE);
                URL testUrl = new URL(URL_BASE_TEST);
                // The comparison uses String.equals, so it is case-sensitive and has no wildcard
                // or subdomain matching.
                if (hostname.equals(prodUrl.getHost()) ||
                        (hostname.equals(testUrl.getHost())))
                    {
                    result = true;
                    }

                }
            catch (MalformedURLException e)
                {
                // The constant urls are well formed
                }
            return result;
            }
        }

    private SSLContext initCertificate()
        {
        SSLContext ret = null;
        Certificate certificate = getCertificate();
        if (certificate != null)
            {
            TrustManagerFactory trustManagerFactory =
                    getTrustManagerFactory(certificate);
            if (trustManagerFactory != null)
                {
                try
                    {
                    ret = SSLContext.getInstance("TLS");
                    ret.init(null,
                                       trustManagerFactory.getTrustManagers(),
                                       null);
                    }
                catch (NoSuchAlgorithmException e)
                    {
                    e.printStackTrace();
                    }
                catch (KeyManagementException e)
                    {
                    e.printStackTrace();
                    }
                }
            }
        return ret;
        }


    private TrustManagerFactory getTrustManagerFactory(Certificate caCert)
        {
        TrustManagerFactory ret = null;

        String keyStoreType = KeyStore.getDefaultType();
        String defaultAlgorithm =
                TrustManagerFactory.getDefaultAlgorithm();

        try
            {
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca",
                                         caCert);

            ret = TrustManagerFactory.getInstance(defaultAlgorithm);
            if (ret == null)
                {
                return null;
                }
            ret.init(keyStore);

            }
        catch (KeyStoreException e)
            {
            e.printStackTrace();
            }
        catch (CertificateException e)
            {
            e.printStackTrace();
            }
        catch (NoSuchAlgorithmException e)
            {
            e.printStackTrace();
            }
        catch (IOException e)
            {
            e.printStackTrace();
            }
        return ret;
        }


    private Certificate getCertificate()
        {
        Certificate ret = null;
        InputStream is = null;
        try
            {
            CertificateFactory factory =
                    CertificateFactory.getInstance("X.509");

            is = context.getAssets().open("certificate/test.minkpolice.dk");

            if (factory != null)
                {
                if (is != null)
                    {
                    ret = factory.generateCertificate(is);
                    }
                }
            }
        catch (CertificateException e)
            {
            e.printStackTrace();
            }
        catch (IOException e)
            {
            e.printStackTrace();
            }
        finally
            {
            try
                {
                if (is != null)
                    {
                    is.close();
                    }
                }
            catch (IOException e)
                {
                e.printStackTrace();
                }
            }
        return ret;
        }


    /**
     * Builds but does not connect the request. The connection is only made later, by outputData or
     * getResponseCode, so every header must be set here first.
     */
    private HttpsURLConnection openUrlConnection(Uri uri,
                                                 String method,
                                                 String token,
                                                 boolean setupOutput) throws IOException
        {
        HttpsURLConnection conn = null;
        // uri must be a relative path plus query, for example "/traps?offset=20", which yields
        // URL_SERVER + "/traps?offset=20".
        String urlString = URL_SERVER + uri.toString();
        URL url = new URL(urlString);

        // The cast throws ClassCastException if URL_SERVER uses plain http; errorHandling then
        // records result 0.
        conn = (HttpsURLConnection) url.openConnection();
        String devLanguage = null;
        Locale defaultLocale = Localizer.getDefaultLocale();
        if (defaultLocale != null)
            {
            if (defaultLocale.toString() != null)
                {
                // Locale.toString uses underscores, so Locale("da","DK") gives "da_DK", which
                // becomes the header value "da-DK".
                devLanguage = defaultLocale.toString().replace("_",
                                                               "-");
                }
            }

        if (devLanguage == null)
            {
            devLanguage = "en-US";      // fall back language, if unknown
            }

        conn.setRequestMethod(method);
        conn.setDoInput(true);

        // 10sec
        conn.setConnectTimeout(10000);
        // Both timeouts are in milliseconds and apply separately, so a slow server can take up to
        // 10 s to connect plus 10 s per blocking read.
        conn.setReadTimeout(10000);
        // A null token has already been replaced with "" by connectToServer, so the header is then
        // just "Bearer " with nothing after it.
        conn.setRequestProperty("Authorization",
                                "Bearer " + token);

        conn.setRequestProperty("Content-Type",
                                "application/json");

        conn.setRequestProperty("Accept",
                                "application/json");

        conn.setRequestProperty("DomainID",
                                DOMAIN_ID);

        conn.setRequestProperty("Accept-Language",
                                devLanguage);

        // Must run before the connection is made, because headers cannot be changed once the
        // request has been sent.
        setRequestPropertiesUSerAgent(conn);


        if (setupOutput)
            {
            conn.setDoOutput(true);
            // Zero asks for the default chunk size, so the body is streamed in chunks instead of
            // being buffered to compute Content-Length.
            conn.setChunkedStreamingMode(0);
            }

        return conn;
        }

    /**
     * Sets User-Agent to the app label, a slash, the version code and the system http.agent
     * property. If the context, package manager or package info is missing, the header is skipped.
     */
    private void setRequestPropertiesUSerAgent(HttpsURLConnection conn)
        {
        try
            {
            if (context != null)
                {
                PackageManager pManager = context.getPackageManager();
                if (pManager != null)
                    {
                    PackageInfo pInfo = pManager.getPackageInfo(context.getPackageName(),
                                                                0);
                    if (pInfo != null)
                        {
                        // Format: <app name>/<version code> <system http agent>
                        String appName = context.getResources().getString(pInfo.applicationInfo.labelRes);

                        // For example, a label "App", version code 42 and agent "Dalvik/2.1.0"
                        // give "App/42 Dalvik/2.1.0".
                        String arg = appName + "/" + pInfo.versionCode +
                                " " + System.getProperty("http.agent");

                        conn.setRequestProperty("User-Agent",
                                                arg);
                        }
                    }
                }
            }
        catch (PackageManager.NameNotFoundException e)
            {
            e.printStackTrace();
            }
        }

    // Sends the request; jsonData, when not null, is written as the request body.
    private ResponseData connectToServer(String method,
                                         Uri uri,
                                         String jsonData,
                                         String token)
        {
        ResponseData ret = null;
        int responseCode = 0;
        StringBuilder response = null;
        // A null uri is the only case that returns null; every other path returns a ResponseData,
        // even on failure.
        if (uri == null)
            {
            return null;
            }
        if (token == null)
            {
            token = "";
            }

        HttpsURLConnection connection = null;
        // Created before the try block so errorHandling can still fill it in when opening or
        // sending fails.
        ret = new ResponseData();
        String log = "";
        try
            {

            log = "Url: " + URL_SERVER + uri.toString() +
                    "\n";
            log += "DomainID: " + getDomainId() +
                    "\n";
            log += "Method: " + method +
                    "\n";
            // Only the body length is logged, not its content.
            log += "Output data: " + (jsonData != null ? jsonData.length() + " chars" : null) + "\n";
            // Whether jsonData is null decides if output is enabled and a body is written,
            // independent of the HTTP method.
            if (jsonData != null)
                {
                connection = openUrlConnection(uri,
                                               method,
                                               token,
                                               true);
                // Accept only the known API hosts
                connection.setHostnameVerifier(new NullHostNameVerifier());

                outputData(connection,
                           jsonData);
                }
            else
                {
                connection = openUrlConnection(uri,
                                               method,
                                               token,
                                               false);
                // Accept only the known API hosts
                connection.setHostnameVerifier(new NullHostNameVerifier());
                }


            // Blocks until the request is sent and a status line is read; an exception thrown here
            // leaves httpResult at 0, which is what errorHandling checks.
            responseCode = connection.getResponseCode();

            ret.setHttpResult(responseCode);

            log += "Response code: " + responseCode + "\n";

            // Only exactly 200 counts as success; for example, 201 or 204 is treated as an error
            // and its error stream is parsed.
            if (responseCode == CONNECTION_STATUS_SUCCESS)
                {
                response = getResponseBody(connection);
                log = log + "Response data: " + response.length() + " chars";

                ret.setOutputJson(response.toString());
                }
            else
                {
                // If the error body is not the expected JSON, the JSONException lands in the catch
                // block. Because httpResult is already set, errorHandling then changes nothing and
                // the object stays unset.
                getErrorCode(ret,
                             connection);
                log += "Response error: " + ret.getObject();
                }
            }
        catch (Exception e)
            {
            e.printStackTrace();
            // Only runs the mapping logic when no status code was recorded, so failures after
            // getResponseCode keep the real HTTP code.
            errorHandling(e,
                          connection,
                          ret);
            }
        finally
            {
            // Logged in finally so partial information, such as the URL and method, is written
            // even when the request fails.
            Log.i("MPConnection",
                  log);

            if (connection != null)
                {
                connection.disconnect();
                }
            }
        return ret;
        }

    /**
     * Passing a non-null jsonData still makes the request send a body; there is no separate
     * no-body overload for GET.
     */
    public ResponseData doGet(Uri uri,
                              String jsonData,
                              String token)
        {
        return this.connectToServer("GET",
                                    uri,
                                    jsonData,
                                    token);
        }

    public ResponseData doPost(Uri uri,
                               String jsonData,
                               String token)
        {
        return this.connectToServer("POST",
                                    uri,
                                    jsonData,
                                    token);
        }

    public ResponseData doPut(Uri uri,
                              String jsonData,
                              String token)
        {
        return this.connectToServer("PUT",
                                    uri,
                                    jsonData,
                                    token);
        }

    public ResponseData doDelete(Uri uri,
                                 String jsonData,
                                 String token)
        {
        return this.connectToServer("DELETE",
                                    uri,
                                    jsonData,
                                    token);
        }

    // Same as above but without data
    public ResponseData doDelete(Uri uri,
                                 String token)
        {
        // Same as the three-argument doDelete with jsonData set to null, so no output stream is
        // opened.
        return this.connectToServer("DELETE",
                                    uri,
                                    null,
                                    token);
        }


    /**
     * Expects a body like {"error":{"code":"X","message":"Y","text":"Z"}}. A missing "error"
     * object or "code" key throws JSONException even when "message" exists.
     */
    private void getErrorCode(ResponseData ret,
                              HttpURLConnection connection) throws IOException, JSONException
        {
        StringBuilder response = getResponseError(connection);

        JSONObject jsonO = new JSONObject(response.toString());
        JSONObject jsonError = jsonO.getJSONObject("error");
        String errorCode = jsonError.getString("code");

        if (jsonError.has("text"))
            {
            ret.setErrorText(jsonError.getString("text"));
            }

        // The message, when present, takes priority over the code as the result object; for
        // example, code "E1" with message "Bad input" stores "Bad input".
        if (jsonError.has("message"))
            {
            String errorMessage = jsonError.getString("message");
            ret.setObject(errorMessage);
            }
        else
            {
            ret.setObject(errorCode);
            }
        }


    /**
     * Maps an exception to a synthetic result code only when ret.getHttpResult() is still 0,
     * meaning no status line was read. Otherwise ret is left as it was.
     */
    public void errorHandling(Exception e,
                              HttpURLConnection connection,
                              ResponseData ret)
        {
        int responseCode;
        // The ordering of the instanceof checks matters: SocketException is an IOException, so it
        // must be tested before the general IOException branch.
        if (ret.getHttpResult() == 0)
            {
            if (e instanceof NullPointerException)
                {
                ret.setObject(null);
                }
            else if (e instanceof JSONException)
                {
                ret.setHttpResult(100);
                // Faulty json
                ret.setObject(null);
                }
            else if (e instanceof JsonSyntaxException)
                {
                ret.setHttpResult(100);
                // Faulty json
                ret.setObject(null);
                }
            else if (e instanceof SocketException)
                {
                // Starts at 101 and is replaced by any status the connection can still report.
                // Since httpResult is 0 here, any non-zero code wins, for example 503 instead of
                // 101.
                int modResult = 101;
                try
                    {
                    if (connection != null)
                        {
                        responseCode = connection.getResponseCode();
                        // getResponseCode may itself throw when the connection never completed;
                        // that is caught below and 101 is kept.
                        if (responseCode != ret.getHttpResult())
                            {
                            modResult = responseCode;
                            }
                        }
                    }
                catch (Exception ex)
                    {
                    ex.printStackTrace();
                    }

                ret.setHttpResult(modResult);
                // No internet connection
                ret.setObject(null);
                }
            else if (e instanceof IOException)
                {
                // Covers timeouts, TLS and hostname failures, and MalformedURLException, using the
                // same code recovery as the socket branch.
                int modResult = 101;
                try
                    {
                    if (connection != null)
                        {
                        responseCode = connection.getResponseCode();
                        if (responseCode != ret.getHttpResult())
                            {
                            modResult = responseCode;
                            }
                        }
                    }
                catch (Exception ex)
                    {
                    ex.printStackTrace();
                    }

                ret.setHttpResult(modResult);
                // Error communicating with server
                ret.setObject(null);
                }
            else
                {
                // Also reached for NullPointerException's siblings such as ClassCastException; the
                // result stays 0 with a null object.
                ret.setHttpResult(0);
                // Unknown error
                ret.setObject(null);
                }
            }
        }


    /**
     * When the server sent no error body, getErrorStream can return null and the reader
     * construction throws. In that case httpResult is already set, so errorHandling leaves ret
     * unchanged.
     */
    private StringBuilder getResponseError(HttpURLConnection connection) throws IOException
        {
        StringBuilder output = new StringBuilder();
        String line = "";

        if (connection != null)
            {
            InputStream errorStream = connection.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));

            while ((line = reader.readLine()) != null)
                {
                // A newline is appended after every line, including the last, so a body "a" plus
                // "b" comes back as "a\nb\n" with 4 characters.
                output.append(line).append("\n");
                }
            reader.close();
            }
        return output;
        }


    /**
     * Reads the success body the same way as getResponseError, using the platform default charset,
     * unlike outputData which writes UTF-8.
     */
    private StringBuilder getResponseBody(HttpURLConnection connection) throws IOException
        {
        StringBuilder output = new StringBuilder();

        String line = "";

        if (connection != null)
            {
            // Only called after a 200 status, so getInputStream does not throw for an HTTP error
            // status here.
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            while ((line = reader.readLine()) != null)
                {
                output.append(line).append("\n");
                }
            reader.close();
            }
        return output;
        }


    private void outputData(URLConnection connection,
                            String data) throws IOException
        {
        // The request body is encoded as UTF-8 to match the application/json Content-Type header.
        BufferedWriter reader = new BufferedWriter(
                new OutputStreamWriter(connection.getOutputStream(),
                                       "UTF-8"));

        reader.write(data);
        reader.flush();
        // Closing the writer also closes the connection's output stream, which completes the
        // chunked body before getResponseCode is called.
        reader.close();
        }

    /**
     * Returns the value last given to setDomainId, or null before any call.
     */
    public static String getDomainId()
        {
        return DOMAIN_ID;
        }


    /**
     * Affects all later requests from every instance, including ones built on other threads,
     * because the field is static.
     */
    public static void setDomainId(String domainId)
        {
        DOMAIN_ID = domainId;
        }


    public static String getUrlServer()
        {
        return URL_SERVER;
        }


    /**
     * The value is used verbatim as a prefix, so it should have no trailing slash; for example, a
     * base ending in "/" plus "/traps" would produce "//traps".
     */
    public static void setUrlServer(String urlServer)
        {
        URL_SERVER = urlServer;
        }


    }

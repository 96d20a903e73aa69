/*
 * Sends HTTP requests through HttpURLConnection and wraps each reply in an HttpResponse, and also
 * reads JSON values leniently and reports the environment uid. request applies timeouts, a user
 * agent from AnalyticsHub, gzip acceptance and caller headers, picks the verb from a numeric code
 * and writes any body. It then records the status, message, headers and Location before opening
 * the body stream. The caller owns the returned response and must read its stream and call
 * disconnect; on any exception the error text is appended to the message builder and rethrown.
 */
package app.util2;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import app.core.services.AnalyticsHub;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Tries the key as an array, then as an object wrapped in a one-element array, then as a
     * string wrapped the same way. A missing key, or a null json, yields an empty array instead of
     * an exception.
     */
    public static JSONArray getArray(JSONObject json, String str) {
        try {
            return json.getJSONArray(str);
        } catch (Exception unused) {
            try {
                return new JSONArray().put(json.getJSONObject(str));
            } catch (Exception unused2) {
                try {
                    return new JSONArray().put(json.getString(str));
                } catch (Exception unused3) {
                    return new JSONArray();
                }
            }
        }
    }

    public static HttpResponse httpGet(String str) throws Exception {
        // Code 1 selects GET, with the default timeout and redirects followed; the fresh builder
        // means the response message is dropped.
        return request(str, null, 1, new StringBuilder(), null, null, true);
    }

    /**
     * Method codes are 1 GET, 2 POST, 3 PUT and 4 DELETE; any other code keeps the connection's
     * default verb but still takes the body-writing branch.
     */
    public static HttpResponse request(String url, String postData, int method, StringBuilder responseMessage, Integer timeout, Map<String, String> headers, boolean followRedirects) throws Exception {
        int statusCode;
        HttpURLConnection connection;
        String charset;
        HttpResponse response = new HttpResponse();
        try {
            if (timeout == null) {
                // Null falls back to 10000 ms, which is used for both the connect and the read
                // timeout.
                timeout = 10000;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            String userAgent = AnalyticsHub.getEnvironmentInfo().getUserAgentName();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Accept-Encoding", "gzip");

            if (headers != null && !headers.isEmpty())
                for (Map.Entry<String, String> entry : headers.entrySet())
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
            if (method == 1) {
                connection.setRequestMethod("GET");
            } else if (method == 4) {
                connection.setRequestMethod("DELETE");
            } else {
                if (method == 2) {
                    connection.setRequestMethod("POST");
                } else if (method == 3) {
                    connection.setRequestMethod("PUT");
                }

                // Only URLs containing ".jsp" get a form-encoded Content-Type; other bodies go out
                // with no explicit type.
                if (url.contains(".jsp")) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }

                if (postData != null) {
                    connection.setDoOutput(true);
                    // Chunk length 0 asks for the default chunk size, so the body streams without
                    // a declared Content-Length.
                    connection.setChunkedStreamingMode(0);
                    OutputStream os = connection.getOutputStream();
                    OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
                    osw.write(postData);
                    osw.flush();
                    osw.close();
                    os.close();
                }
            }
            int statusCode2 = connection.getResponseCode();//server status code
            // Separates this message from earlier ones when a builder is reused, e.g. "OK"
            // followed by "Not Found" becomes "OK;Not Found".
            if (responseMessage.length() != 0) {
                responseMessage.append(';');
            }
            responseMessage.append(connection.getResponseMessage());
            response.connection = connection;
            response.responseCode = statusCode2;
            statusCode = statusCode2;
            charset = connection.getResponseMessage();
            String contentEncoding = connection.getHeaderField("Content-Encoding");
            response.location = connection.getHeaderField("Location");
            response.headers = connection.getHeaderFields();
            String contentType = connection.getHeaderFields().get(null).get(0);
            int contentLength = connection.getContentLength();

            // Error responses leave the stream unset
            if (statusCode >= 400) {
                connection.getErrorStream();
            } else if (connection.getContentEncoding() != null && connection.getContentEncoding().equalsIgnoreCase("gzip")) {
                // Decompresses the body when the server answers with gzip, which the
                // Accept-Encoding header allows.
                response.stream = new GZIPInputStream(connection.getInputStream());
            } else {
                response.stream = new BufferedInputStream(connection.getInputStream());
            }

        } catch (Exception e) {
            // disconnect acts only once response.connection has been set, which happens after the
            // status code is read.
            response.disconnect();
            responseMessage.append(e);
            throw e;
        }
        return response;
    }

    /**
     * Returns the literal text "null" when no uid is known, so callers get a string and need no
     * null check.
     */
    public static String getUid2() {
        String uid = AnalyticsHub.getEnvironmentInfo().getUid();
        return uid != null ? uid : "null";
    }
}

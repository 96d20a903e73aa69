/*
 * Carries the result of one HTTP request: the open connection, its body stream, headers, Location
 * value and status code, so callers can read the body and later release the connection.
 */
package app.util2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    public InputStream stream;
    public HttpURLConnection connection;
    public Map<String, List<String>> headers;
    public String location;
    public int responseCode;

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
            // Clearing the field makes a second disconnect call do nothing.
            connection = null;
        }
    }
}

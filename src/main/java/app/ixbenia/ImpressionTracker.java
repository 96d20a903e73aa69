/*
 * Follows click URLs through HTTP redirects and sends impression reports. resolveRedirects
 * requests each hop itself, reads the Location header and stops at store links, apk links, a hop
 * limit or the first non-redirect reply. sendImpressions either sends a JSON batch or does a GET,
 * and logs failures instead of throwing them. The pendingOffers list is the shared queue that
 * PendingImpressionsFlush drains and clears while holding the list's lock, so code adding to it
 * must lock the same list.
 */
package app.ixbenia;

import com.ixtenix.ixbenia.data.GWOfferData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.util2.AppLog;
import app.util2.HttpUtil;

public class ImpressionTracker {
    /**
     * Queue of offers whose impressions are not sent yet; PendingImpressionsFlush empties it while
     * synchronized on this list.
     */
    public List<GWOfferData> pendingOffers = new ArrayList(20);

    /**
     * Follows redirects by hand (at most five hops) and stops early at store links or, if asked, at an apk link.
     */
    public String resolveRedirects(String inputUrl, boolean followApk, boolean followMore) throws IOException {
        URL url = null;
        for (int i = 0; i < 5; i++) {
            // url starts as null, so the first pass parses inputUrl as an absolute URL; later
            // passes resolve a relative Location against the previous hop's URL.
            url = new URL(url, inputUrl);
            // With followMore false the loop returns the URL of the second hop without requesting
            // it. For example, a 302 from the click URL at i=0 makes i=1 return the resolved
            // Location.
            if (i > 0 && !followMore) {
                AppLog.debug("BackendCommunication", String.format("Resolved our click uro to: '%s'", url));
                return url.toString();
            }
            URLConnection connection = url.openConnection();
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setConnectTimeout(30000);
                httpConnection.setReadTimeout(30000);
                // Redirects are turned off so that each 3xx reply's Location header can be checked
                // here before it is followed.
                httpConnection.setInstanceFollowRedirects(false);
                try {
                    AppLog.debug("BackendCommunication", String.format("Connecting to '%s'...", inputUrl));
                    int responseCode = 0;
                    try {
                        httpConnection.connect();
                        responseCode = httpConnection.getResponseCode();
                    } catch (IOException e) {
                        // Only an "Unknown protocol" failure (such as a redirect to a non-http
                        // scheme) still reads the response code; other failures are rethrown.
                        if (e.getMessage() == null || !e.getMessage().startsWith("Unknown protocol")) {
                            AppLog.log("New Exception");
                            throw e;
                        } else {
                            responseCode = httpConnection.getResponseCode();
                        }
                    }
                    // Any 4xx or 5xx status ends resolution with an IOException, which reaches the
                    // caller.
                    if (responseCode >= 400) {
                        AppLog.log("New Exception");
                        throw new IOException("HTTP error " + responseCode + " for " + inputUrl);
                    }
                    String nextUrl = httpConnection.getHeaderField("Location");
                    AppLog.debug("BackendCommunication", "Next URL: " + nextUrl);
                    // A blank Location leaves inputUrl unchanged, so the checks below test the URL
                    // that was just requested.
                    if (!IxbeNiaUtils.isNotBlank(nextUrl)) {
                        AppLog.debug("BackendCommunication", String.format("No more redirection. Last URL: '%s'", inputUrl));
                    } else {
                        inputUrl = nextUrl.trim();
                    }
                    if (inputUrl.contains("bee7stopdeeplinking")) {
                        throw new IOException("Redirecting canceled");
                    }
                    try {
                        // Store links are returned as given, without being resolved against url.
                        // Parsing a custom scheme can throw, and the empty catch then moves on to
                        // the next check.
                        if (inputUrl.startsWith("market://") || "play.google.com".equals(new URL(url, inputUrl).getHost())) {
                            AppLog.debug("BackendCommunication", String.format("Got known redirect URL: '%s'", inputUrl));
                            return inputUrl;
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (inputUrl.startsWith("amzn://") || "www.amazon.com".equals(new URL(url, inputUrl).getHost())) {
                            AppLog.debug("BackendCommunication", String.format("Got known redirect URL: '%s'", inputUrl));
                            return inputUrl;
                        }
                    } catch (Exception e) {
                    }
                    // For a 3xx reply the loop goes on with the new inputUrl. Only a 2xx reply
                    // reaches the apk and final returns below.
                    if (responseCode >= 300) {
                        continue;
                    }
                    if (followApk && inputUrl.endsWith(".apk")) {
                        AppLog.debug("BackendCommunication", String.format("Got known apk URL: '%s'", inputUrl));
                        return new URL(url, inputUrl).toString();
                    }
                    AppLog.debug("BackendCommunication", String.format("No more redirection for URL: '%s'", inputUrl));
                    return new URL(url, inputUrl).toString();
                } finally {
                    // Runs on every exit from the hop, including the early returns and the throws.
                    httpConnection.disconnect();
                }
            } else {
                throw new MalformedURLException("Url is not http: " + inputUrl);
            }
        }
        // After five redirects the last Location is returned, resolved against the last URL but
        // never requested.
        AppLog.debug("BackendCommunication", String.format("Max redirects '%s' reached. Last URL: '%s'", 5, inputUrl));
        return new URL(url, inputUrl).toString();
    }

    /**
     * A non-null array is sent as text through HttpUtil.request, and null means a plain
     * HttpUtil.httpGet. Callers run on worker threads and only learn of failures through the log.
     */
    public void sendImpressions(String url, JSONArray jsonArray) {
        try {
            AppLog.debug("BackendCommunication", "Sending impressions to " + url);
            StringBuilder result = new StringBuilder();
            if (jsonArray != null) {
                HttpUtil.request(url, jsonArray.toString(), 2, result, null, null, true);
            } else {
                HttpUtil.httpGet(url);
            }
        } catch (Exception e) {
            AppLog.error("BackendCommunication", "Failed to send impressions", e);
        }
    }
}

/*
 * Builds the app section of a bid request as a string-keyed map, with the publisher's name and
 * domain nested in their own map under publisher.
 */
package app.rtb;

import java.util.HashMap;

public class AppInfo extends HashMap<String, Object> {

    public AppInfo(RequestHolder requestHolder, String bundle, String domain, String appName, String publisherName, String publisherDomain, String appVersion) {
        super();

        // The bundle value is stored under both id and bundle.
        put("id", bundle);
        put("bundle", bundle);
        put("domain", domain);
        put("name", appName);
        put("publisher", new HashMap<String, Object>() {
            {
                put("name", publisherName);
                put("domain", publisherDomain);
            }
        });
        put("ver", appVersion);
    }
}

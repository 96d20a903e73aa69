/*
 * Builds the device section of a bid request as a map from the given values, boxing the int
 * arguments and nesting the country code in a geo map; manufacturer is stored under make.
 */
package app.rtb;

import java.util.HashMap;

public class DeviceInfo extends HashMap<String, Object> {

    private final String country;

    public DeviceInfo(RequestHolder requestHolder, String os, String ifa, String hwv, int h, int w, int ppi, int js, int connectionType, String language, int dnt, int lmt, String ua, int deviceType, String countryCode, String osv, String model, String manufacturer) {
        super();
        // Must be assigned before the geo map is built, because that anonymous map reads this
        // field from the enclosing instance while it is constructed.
        this.country = countryCode;

        put("os", os);
        put("ifa", ifa);
        put("hwv", hwv);
        put("h", h);
        put("w", w);
        put("ppi", ppi);
        put("js", js);
        put("connectiontype", connectionType);
        put("language", language);
        put("dnt", dnt);
        put("lmt", lmt);
        put("ua", ua);
        put("devicetype", deviceType);
        put("geo", new HashMap<String, Object>() {
            {
                put("country", country);
            }
        });
        put("osv", osv);
        put("model", model);
        put("make", manufacturer);
    }
}

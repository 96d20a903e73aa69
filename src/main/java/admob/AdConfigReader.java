/*
 * Holds the app services and reads boolean flags out of a tracking config's string parameter map.
 */
package admob;

import app.ads.AppServices;

import app.verification.TrackingConfig;

public class AdConfigReader {

    public final AppServices appServices;

    public AdConfigReader(AppServices appServices, String error) {
        this.appServices = appServices;
    }

    /**
     * Returns Boolean.parseBoolean of the stored text, so a missing key or any value other than
     * "true" in any letter case gives false.
     */
    public final boolean readBoolean(TrackingConfig remoteConfig, String key) {
        String value = remoteConfig.params.get(key);
        if(value != null) {
            return Boolean.parseBoolean(value);
        }
        return false;
    }
}

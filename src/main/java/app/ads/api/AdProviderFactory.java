/*
 * Builds an AdProvider from provider config, engine extras and a debug flag, and reports its ids,
 * integration kind and ad type.
 */
package app.ads.api;

import ad.type.AdType;

import java.util.Map;

public interface AdProviderFactory {
    AdProvider create(Map<String, String> providerConfig, Map<String, Object> engineExtras, boolean debugActive);
    String getSdkId();
    String getImplementationId();
    boolean isStaticIntegration();
    AdType getAdType();
}

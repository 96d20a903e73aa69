/*
 * Supplies app and device context to the ad code: an offline banner, installed apps, identifiers,
 * app and platform details, the user's country, online and paid-user status, and discovery
 * priorities for a base url.
 */
package app.ads.spi;

import android.graphics.Bitmap;

import java.util.List;

public interface AppContextService {
    Bitmap getOfflineBanner();

    List<String> getInstalledApps();

    String getUid();

    boolean isSmartBannerEnabled();

    String getAdvertisingId();

    List<String> getServiceDiscoveryPriorityList(String baseUrl);

    String getReportingId();

    String getApp();

    String getAppVersion();

    String getPlatform();

    String getUserCountry();

    boolean isOnline();

    boolean isPaidUser();
}

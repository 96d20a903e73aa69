package app.ads.spi;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Exposes app, device and user state to the ad code, such as identity, version, locale,
 * connectivity and paid status.
 */
public interface AppContextService {
    Bitmap getIcon();

    List<String> getTags();

    String getBundleId();

    boolean isDebug();

    String getTitle();

    List<String> getOptions(String key);

    String getUserAgent();

    String getApp();

    String getAppVersion();

    String getPlatform();

    String getLocale();

    boolean isOffline();

    boolean isPaidUser();
}

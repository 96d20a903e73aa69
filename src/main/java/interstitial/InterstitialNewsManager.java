/*
 * Loads and prepares a single promo interstitial. processData stores the configuration URL from
 * the "pc" object, and buildUrl appends environment query parameters to it. parseResponse turns
 * the downloaded JSON into an InterstitialAdRequest. Its preparer carries the manager's reporter,
 * tracker and cache path, and setReady and prepareCreatives then run on it. showNews notifies the
 * shared callback when ready and a backup exists, reports failure when not ready, and always
 * clears loaded. Each parsing failure goes to ValueHolder.notifyLoadFailed.
 */
package interstitial;

import app.core.services.AnalyticsHub;
import app.installedapps.AppEnvironment;
import app.news.AdEventListener;
import app.news.NewsManager;
import app.news.NewsPreparer;
import promo.NewsContext;
import app.util2.AppLog;
import app.util2.ValueHolder;

import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialNewsManager extends NewsManager {
    public String configUrl;
    public long lastUpdate;
    public InterstitialData currentAd;
    public InterstitialDataFactory parser2;
    public boolean loaded;

    public static String buildUrl(String url) {
        AppEnvironment environment = AnalyticsHub.getEnvironmentInfo();
        // Each parameter starts with '&', so the stored URL must already carry a query. For
        // example, "...?a=1" becomes "...?a=1&uid=...&f=iC". Values are appended without encoding.
        StringBuilder sb = new StringBuilder(url);
        sb.append("&uid=").append(environment.getUid());
        sb.append("&platform=").append(environment.getPlatform());
        sb.append("&appId=").append(environment.getAppId());
        sb.append("&v=").append(environment.getDeviceModel());
        sb.append("&lv=").append(environment.getLibraryVersion());
        sb.append("&rts=0");
        sb.append("&plv=").append(environment.getLibraryVersion());
        sb.append("&f=iC");
        return sb.toString();
    }

    public static void parseResponse(InterstitialNewsManager manager, String str) {
        Objects.requireNonNull(manager);
        try {
            AppLog.info("NewsManager", "Parsing promo interstitial url response");
            // extract string and create json object
            final JSONObject json = new JSONObject(str);

            // parse ad configurations object
            final JSONArray ads = json.optJSONArray("iC");
            // A response without an "iC" array counts as a load failure.
            if (ads == null) {
                ValueHolder.notifyLoadFailed();
                return;
            }
            // Only the first entry of the "iC" array is parsed; any later entries are ignored.
            final JSONObject json2 = ads.optJSONObject(0);
            manager.currentAd = (InterstitialData) manager.parser2.parse(json2);
            if (manager.currentAd == null) {
                ValueHolder.notifyLoadFailed();
                return;
            }
            // The preparer's fields are set before buildHandlers. The request built from it
            // becomes currentNews before setReady and prepareCreatives use it.
            NewsPreparer payload = new NewsPreparer();
            payload.newsData = manager.currentAd;
            payload.callback = manager.reporter;
            payload.adRequest = manager.tracker;
            payload.placementId = manager.cachePath;
            payload.buildHandlers();
            manager.currentNews = new InterstitialAdRequest(manager.currentAd, payload);
            manager.setReady(manager.currentNews, false, true);
            manager.prepareCreatives(manager.currentNews);

        } catch (JSONException e) {
            AppLog.info("NewsManager", "Parsing promo interstitial configuration url");
            ValueHolder.notifyLoadFailed();
        }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void processData(JSONObject json, Date cacheDate, boolean forceNoCache) {
        AppLog.debug("InterstititalNewsManager", "Initing interstitital data (timestamp=%s, fresh=%b)...", cacheDate, forceNoCache);
        JSONObject promo = json.optJSONObject("pc");
        // Without a "pc" object, configUrl keeps its previous value.
        if (promo != null) {
            AppLog.info("NewsManager", "Parsing promo interstitial configuration url");
            configUrl = promo.optString("pIU");
        }
    }

    @Override
    public void showNews(NewsContext request) {
        super.showNews(request);
        if (ready) {
            // onLoaded(true) is sent only when a backup is set and a callback exists. Being ready
            // without a backup reports nothing.
            if (ValueHolder.backup != null) {
                AdEventListener callback = ValueHolder.callback;
                if (callback != null) {
                    callback.onLoaded(true);
                }
            }
        } else {
            ValueHolder.notifyLoadFailed();
        }
        loaded = false;
    }
}

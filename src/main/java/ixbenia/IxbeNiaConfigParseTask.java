/*
 * Turns a JSON configuration string into a GWData and a GWConfiguration and hands both, as a Pair,
 * to the callback through MainThreadHelper.post. run reads the gWC object under pc twice. The
 * first pass covers the app list, the offer list from GWOfferDataParser, and the follow-up state
 * and sync calls on GWData. The second pass covers layout units and scalar settings with defaults.
 * Invalid JSON yields null. A missing pc or gWC still yields a pair, with the given or new GWData
 * left unfilled and a GWConfiguration built only from the tablet flag.
 */
package ixbenia;

import android.content.Context;

import app.ixbenia.IxbeNiaUtils;
import app.util2.AppLog;
import app.util2.MainThreadHelper;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.configuration.LayoutConfiguration;
import com.ixtenix.ixbenia.configuration.LayoutConfigurationParser;
import com.ixtenix.ixbenia.configuration.UnitConfiguration;
import com.ixtenix.ixbenia.configuration.VideoConfiguration;
import com.ixtenix.ixbenia.data.GWAppData;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWData;
import com.ixtenix.ixbenia.data.GWOfferDataParser;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IxbeNiaConfigParseTask implements Runnable {

    public final IxbeNiaParams params;

    public final String json;
    public final IxbeNiaParams.ParseCallback callback;
    public final Context context;
    public final GWData data;
    public final boolean tablet;

    public IxbeNiaConfigParseTask(
            IxbeNiaParams params,
            String json,
            IxbeNiaParams.ParseCallback callback,
            Context context,
            GWData data,
            boolean isProductionServer,
            boolean tablet) {
        this.params = params;
        this.json = json;
        this.callback = callback;
        this.context = context;
        this.data = data;
        this.tablet = tablet;
    }

    @Override
    public final void run() {
        JSONObject root;
        // Malformed JSON ends the task at once. The callback is still posted, but with null
        // instead of a pair.
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            MainThreadHelper.post(() -> callback.onResult(null));
            return;
        }

        AppLog.debug("IxbeNiaConfigParser", "Parsing GWData");
        // A GWData passed in is filled in place, so the caller's object is changed and is also the
        // one returned in the pair.
        GWData gwData = data;
        if (gwData == null) {
            gwData = new GWData();
        }
        if (root.optJSONObject("pc") != null) {
            JSONObject promoConfig = root.optJSONObject("pc");
            if (promoConfig.optJSONObject("gWC") != null) {
                JSONObject ixbeNiaConfig = promoConfig.optJSONObject("gWC");
                ArrayList<GWAppData> appDataList;
                try {
                    // optJSONArray yields null both when a is missing and when it holds an object.
                    // If a is missing, apps stays empty, which gives an empty list rather than
                    // null.
                    JSONArray apps = ixbeNiaConfig.optJSONArray("a");
                    if (apps == null) {
                        // A single app may be given as an object instead of an array
                        apps = new JSONArray();
                        JSONObject singleApp = ixbeNiaConfig.optJSONObject("a");
                        if (singleApp != null) {
                            apps.put(singleApp);
                        }
                    }
                    appDataList = new ArrayList<>(apps.length());
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = (JSONObject) apps.get(i);
                        if (app == null) {
                            continue;
                        }
                        GWAppData appData = new GWAppData();
                        String appId = app.optString("aId", "");
                        String name = app.optString("n", "");
                        boolean autoConnect = app.optBoolean("aC", true);
                        // The fallback icon URL is built from aId by filling the format's
                        // placeholder, so an aId of abc gives a path ending in gw/abc_icon.png.
                        String iconUrl = app.optString("icU",
                                String.format("https://cdn.ixbenia-assets.example/gw/%s_icon.png", appId));
                        // Upper-casing with Locale.ENGLISH keeps the enum lookup independent of
                        // the device locale; a missing or unknown bT becomes "NONE".
                        GWBaseData.BadgeType badgeType;
                        try {
                            badgeType = GWBaseData.BadgeType.valueOf(app.optString("bT",
                                    "none").toUpperCase(Locale.ENGLISH));
                        } catch (IllegalArgumentException e) {
                            badgeType = GWBaseData.BadgeType.NONE;
                        }
                        // Preload the icon
                        Picasso.get().load(iconUrl).fetch();
                        // Apps rejected here are dropped entirely, so the list may end up shorter
                        // than apps, or empty.
                        if (IxbeNiaUtils.shouldShowApp(context, appId)) {
                            appData.setAppId(appId);
                            appData.setName(name);
                            appData.setIconUrl(iconUrl);
                            appData.setAutoConnect(autoConnect);
                            appData.setBadgeType(badgeType);
                            appDataList.add(appData);
                        }
                    }
                } catch (JSONException e) {
                    // Any JSONException in the loop discards apps already collected, and null
                    // rather than a partial list is stored below.
                    AppLog.error("GWAppDataParser", "Failed to parse", e);
                    appDataList = null;
                }
                gwData.setGwAppDataList(appDataList);
                gwData.setGwOfferDataList(new GWOfferDataParser().parseData(ixbeNiaConfig, context));
                // These two calls run only after both the app list and the offer list have been
                // set on gwData.
                gwData.checkItemsState(context);
                gwData.syncOffersAndApps();
            } else {
                AppLog.debug("GWDataParser", "Grid is missing game wall configuration");
            }
        } else {
            AppLog.debug("GWDataParser", "Grid is missing promo configuration");
        }

        AppLog.debug("IxbeNiaConfigParser", "Parsing GWConfiguration");
        // Built even when pc or gWC is missing. In that case it is returned with only what the
        // constructor sets from the tablet flag.
        GWConfiguration configuration = new GWConfiguration(tablet);
        if (root.optJSONObject("pc") != null) {
            JSONObject promoConfig = root.optJSONObject("pc");
            if (promoConfig.optJSONObject("gWC") != null) {
                JSONObject ixbeNiaConfig = promoConfig.optJSONObject("gWC");
                LayoutConfigurationParser layoutParser = new LayoutConfigurationParser();
                // The default layout is kept unless gWC has an l array. An l array, even an empty
                // one, replaces it with a new LayoutConfiguration holding only the parsed units.
                LayoutConfiguration layoutConfiguration = LayoutConfiguration.defaultConfiguration(tablet);
                if (promoConfig.optJSONObject("gWC") != null) {
                    JSONObject layoutSource = promoConfig.optJSONObject("gWC");
                    if (layoutSource.optJSONArray("l") != null) {
                        layoutConfiguration = new LayoutConfiguration();
                        JSONArray units = layoutSource.optJSONArray("l");
                        ArrayList<UnitConfiguration> unitList = new ArrayList<>(units.length());
                        for (int i = 0; i < units.length(); i++) {
                            try {
                                JSONObject unit = (JSONObject) units.get(i);
                                // Unlike bT, uT is neither upper-cased nor given a valid default.
                                // A missing uT becomes valueOf(""), which throws
                                // IllegalArgumentException; the catch below handles it and skips
                                // that unit.
                                UnitConfiguration.UnitType unitType = UnitConfiguration.UnitType.valueOf(unit.optString("uT",
                                        ""));
                                UnitConfiguration unitConfiguration;
                                if (unitType == UnitConfiguration.UnitType.VIDEO) {
                                    unitConfiguration = new VideoConfiguration();
                                    unitConfiguration.setUnitType(UnitConfiguration.UnitType.VIDEO);
                                    unitConfiguration.setSlotPlanList(layoutParser.parseSlotPlans(unit));
                                } else if (unitType == UnitConfiguration.UnitType.ICONS) {
                                    unitConfiguration = layoutParser.parseIconConfiguration(unit, i);
                                } else if (unitType == UnitConfiguration.UnitType.BANNER) {
                                    unitConfiguration = layoutParser.parseBannerConfiguration(unit, i);
                                } else {
                                    // Enum values other than VIDEO, ICONS and BANNER yield null
                                    // and are dropped without a log entry.
                                    unitConfiguration = null;
                                }
                                if (unitConfiguration != null) {
                                    // Row index is the position in l, not in unitList, so skipped
                                    // units leave gaps. For example, if unit 0 fails and unit 1
                                    // parses, that unit gets row 1.
                                    unitConfiguration.setRowIdx(i);
                                    unitList.add(unitConfiguration);
                                }
                            } catch (Exception e) {
                                // Catching per unit means one bad entry is logged and skipped
                                // while the rest of l is still parsed.
                                AppLog.error("LayoutConfigurationParser", "Failed to parse unit configuration", e);
                            }
                        }
                        layoutConfiguration.setUnitConfigurationsList(unitList);
                    }
                } else {
                    AppLog.debug("LayoutConfigurationParser", "Layout configuration is missing in grid");
                }
                configuration.setLayoutConfiguration(layoutConfiguration);
                // Without cMPs the maximum is 3 on tablets and 4 otherwise.
                configuration.setCategoryMaxPositions(ixbeNiaConfig.optInt("cMPs", tablet ? 3 : 4));
                configuration.setVideoAutoPlay(ixbeNiaConfig.optBoolean("vA", false));
                configuration.setShowApps(ixbeNiaConfig.optBoolean("sAs", true));
                configuration.setGwEnabled(ixbeNiaConfig.optBoolean("gWE", false));
                // A missing imsU leaves the URL null.
                configuration.setImpsUrl(ixbeNiaConfig.optString("imsU", null));
                configuration.setBoardingIconsSession(ixbeNiaConfig.optInt("oCPS", 0));
                configuration.setBoardingVideoUnitSession(ixbeNiaConfig.optInt("oVUS", 0));
                configuration.setShowAdLabel(ixbeNiaConfig.optBoolean("sAL", true));
                configuration.setRewardEnabled(ixbeNiaConfig.optBoolean("rE", false));
                configuration.setRewardAmount(ixbeNiaConfig.optInt("rA", 200));
                // Interval is given in hours, stored in seconds
                configuration.setRewardInterval(ixbeNiaConfig.optInt("rIH", 8) * 60 * 60);
                configuration.setShowAdBanner(ixbeNiaConfig.optBoolean("sAb", false));
                configuration.setShowVideoGallery(ixbeNiaConfig.optBoolean("vGIE", false));
            } else {
                AppLog.debug("GWConfigurationParser", "Grid is missing gwc node");
            }
        }

        androidx.core.util.Pair<GWData, GWConfiguration> result = new androidx.core.util.Pair<>(gwData, configuration);
        // As on the failure path, the result is handed to MainThreadHelper.post instead of calling
        // onResult directly on the thread running this task.
        MainThreadHelper.post(() -> callback.onResult(result));
    }
}

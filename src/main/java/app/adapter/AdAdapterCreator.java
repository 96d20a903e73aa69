/*
 * Builds the list of ad adapters for one ad unit and ad format from the unit's network settings.
 * For each network entry it picks an AdapterFactory. The first factory in the set whose
 * isMatchingFactory accepts the placement id and network type wins. If none matches, it uses the
 * default factory, or the fallback factory when that one matches. Each created adapter is attached
 * to the activity on the main thread and returned in config order. Entries with no factory, or
 * whose creation failed, are collected, and the ad unit id is then recorded once in
 * loggedNetworks.
 */
package app.adapter;

import android.app.Activity;

import app.ads.AppServices;
import app.ads3.AdapterFactory;
import app.ads3.FilterProvider;
import app.factory.FactoryImplementation;
import app.runtime.TaskExecutor;

import ads.marker.AdMarker;
import ads.marker.LoggerProvider;

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter;
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig;

import request.AdRequestContext;

import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.Marker;

public class AdAdapterCreator implements AdAdapterRegistry {
    public Set<AdapterFactory> factories;
    public AdapterFactory defaultFactory;
    public AdapterFactory fallbackFactory;

    /**
     * Ad unit ids already noted for having unmatched networks. It grows by one entry per distinct
     * unit and is never cleared here.
     */
    public List<String> loggedNetworks;

    public AdAdapterCreator(
            AppServices facade,
            Set<AdapterFactory> factories,
            AdapterFactory defaultFactory,
            AdapterFactory fallbackFactory) {
        this.factories = factories;
        this.defaultFactory = defaultFactory;
        this.fallbackFactory = fallbackFactory;
        this.loggedNetworks = new ArrayList<>(4);
    }

    @Override
    public List<AdAdapter> createAdapters(NavidAdConfig.AdUnit adUnit, AdRequestContext context, TaskExecutor adapterExecutor, PropertyChangeSupport changeSupport, Activity activity) {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        List<AdAdapter> adapters = new ArrayList<>();
        // A null ad unit, or a format with no entry in adapterConfigs, yields an empty mutable
        // list rather than null.
        if (adUnit == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return adapters;
        }

        NavidAdConfig.AdFormatDefaults adFormatDefaults = adUnit.adapterConfigs.get(context.adFormat);

        if (adFormatDefaults == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            return adapters;
        }

        List<Object> missingNetworks = new ArrayList<>(5);

        for (NavidAdConfig.AdNetworkSettings adapterConfig : adFormatDefaults.networks) {
            FactoryImplementation networkType = FactoryImplementation.fromId(adapterConfig.networkName);
            FilterProvider adapterResources = new FilterProvider();
            adapterResources.changeSupport = changeSupport;
            new WeakReference<>(activity);

            String placementId = adapterConfig.placementId;
            AdapterFactory adapterFactory = null;
            // Set iteration order decides which factory wins when several match the same placement
            // and network type.
            for (AdapterFactory maybeFactory : factories) {
                if (maybeFactory.isMatchingFactory(placementId, networkType)) {
                    adapterFactory = maybeFactory;
                    break;
                }
            }
            if (adapterFactory == null) {
                adapterFactory = defaultFactory;
                // The fallback only overrides the default when it matches. With no default and no
                // matching fallback, adapterFactory stays null and the entry counts as missing.
                if (fallbackFactory != null && fallbackFactory.isMatchingFactory(placementId, networkType)) {
                    adapterFactory = fallbackFactory;
                }
            }

            if (adapterFactory == null) {
                missingNetworks.add(adapterConfig.adUnitId);
            } else {
                AdAdapter adapter = adapterFactory.createAdapter(adUnit.adUnitName, adapterExecutor, adapterConfig, adFormatDefaults, adapterResources);
                if (adapter != null) {
                    // attach is posted to the main thread, so the adapter can be in the returned
                    // list before it has been attached.
                    adapterExecutor.runOnMainThread(() -> adapter.attach(activity));
                    adapters.add(adapter);
                } else {
                    // A null adapter counts as missing only when a placement id was configured.
                    // With a null placementId it is dropped without a record.
                    if (adapterConfig.placementId != null) {
                        missingNetworks.add(adapterConfig.adUnitId);
                    }
                }
            }
        }

        // Only the first call for a given ad unit id that has missing networks adds the id. Later
        // calls for that unit skip this block.
        if (!loggedNetworks.contains(adUnit.adUnitId) && !missingNetworks.isEmpty()) {
            loggedNetworks.add(adUnit.adUnitId);
            Logger missingLogger = LoggerProvider.getLogger();
            Marker marker = AdMarker.COMMON.marker;
            Objects.requireNonNull(missingLogger);
        }

        Logger resultLogger = LoggerProvider.getLogger();
        adapters.toString();
        Objects.requireNonNull(resultLogger);
        return adapters;
    }
}

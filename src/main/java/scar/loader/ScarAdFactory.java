/*
 * Builds interstitial and rewarded loaders for a placement, seeding each with the QueryInfo found
 * in queryInfoCache under the request's placement id. Each loader is wrapped in a load task passed
 * to g_2.l, and the task puts the loaded loader into loadedAds. The constructor hands the same
 * cache object to the SignalsCollector, so the collector and these lookups share one store.
 */
package scar.loader;

import android.content.Context;

import com.amazon.device.ads.g_2;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.scar.ScarInterstitialAd;
import app.scar.ScarRewardedAd;

import app.util2.ValueHolder;

import loading.AdLoadParams;

import adapter.AudioConfig;
import adapter.ErrorHandler;
import adapter.ScarAdapterBase;

import signals.SignalsCollector;

public class ScarAdFactory extends ScarAdapterBase {

    public ValueHolder queryInfoCache;

    public ScarAdFactory(ErrorHandler<AudioConfig> errorHandler) {
        super(errorHandler);
        // The cache is created first because the SignalsCollector on the next line receives this
        // reference.
        queryInfoCache = new ValueHolder(10, null);
        signalsCollector = new SignalsCollector(queryInfoCache);
    }

    @Override
    public void loadInterstitialAd(Context context, AdLoadParams request, ScarInterstitialAdHandler handler) {
        final ScarInterstitialAd adLoader = new ScarInterstitialAd(
                context, (QueryInfo) queryInfoCache.lookup(request.placementId), request, errorHandler,
                handler
        );
        // The loader is constructed on the caller's thread; only the task, which calls loadAd,
        // goes to g_2.l.
        g_2.l(new InterstitialLoadTask(this, adLoader, request));
    }

    @Override
    public void loadRewardedAd(Context context, AdLoadParams request, ScarRewardedAdHandler handler) {
        final ScarRewardedAd adLoader = new ScarRewardedAd(
                context, (QueryInfo) queryInfoCache.lookup(request.placementId), request, errorHandler,
                handler
        );
        g_2.l(new RewardedLoadTask(this, adLoader, request));
    }
}

/*
 * Shows full-screen AppLovin interstitials through the shared interstitial adapter flow, with
 * AppLovinSdkWrapper making the SDK calls. loadAd applies privacy settings and, once the holder
 * has initialized the SDK, asks the wrapper to load. adReceived stores the ad and
 * failedToReceiveAd clears it. presentAd later hands the stored ad to the wrapper with this object
 * as every listener. The currentAd field is the shared state. The listener methods and presentAd
 * read and write it under this object's lock, and it is cleared on display, hide, failure and
 * cleanup, so a used or failed ad is not offered again.
 */
package ads.mediation3;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;

import interstitial.BaseInterstitialAd2;

import app.ads.AppServices;

import app.filter.AdapterFilter;

import app.runtime.TaskExecutor;

import ads.reporting.AdEventListener;

import ads.marker.LoggerProvider;

import errors.AdErrorCode;
import errors.ErrorReason;

import mediation.MediationErrorMapper;

import java.util.List;
import java.util.Map;

public class AppLovinInterstitialAdapter extends BaseInterstitialAd2 implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {
    /**
     * The loaded ad waiting to be shown. Null means nothing is ready, and presentAd then reports
     * AD_NOT_READY.
     */
    public AppLovinAd currentAd;
    public final AppLovinSdkWrapper sdkWrapper;
    public final SdkHolder loader;
    public final PrivacyHelper privacyHelper;
    public final ApplovinPlacementData placementData;
    public final MediationErrorMapper errorFactory;

    public AppLovinInterstitialAdapter(String id, String name, boolean enabled, int i, Map<String, String> placements, List<AdapterFilter> filters, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, AppLovinSdkWrapper appLovinSdkWrapper, SdkHolder sdkHolder, PrivacyHelper privacyHelper, double d) {
        super(id, name, enabled, i, filters, appServices, taskExecutor, adEventListener, d);
        this.sdkWrapper = appLovinSdkWrapper;
        this.loader = sdkHolder;
        this.privacyHelper = privacyHelper;
        this.placementData = ApplovinPlacementData.Factory.fromMap(placements);
        this.errorFactory = new MediationErrorMapper(1);
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger().getClass();
        this.currentAd = null;
    }

    @Override // com.applovin.sdk.AppLovinAdClickListener
    public void adClicked(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
        notifyClicked();
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public void adDisplayed(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
        // The ad is cleared once it is displayed, so a later presentAd reports AD_NOT_READY
        // instead of showing it again.
        notifyImpression();
        synchronized (this) {
            this.currentAd = null;
        }
    }

    @Override // com.applovin.sdk.AppLovinAdDisplayListener
    public void adHidden(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
        synchronized (this) {
            this.currentAd = null;
        }
        // Passes true to dispatchFlag, where the banner adapter's adHidden passes false.
        dispatchFlag(true);
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public void adReceived(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
        synchronized (this) {
            // The ad is stored under the lock before closeAd is called, so presentAd, which reads
            // under the same lock, finds it.
            this.currentAd = appLovinAd;
        }
        closeAd();
    }

    @Override
    public void loadAd(Activity activity) {
        LoggerProvider.getLogger().getClass();
        this.privacyHelper.applyConsent(this.enabled, activity, this.appServices);
        // The SDK passed to this callback is not used. The wrapper gets its own SDK instance from
        // the same sdk key.
        this.loader.initialize(activity.getApplicationContext(), this.placementData.getSdkKey(), appLovinSdk -> {
            // The zone rule lives in the wrapper: a blank zone id loads the default interstitial
            // size.
            this.sdkWrapper.loadAd(activity, this.placementData.getSdkKey(), this.placementData.getZoneId(), this);
            return kotlin.Unit.INSTANCE;
        });
        LoggerProvider.getLogger().getClass();
    }

    @Override // com.applovin.sdk.AppLovinAdVideoPlaybackListener
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        LoggerProvider.getLogger().getClass();
    }

    @Override // com.applovin.sdk.AppLovinAdVideoPlaybackListener
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double d, boolean z) {
        LoggerProvider.getLogger().getClass();
    }

    @Override
    public void presentAd(Activity activity) {
        LoggerProvider.getLogger().getClass();
        AppLovinAd appLovinAd;
        // The lock is held only while reading the ad. It is released before showing, so listener
        // callbacks that take the lock can run during the show and clear currentAd.
        synchronized (this) {
            appLovinAd = this.currentAd;
            if (appLovinAd == null) {
                ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Applovin not ready to show interstital ad.");
                // The failure reaches showAd on the main thread rather than on the calling thread.
                this.taskExecutor.runOnMainThread(() -> showAd(errorReason));
                LoggerProvider.getLogger().getClass();
                return;
            }
        }
        if (this.sdkWrapper.showAd(activity, appLovinAd, this.placementData.getSdkKey(), this, this, this, this)) {
            // notifyReady follows only after the wrapper has handed the ad to its dialog.
            notifyReady();
        } else {
            LoggerProvider.getLogger().getClass();
            ErrorReason notSetReason = new ErrorReason(AdErrorCode.OTHER, "Applovin interstital ad not set.");
            this.taskExecutor.runOnMainThread(() -> showAd(notSetReason));
        }
        LoggerProvider.getLogger().getClass();
    }

    @Override // com.applovin.sdk.AppLovinAdLoadListener
    public void failedToReceiveAd(int i) {
        LoggerProvider.getLogger().getClass();
        // The stale ad is cleared before the failure is reported, so presentAd cannot show it
        // afterwards.
        synchronized (this) {
            this.currentAd = null;
        }
        showAd(this.errorFactory.mapError(Integer.toString(i), "Failed to receive ad."));
    }
}

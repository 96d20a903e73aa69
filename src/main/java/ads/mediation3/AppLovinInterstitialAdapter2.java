/*
 * Adapts an AppLovin interstitial to the RewardedAdBase flow. loadAd applies consent, waits for
 * the SDK to initialize, and then asks the AppLovin wrapper to load, with this object as the load
 * listener. The AppLovin callbacks store or clear loadedAd, the single slot that presentAd reads,
 * and every access to it except cleanup holds the lock on this. presentAd works only after
 * adReceived has filled the slot. Once adDisplayed, adHidden or a failed load empties it,
 * presentAd reports not-ready until the next adReceived.
 */
package ads.mediation3;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData;

import ads.marker.LoggerProvider;
import ads.rewarded.RewardedAdBase;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;
import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import mediation.MediationErrorMapper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AppLovinInterstitialAdapter2 extends RewardedAdBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {

    /**
     * Runs the SDK initialization whose callback starts the load.
     */
    public final SdkHolder sdkInitializer;
    public final AppLovinSdkWrapper adController;
    public final ApplovinPlacementData placementData;
    public final PrivacyHelper lifecycleTracker;
    /**
     * Turns AppLovin's numeric load error codes into AdErrorInfo for failedToReceiveAd.
     */
    public final MediationErrorMapper errorBuilder;

    /**
     * Holds the ad from the last successful load. It is null before any load, after a failed load,
     * after display or hiding, and after cleanup.
     */
    public AppLovinAd loadedAd;

    public AppLovinInterstitialAdapter2(String name,
                                        String adSpaceId,
                                        boolean showFlag,
                                        int impressionsPerSession,
                                        Map<String, String> config,
                                        List<AdapterFilter> adFilters,
                                        AppServices components,
                                        TaskExecutor taskExecutor,
                                        AdEventListener adDispatcher,
                                        AppLovinSdkWrapper adController,
                                        SdkHolder sdkInitializer,
                                        PrivacyHelper lifecycleTracker,
                                        double probabilityToShow) {

        super(name,
                adSpaceId,
                showFlag,
                impressionsPerSession,
                adFilters,
                components,
                taskExecutor,
                adDispatcher,
                probabilityToShow);
        this.adController = adController;
        this.sdkInitializer = sdkInitializer;
        this.lifecycleTracker = lifecycleTracker;
        // The sdk key and zone id both come from the config map, and the same key is used for
        // initialization, loading and showing.
        placementData = ApplovinPlacementData.Factory.fromMap(config);
        this.errorBuilder = new MediationErrorMapper(1);
    }

    @Override
    public void loadAd(Activity activity) {
        // requireNonNull throws NullPointerException when no logger is provided, before consent or
        // initialization run.
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Consent settings are applied first, so they are in place before initialize and the later
        // load run.
        lifecycleTracker.applyConsent(enabled, activity, appServices);

        // The interstitial is loaded once the SDK reports back.
        sdkInitializer.initialize(
                activity.getApplicationContext(),
                placementData.getSdkKey(),
                appLovinSdk -> {
                    // Passing this makes adReceived or failedToReceiveAd the next step of the
                    // flow.
                    adController.loadAd(activity, placementData.getSdkKey(), placementData.getZoneId(), this);
                    return kotlin.Unit.INSTANCE;
                });

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void presentAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        AppLovinAd loadedAdCopy;
        // The ad is checked and copied under the lock, so a callback that clears loadedAd cannot
        // make it null between the check and the show call. The show itself runs outside the lock.
        synchronized (this) {
            if (loadedAd == null) {
                String message = "Applovin not ready to show interstital ad.";
                ErrorReason error = new ErrorReason(AdErrorCode.AD_NOT_READY, message);
                // The not-ready error reaches showAd on the main thread, and the method returns
                // without calling the SDK.
                taskExecutor.runOnMainThread(() -> showAd(error));
                Objects.requireNonNull(LoggerProvider.getLogger());
                return;
            }
            loadedAdCopy = loadedAd;
        }

        // This adapter is passed for all four listener parameters. A false return takes the
        // AdErrorCode.OTHER path and leaves loadedAd in place, so a later presentAd can try the
        // same ad again.
        if (!adController.showAd(activity, loadedAdCopy, placementData.getSdkKey(), this, this, this, this)) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            String message = "Applovin interstital ad not set.";
            ErrorReason error = new ErrorReason(AdErrorCode.OTHER, message);
            taskExecutor.runOnMainThread(() -> showAd(error));
        } else {
            // notifyReady runs only after the wrapper accepted the show request.
            notifyReady();
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // After cleanup, presentAd reports AD_NOT_READY until another adReceived arrives.
        loadedAd = null;
    }

    // AppLovinAdLoadListener
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        synchronized (this) {
            // The ad is stored before closeAd is called, so presentAd can use it as soon as
            // closeAd returns.
            this.loadedAd = appLovinAd;
        }

        closeAd();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        synchronized (this) {
            // A failed load drops any earlier ad, so presentAd cannot show a stale one.
            loadedAd = null;
        }

        String errorMessage = Integer.toString(errorCode);
        // The numeric code is passed to the mapper as its decimal string; for example, an
        // errorCode of 5 becomes "5", sent with the fixed message.
        AdErrorInfo error = errorBuilder.mapError(errorMessage, "Failed to receive ad.");
        // Unlike presentAd's errors, this one is reported on the callback's own thread rather than
        // through taskExecutor.
        showAd(error);
    }

    // AppLovinAdDisplayListener
    @Override
    public void adDisplayed(AppLovinAd ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The impression is reported before the slot is cleared, and from here on presentAd
        // answers not-ready.
        notifyImpression();
        synchronized (this) {
            loadedAd = null;
        }
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        synchronized (this) {
            loadedAd = null;
        }
        // prepareReward runs on every hide, with no playback check, and always before
        // dispatchFlag(true).
        prepareReward();
        dispatchFlag(true);
    }

    // AppLovinAdClickListener
    @Override
    public void adClicked(AppLovinAd ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyClicked();
    }

    // AppLovinAdVideoPlaybackListener
    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        // Video playback callbacks change no state in this adapter; both only fetch the logger.
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double playPercent,
                                   boolean fullyWatched) {
        Objects.requireNonNull(LoggerProvider.getLogger());
    }
}

/*
 * Adapts an AppLovin incentivized interstitial to RewardedAdBase. loadAd applies consent,
 * initializes the SDK, and in its callback creates and preloads rewardedAd, with this object
 * receiving load events. presentAd resets two outcome flags and, when the wrapper reports the ad
 * ready, shows it with this adapter as every listener. During playback, videoPlaybackEnded sets
 * videoCompleted and userRewardVerified sets rewardGranted. adHidden grants the reward only when
 * both are true, then calls dispatchFlag(true).
 */
package ads.mediation3;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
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

public class AppLovinRewardedAdapter extends RewardedAdBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {

    public final SdkHolder sdkInitializer;
    public final AppLovinSdkWrapper adController;
    public final ApplovinPlacementData placementData;
    public final PrivacyHelper lifecycleTracker;
    public final MediationErrorMapper errorBuilder;

    /**
     * Set by videoPlaybackEnded and cleared by presentAd and by a -600 validation failure. It is
     * one of the two conditions for the reward in adHidden.
     */
    public boolean videoCompleted;
    /**
     * Set only by userRewardVerified and cleared by presentAd; userOverQuota and
     * userRewardRejected leave it false.
     */
    public boolean rewardGranted;
    /**
     * Created inside the init callback, so it stays null until the SDK has initialized. It is
     * replaced on each loadAd and cleared by cleanup.
     */
    public AppLovinIncentivizedInterstitial rewardedAd;

    public AppLovinRewardedAdapter(String name,
                                   String adSpaceId,
                                   boolean hasFlag,
                                   int impressionsPerSession,
                                   Map<String, String> data,
                                   List<AdapterFilter> adFilters,
                                   AppServices components,
                                   TaskExecutor taskExecutor,
                                   AdEventListener adEventDispatcher,
                                   AppLovinSdkWrapper adController,
                                   SdkHolder sdkInitializer,
                                   PrivacyHelper lifecycleTracker,
                                   double activationProbability) {

        super(name,
                adSpaceId,
                hasFlag,
                impressionsPerSession,
                adFilters,
                components,
                taskExecutor,
                adEventDispatcher,
                activationProbability);

        this.adController = adController;
        this.sdkInitializer = sdkInitializer;
        this.lifecycleTracker = lifecycleTracker;
        placementData = ApplovinPlacementData.Factory.fromMap(data);
        this.errorBuilder = new MediationErrorMapper(1);
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        lifecycleTracker.applyConsent(enabled, activity, appServices);

        final String sdkKey = placementData.getSdkKey();

        sdkInitializer.initialize(activity.getApplicationContext(), sdkKey, appLovinSdk -> {
            // A blank zone id takes the SDK's default rewarded zone; the adapter gets the load
            // callbacks.
            String zoneId = placementData.getZoneId();
            // getZoneId must not return null, since trim is called on it; a zone made only of
            // spaces counts as blank.
            rewardedAd = zoneId.trim().isEmpty() ? AppLovinIncentivizedInterstitial.create(appLovinSdk) : AppLovinIncentivizedInterstitial.create(zoneId, appLovinSdk);
            // preload reports to adReceived or failedToReceiveAd on this adapter.
            rewardedAd.preload(this);
            return kotlin.Unit.INSTANCE;
        });

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void presentAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // The flags are reset before each show, so an earlier session's playback or verification
        // cannot grant a reward for this one.
        videoCompleted = false;
        rewardGranted = false;
        // Readiness is asked of the wrapper rather than tracked in a field, because adReceived
        // keeps no copy of the ad.
        if (adController.isAdReadyToDisplay(rewardedAd)) {
            adController.showIncentivizedAd(activity, rewardedAd, this, this, this, this);
            // notifyReady is called right after the show request is handed to the wrapper.
            notifyReady();
        } else {
            Objects.requireNonNull(LoggerProvider.getLogger());
            ErrorReason error = new ErrorReason(AdErrorCode.AD_NOT_READY, "Applovin not ready to show rewarded ad.");
            // As in the interstitial adapter, a not-ready error goes to showAd on the main thread.
            taskExecutor.runOnMainThread(() -> showAd(error));
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // After cleanup, rewardedAd stays null until a new loadAd's init callback creates one.
        rewardedAd = null;
    }

    // AppLovinAdLoadListener
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The AppLovinAd argument is not kept; presentAd works from rewardedAd.
        closeAd();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        String errorMessage = Integer.toString(errorCode);
        AdErrorInfo error = errorBuilder.mapError(errorMessage, "Failed to receive ad.");
        // The numeric code is mapped as its decimal string (for example, 5 becomes "5") and is
        // reported directly through showAd.
        showAd(error);
    }

    // AppLovinAdDisplayListener
    @Override
    public void adDisplayed(AppLovinAd ad) {
        notifyImpression();
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // If playback ended and the reward was verified, the user is rewarded. If playback ended
        // but the reward was rejected, over quota, or the -600 failure cleared videoCompleted,
        // there is no reward. Either way, the close is still dispatched.
        if (rewardGranted && videoCompleted) {
            prepareReward();
        }

        dispatchFlag(true);
    }

    // AppLovinAdClickListener
    @Override
    public void adClicked(AppLovinAd ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyClicked();
    }

    // AppLovinAdRewardListener
    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Only this callback sets the flag; the reward itself waits until adHidden.
        rewardGranted = true;
    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
        // Over-quota and rejected results only fetch the logger, leaving rewardGranted false so
        // adHidden skips prepareReward.
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
        Objects.requireNonNull(LoggerProvider.getLogger());

    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int errorCode) {
        // error code -600 clears the watched-video flag, so no reward is granted on close
        if (errorCode == -600) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            videoCompleted = false;
        } else {
            // Other validation error codes leave both flags as they are.
            Objects.requireNonNull(LoggerProvider.getLogger());
        }
    }

    // AppLovinAdVideoPlaybackListener
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double playbackPercentage, boolean fullyWatched) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The flag is set whatever playbackPercentage and fullyWatched report; for example, 40
        // percent with fullyWatched false still sets it.
        videoCompleted = true;
    }
}

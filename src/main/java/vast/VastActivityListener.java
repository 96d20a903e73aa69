/*
 * Callbacks for a VAST ad shown in a VastActivity, covering shown, failed to show, clicked,
 * completed and dismissed.
 */
package vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.iab.vast.activity.VastActivity;

import errors.AdError2;

import utils.ClickCallback;

public interface VastActivityListener {

    void onVastShown(
            @NonNull VastActivity vastActivity,
            @NonNull VastAd vastAd);

    /**
     * Unlike the other callbacks, no activity is passed and the ad itself may be null.
     */
    void onVastShowFailed(
            @Nullable VastAd vastAd,
            @NonNull AdError2 adError);

    /**
     * The click comes with a ClickCallback to answer through, and the click URL may be null.
     */
    void onVastClick(
            @NonNull VastActivity vastActivity,
            @NonNull VastAd vastAd,
            @NonNull ClickCallback clickCallback,
            @Nullable String clickUrl);

    void onVastComplete(
            @NonNull VastActivity vastActivity,
            @NonNull VastAd vastAd);

    /**
     * The ad may be null here, and the completed flag travels with the dismissal.
     */
    void onVastDismiss(
            @NonNull VastActivity vastActivity,
            @Nullable VastAd vastAd,
            boolean completed);
}

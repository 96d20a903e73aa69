/*
 * Native ad adapter for the myTarget SDK, built on AbstractAdAdapter. loadAd applies consent,
 * creates a NativeAd for the placement's app id with ExoPlayer off, attaches a NativeListener2 and
 * starts loading; the listener forwards load, no-fill, show and click events to the base class.
 * onShow2 later fills the caller's NativeViewHolder with the banner's title, description,
 * call-to-action and icon, adds a media view and registers the clickable views with the SDK, or
 * posts an error if no ad exists. cleanup unregisters the views, and invalidate dispatches the
 * flag.
 */
package mytarget.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.api.NativeViewHolder;
import app.adapter.ActivityAdCallback;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativeBanner;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.factories.NativeViewsFactory;
import com.my.target.nativeads.views.IconAdView;
import com.my.target.nativeads.views.MediaAdView;
import com.my.tracker.obfuscated.z0_2;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;
import com.ixtenix.inventory.navidad.adapters.mytarget.placements.MytargetPlacementData;

import providers.ErrorFactory;
import errors.AdErrorCode;
import errors.ErrorReason;
import ads.marker.LoggerProvider;
import nativead.AbstractAdAdapter;
import ads.reporting.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MyTargetNativeAd extends AbstractAdAdapter {

    public final ErrorFactory errorFactory;
    public final MyTargetConsentHelper consentHelper;
    public final MyTargetAdapter adapter;
    public final MytargetPayloadData payloadData;
    public final MytargetPlacementData placementData;
    /**
     * Set by loadAd; onShow2 checks it for null, and cleanup calls unregisterView only when it is
     * present.
     */
    public NativeAd nativeAd;


    public MyTargetNativeAd(
            String adapterName,
            String unitId,
            boolean isTesting,
            int lowFloorFrequency,
            Map<String, String> fields,
            Map<String, Object> payload,
            List<AdapterFilter> filters,
            AppServices appServices,
            TaskExecutor taskExecutor,
            AdEventListener marker,
            MyTargetAdapter adapter,
            MyTargetConsentHelper consentHelper,
            double version) {
        super(
                adapterName,
                unitId,
                isTesting,
                lowFloorFrequency,
                filters,
                appServices,
                taskExecutor,
                marker,
                version
        );

        this.placementData = MytargetPlacementData.Companion.fromMap(fields);
        this.payloadData = MytargetPayloadData.Companion.fromMap(payload);
        this.adapter = adapter;
        this.consentHelper = consentHelper;
        this.errorFactory = new ErrorFactory();
    }

    @Override
    public void cleanup() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    @Override
    public void loadAd(Activity activity) {
        // Requires a logger to be present at the start and end of the load, throwing
        // NullPointerException if none is set.
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Consent is applied before the request; the helper acts only when enabled is true.
        consentHelper.applyGdprConsent(appServices, this.enabled, networkName);

        NativeListener2 listener = new NativeListener2();

        int appId = placementData.getAppId();
        NativeAd ad = new NativeAd(appId, activity);

        // Age and gender go into the ad's custom params only when the payload allows data sharing.
        if (payloadData.isDataSharingAllowed()) {
            consentHelper.applyUserData(appServices, enabled, ad.getCustomParams());
        }

        // The listener and player setting are in place before load, so every load result reaches
        // NativeListener2.
        ad.setListener(listener);
        ad.useExoPlayer(false);
        ad.load();

        // Stored so that onShow2 and cleanup can reach the ad.
        nativeAd = ad;

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void invalidate() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Invalidation only reports the flag; the ad and its registered views stay until cleanup.
        dispatchFlag(true);
    }

    @Override
    public void onShow2(Activity activity,
                           ActivityAdCallback callback,
                           NativeViewHolder holder
    ) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Without an ad, an AD_NOT_READY error is posted through the task executor and the holder
        // is left untouched.
        if(nativeAd == null) {
            ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Mytarget is not ready to show native ad.");
            this.taskExecutor.post(new z0_2(this, errorReason, 6));
            return;
        }

        List<View> clickableViews = new ArrayList<>();
        // The holder's views are cast to concrete widget types, so a holder with other view types
        // throws ClassCastException here.
        ImageView icon = (ImageView) holder.iconView;
        TextView title = (TextView) holder.titleView;
        TextView description = (TextView) holder.descriptionView;
        Button button = (Button) holder.callToActionView;
        LinearLayout mediaLayout = (LinearLayout) holder.mediaContainer;

        NativeBanner banner = nativeAd.getBanner();

        // Title, description and call-to-action text come straight from the ad's banner.
        String titleText = banner.getTitle();
        String descriptionText = banner.getDescription();
        ImageData iconData = banner.getIcon();
        String ctaText = banner.getCtaText();

        title.setText(titleText);
        description.setText(descriptionText);
        button.setText(ctaText);

        // The icon bitmap is set only when the banner has icon data.
        if (iconData != null) {
            icon.setImageBitmap(iconData.getBitmap());
        }

        // add media view
        MediaAdView mediaView = NativeViewsFactory.getMediaAdView(activity);
        // The SDK's media view goes into the holder's media container, which is also the view
        // passed to registerView below.
        mediaLayout.addView(mediaView);

        IconAdView iconAdView = new IconAdView(activity);
        icon.setId(iconAdView.getId());
        // The icon, media view and call-to-action button are the views registered as clickable.
        clickableViews.add(icon);
        clickableViews.add(mediaView);
        clickableViews.add(button);

        // registerView binds the ad to the media layout and these clickable views; cleanup undoes
        // this with unregisterView.
        nativeAd.registerView(mediaLayout, clickableViews);
        nativeAd.useExoPlayer(false);
        // Ready is reported only after the views are bound.
        notifyReady();

        Objects.requireNonNull(LoggerProvider.getLogger());
    }


    /**
     * Every callback first requires a logger, throwing NullPointerException otherwise. Load is
     * reported through closeAd, no fill through showAd with a no-fill result carrying the SDK
     * reason, show as an impression and click as a click, while video events are not forwarded.
     */
    public class NativeListener2 implements NativeAd.NativeAdListener {

        @Override
        public void onLoad(@NonNull NativePromoBanner nativePromoBanner, @NonNull NativeAd nativeAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            closeAd();
        }

        @Override
        public void onNoAd(@NonNull String reason, @NonNull NativeAd nativeAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());

            showAd(errorFactory.buildNoFillResult(null, reason));
        }

        @Override
        public void onShow(@NonNull NativeAd nativeAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyImpression();
        }

        @Override
        public void onClick(@NonNull NativeAd nativeAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyClicked();
        }

        @Override
        public void onVideoComplete(@NonNull NativeAd nativeAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        @Override
        public void onVideoPause(@NonNull NativeAd nativeAd) {

        }

        @Override
        public void onVideoPlay(@NonNull NativeAd nativeAd) {

        }
    }

}

/*
 * Adapts the MBridge native ad handler to the mediation adapter base class. loadAd initializes the
 * SDK through MobvistaSdkManager, then creates an MBNativeHandler with a NativeAdCallback. That
 * callback stores the first loaded campaign and forwards load, impression and click events.
 * onShow2 later reads that campaign to fill the holder's title, description, call-to-action and
 * icon views, inserts an MBMediaView into the media container and registers the views with the
 * handler, so it depends on a completed load. ImageLoadTask fetches the icon in the background;
 * cleanup clears the handler's caches, releases it and discards the campaign.
 */
package mobvista.rewarded;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adrequest.AdRequestContext;
import ads.marker.LoggerProvider;
import ads.mediation2.AbstractAdAdapter;
import ads.settings.AdInfoBuilder;
import app.ads.AppServices;
import app.ads.api.NativeViewHolder;
import app.adapter.ActivityAdCallback;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;
import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

public class MobvistaNativeAdapter extends AbstractAdAdapter {

    public final AdRequestContext config;
    public final MobvistaPlacementData placementData;
    public final MobvistaSdkManager sdk;

    /**
     * Null until a loadAd finds the SDK initialized; cleanup releases the handler but leaves this
     * field pointing at it.
     */
    public MBNativeHandler nativeHandler;
    public NativeAdCallback listener;
    /**
     * First campaign from the latest onAdLoaded; onShow2 binds views only when it is non-null, and
     * cleanup resets it.
     */
    public Campaign campaign = null;

    public MobvistaNativeAdapter(String name, String networkName, boolean coppa, int priority, Map<String, String> layer, List<AdapterFilter> filters, AppServices appServices, TaskExecutor executor, MobvistaSdkManager sdkManager, AdRequestContext config, AdEventListener eventListener, double avgFill) {
        super(name, networkName, coppa, priority, filters, appServices, executor, eventListener, avgFill);

        this.placementData = MobvistaPlacementData.Companion.fromMap(layer);
        this.sdk = sdkManager;
        this.config = config;
    }

    @Override
    public void cleanup() {
        // The handler's cached video and the unit's cached campaigns are cleared before it is
        // released. campaign is dropped too, so onShow2 after cleanup reports a failure instead of
        // binding.
        if (sdk != null) {
            if (nativeHandler != null) {
                nativeHandler.clearVideoCache();
                nativeHandler.clearCacheByUnitid(placementData.getUnitId());
                nativeHandler.release();
            }
        }
        campaign = null;
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        // Builds the filtering info from fixed values plus the network name, the request's
        // ibaState and the ad unit id; the cast fails if ibaState holds another type.
        String typeId = adData.adUnits.getId();
        IbaState ibaState = (IbaState) config.ibaState;
        AdInfoBuilder info = new AdInfoBuilder(null);
        info.width = -1;
        info.height = -1;
        info.url = networkName;
        info.asset = ibaState;
        info.delay = 0;
        info.timeout = 1;
        info.autoPlay = true;
        info.muted = enabled;
        info.mimeType = typeId;
        return info;
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Configuration is applied on every call, but initialized is set only by the SDK's init
        // success callback, so a load arriving before that callback takes the error branch.
        sdk.initSdk(
                placementData.getAppId(),
                placementData.getSign(),
                activity,
                appServices,
                enabled,
                networkName,
                config);
        if (MobvistaSdkManager.initialized) {
            listener = new NativeAdCallback();
            // The native properties are keyed by placement and unit id, and the handler is given
            // the application context rather than the activity.
            Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties(
                    placementData.getPlacement(),
                    placementData.getUnitId());
            MBNativeHandler handler = new MBNativeHandler(nativeProperties, activity.getApplicationContext());
            handler.addTemplate(new NativeListener.Template(2, 1));
            handler.setAdListener(listener);
            handler.load();
            nativeHandler = handler;
        } else {
            AdErrorInfo errorInfo = new AdErrorInfo(null, "Mobvista SDK not initialized.");
            showAd(errorInfo);
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void invalidate() {
        // Invalidating dispatches the flag as true, the same call the interstitial and rewarded
        // adapters make when their ad closes.
        Objects.requireNonNull(LoggerProvider.getLogger());
        dispatchFlag(true);
    }

    @Override
    public void onShow2(Activity activity, ActivityAdCallback callback, NativeViewHolder holder) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Without a loaded campaign nothing is bound; the failure is posted to the main thread and
        // the method returns early.
        if (campaign == null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            ErrorReason reason = new ErrorReason(
                    AdErrorCode.OTHER,
                    "Mobvista had no campaign for native ad.");
            taskExecutor.runOnMainThread(() ->
                    showAd(reason));
            return;
        }

        // The holder's views are cast to concrete widget types, so a holder supplying other view
        // classes throws ClassCastException here.
        ImageView iconView = (ImageView) holder.iconView;
        LinearLayout mediaView = (LinearLayout) holder.mediaView;
        TextView titleView = (TextView) holder.titleView;
        Button CTAView = (Button) holder.ctaButton;
        TextView descriptionView = (TextView) holder.descriptionView;

        // Each field is filled only when both the campaign value and the target view are present;
        // the icon is downloaded off the main thread and applied when the task finishes.
        if (!TextUtils.isEmpty(campaign.getIconUrl()) && iconView != null) {
            new ImageLoadTask(campaign.getIconUrl(), iconView).execute();
        }
        if (campaign.getAppName() != null && titleView != null) {
            titleView.setText(campaign.getAppName());
        }
        if (campaign.getAdCall() != null && CTAView != null) {
            CTAView.setText(campaign.getAdCall());
        }
        if (campaign.getAppDesc() != null && descriptionView != null) {
            descriptionView.setText(campaign.getAppDesc());
        }

        // The SDK media view is sized to fill its parent before being inserted into the holder's
        // media container.
        final MBMediaView videoAdView = new MBMediaView(activity);
        videoAdView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        videoAdView.setNativeAd(campaign);

        mediaView.addView(videoAdView);
        nativeHandler.registerView(mediaView, campaign);
        nativeHandler.registerView(iconView, campaign);
        nativeHandler.registerView(CTAView, campaign);

        // Of the media view events only a video click is acted on, raising notifyClicked; the
        // others are ignored.
        videoAdView.setOnMediaViewListener(new OnMBMediaViewListener() {
            @Override
            public void onEnterFullscreen() {
            }

            @Override
            public void onExitFullscreen() {
            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {
            }

            @Override
            public void onVideoAdClicked(Campaign campaign) {
                notifyClicked();
            }

            @Override
            public void onVideoStart() {
            }
        });

        // Readiness is reported only after every view has been bound and registered.
        notifyReady();
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    public class NativeAdCallback implements NativeListener.NativeAdListener {

        /**
         * notifyAdLoaded runs before the campaign is stored, and also when the list is null or
         * empty, in which case campaign keeps its previous value. With three campaigns, only the
         * one at index 0 is kept.
         */
        @Override
        public void onAdLoaded(List<Campaign> campaigns, int i) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyAdLoaded();
            if (null != campaigns) {
                if (campaigns.size() > 0) {
                    campaign = campaigns.get(0);
                }
            }
        }

        @Override
        public void onAdLoadError(String s) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            // Load errors are reported as NO_FILL with the SDK's message, directly on the
            // callback's thread.
            showAd(new AdErrorInfo(SdkErrorCode.NO_FILL, s));
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
        }

        @Override
        public void onLoggingImpression(int i) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyImpression();
        }

        @Override
        public void onAdClick(Campaign campaign) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyClicked();
        }
    }

    /**
     * Downloads an image URL in the background and sets it on an ImageView when done. The view is
     * held weakly, so a pending task does not keep it alive, and if it has been collected the
     * result is dropped.
     */
    public static class ImageLoadTask extends AsyncTask<Void, Void, Drawable> {

        public WeakReference<String> url;
        public WeakReference<ImageView> imageView;

        public ImageLoadTask(String url, ImageView imageView) {
            this.url = new WeakReference<String>(url);
            this.imageView = new WeakReference<ImageView>(imageView);
        }

        @Override
        public Drawable doInBackground(Void... params) {
            Drawable image = null;
            try {
                URL imageUrl = new URL(url.get());
                InputStream input = (InputStream) imageUrl.openConnection().getContent();
                // The stream is copied in chunks of at most 4096 bytes until read returns -1, so a
                // 10,000-byte body might arrive as 4096 + 4096 + 1808. The whole buffer is then
                // decoded, and decodeByteArray yields null for bytes that are not a decodable
                // image.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] byteChunk = new byte[4096];
                int n;
                while ((n = input.read(byteChunk)) != -1) {
                    buffer.write(byteChunk, 0, n);
                }
                byte[] bytes = buffer.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(
                        bytes, 0, bytes.length);
                image = new BitmapDrawable(bitmap);
                input.close();
                buffer.close();
                return image;

            } catch (MalformedURLException e) {
                // A malformed URL or read failure only prints the stack trace; null is then
                // returned and onPostExecute sets a null drawable on the view.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return image;
        }

        @Override
        public void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            ImageView imageView = this.imageView.get();
            if (imageView != null) {
                imageView.setImageDrawable(result);
            }
        }
    }
}

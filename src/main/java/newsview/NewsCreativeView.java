package newsview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ixtenix.hank2.R;
import com.ixtenix.promo.news.ui.NewsVideoView;

import creatives.Creative;

import app.display2.DisplayObstructions;
import app.display2.ObstructionInsets;

import news.CipherState;
import news.NewsClickHandler;
import news.NewsData;
import news.NewsItemView;
import news.NewsPager;
import news.NewsPresenter;
import news.NewsViewObserver;

import pager.NewsPagerView;

import placements.NewsPlacement;

import app.util2.AppLog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.google.common.collect.RegularImmutableList;
import com.google.common.collect.ImmutableList;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.ExoPlayer;

import com.google.android.exoplayer2.util.Util;

/**
 * Renders one news item: image or video creative, CTA button, fallback art and sensor-driven
 * panning for panoramic images.
 */
public class NewsCreativeView implements SensorEventListener, NewsItemView {

    // Amplifies the sensor rotation into movement of the panoramic image
    private static final double PANORAMIC_VELOCITY = 7.5;

    public Activity activity;
    public ViewGroup container;
    public NewsPager overlayHost;

    public CipherState newsItem;
    public NewsClickHandler clickHandler;
    public NewsPresenter presenter;
    public NewsPlacement placement;

    public NewsVideoView videoView;

    public ProgressBar progressBar;
    public boolean scaleApplied;
    public boolean videoPaused;
    public boolean visible;

    public boolean hasGyroscope;
    public float baseX;
    public float offsetX;
    public float maxOffset;
    public boolean listening;
    public float lastSensorTime;
    public boolean tapped;

    public SensorManager sensorManager;

    public AppCompatButton ctaButton;

    public ImageView imageView;
    public ImageView overlayImage;

    public boolean isPanoramic;
    public boolean landscapeMode;
    public float landscapeScale = 1.0f;

    /**
     * One-slot array so the background loader thread and UI callbacks share the decoded bitmap;
     * release recycles it.
     */
    public final Bitmap[] bitmapHolder = new Bitmap[1];
    public GestureDetector gestureDetector;

    public int mode = 0;

    public NewsCreativeView(Activity activity, NewsPresenter presenter, NewsPlacement placement, CipherState newsItem, NewsClickHandler clickHandler) {
        this.activity = activity;
        this.presenter = presenter;
        this.placement = placement;
        this.newsItem = newsItem;
        this.clickHandler = clickHandler;
        this.isPanoramic = ((NewsData) newsItem.data).panoramic;
    }

    /**
     * Only portrait bitmaps in landscape mode get wrap-content width and the resource scale
     * factor; other images keep their layout.
     */
    public void adjustLandscape(ImageView imageView, Bitmap bitmap) {

        if (!landscapeMode || bitmap.getWidth() >= bitmap.getHeight()) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(layoutParams);
        // -2 is wrap-content, so the view width follows the bitmap.
        params.width = -2;
        imageView.setLayoutParams(params);

        landscapeScale = Float.parseFloat(activity.getString(R.string.selsaNixLandscapeScaleFactor));
        scaleApplied = true;
    }

    /**
     * Polls every 500 ms on the main looper until the creative finishes, then loads it; there is
     * no limit, so an unfinished creative keeps polling.
     */
    public final void waitForCreative(final ImageView view, Creative creative, final boolean forBanner) {
        final Creative creativeFinal = creative;

        Handler handler = new Handler(Looper.getMainLooper());
        if (!creativeFinal.finished) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!creativeFinal.finished) {
                        handler.postDelayed(this, 500L);
                    } else {
                        loadCreative(view, creativeFinal, forBanner);
                    }
                }
            }, 500L);
        } else {
            loadCreative(view, creativeFinal, forBanner);
        }
    }

    /**
     * Undownloaded creatives go straight to the fallback; otherwise banner views get their
     * constraints reset and decoding runs on a new thread.
     */
    public final void loadCreative(final ImageView view, Creative creative, boolean forBanner) {
        final boolean forBannerFinal = forBanner;

        if (!creative.isDownloaded()) {
            //Bitmap downloading creative or MP4 undownloadable , fallback image will be shown
            showFallback(view, forBannerFinal);
            return;
        }

        final Creative finalCreative = creative;

        //reset the position
        if (forBannerFinal) {
            ConstraintSet constraintSet = new ConstraintSet();
            // Wrap-content height with zero width before anchoring to the parent by orientation.
            constraintSet.g(view.getId()).d.d = -2;
            constraintSet.g(view.getId()).d.c = 0;

            // Ordinal 1 pins all four sides, ordinal 2 drops the top anchor and any other value
            // drops the bottom anchor.
            switch (((NewsData) newsItem.data).orientation.ordinal()) {
                case 1:
                    constraintSet.d(view.getId(), 1, 0, 1);
                    constraintSet.d(view.getId(), 2, 0, 2);
                    constraintSet.d(view.getId(), 3, 0, 3);
                    constraintSet.d(view.getId(), 4, 0, 4);
                    break;
                case 2:
                    constraintSet.d(view.getId(), 1, 0, 1);
                    constraintSet.d(view.getId(), 2, 0, 2);
                    constraintSet.d(view.getId(), 4, 0, 4);
                    break;
                default:
                    constraintSet.d(view.getId(), 1, 0, 1);
                    constraintSet.d(view.getId(), 2, 0, 2);
                    constraintSet.d(view.getId(), 3, 0, 3);
                    break;
            }
            constraintSet.a((ConstraintLayout) container);
        }

        new Thread(new CreativeLoader(NewsCreativeView.this, finalCreative, forBannerFinal, view)).start();
    }

    /**
     * Clears views and drawables before recycling, so no view still draws the recycled bitmap.
     */
    public void release() {
        container.removeAllViews();
        imageView.setImageDrawable(null);
        overlayImage.setImageDrawable(null);
        ctaButton.setBackgroundDrawable(null);
        if (bitmapHolder[0] != null) {
            bitmapHolder[0].recycle();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupPlayer() {
        videoView = (NewsVideoView) container.findViewById(R.id.player_view);

        // Setup the video view only for a video style news whose creative was successfully downloaded
        if (((NewsData) newsItem.data).video != null && newsItem.creative.isDownloaded()) {
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);

            final NewsVideoView video = videoView;
            Creative creative = newsItem.creative;
            video.videoUrl = creative != null && creative.getVideo() != null ? newsItem.creative.getVideo().path : null;
            video.newsView = this;
            // The player is built once per video view; later calls only rebind the URL, owner and
            // touch listener.
            if (video.player == null) {
                AppLog.info("NewsVideoViewNew", "Initializing video view player");
                video.preferences = video.getContext().getSharedPreferences("NewsHelper.VideoNews", 0);
                video.setKeepContentOnPlayerReset(true);
                video.soundButton = (AppCompatImageView) video.findViewById(R.id.news_image_sound);
                video.player = new ExoPlayer.Builder(video.getContext()).a();
                // Sound defaults to on; a stored off preference mutes the player at creation.
                if (video.preferences.getBoolean("soundPreference", true)) {
                    video.soundButton.setImageResource(R.drawable.news_sound_on);
                } else {
                    video.soundButton.setImageResource(R.drawable.news_sound_off);
                    video.player.setVolume(0.0F);
                }
                video.player.u(new VideoPlayerListener(video));
                video.soundButton.setOnClickListener(v -> video.toggleSound());
                video.setPlayer(video.player);
                // 0 keeps the controller from auto-hiding.
                video.setControllerShowTimeoutMs(0);

                // Keep the sound button below the top display obstruction
                DisplayObstructions.lock.readLock().lock();
                ObstructionInsets safeArea;
                try {
                    if (DisplayObstructions.safeArea == null) {
                        if (AppLog.isEnabled()) {
                            AppLog.log(5, null,
                                    "DisplayObstructionsHelper::getSafeArea is called before initialization -> returning default values",
                                    null);
                        }
                        safeArea = new ObstructionInsets();
                    } else {
                        safeArea = DisplayObstructions.safeArea;
                    }
                } finally {
                    DisplayObstructions.lock.readLock().unlock();
                }
                int topInset = safeArea.top;
                // Only a positive top inset moves the sound button down; otherwise its margins are
                // left as they are.
                if (topInset > 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) video.soundButton.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, topInset, layoutParams.rightMargin,
                            layoutParams.bottomMargin);
                    video.soundButton.setLayoutParams(layoutParams);
                }

                Uri uri = Uri.parse(video.videoUrl);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(video.getContext(), Util.E(video.getContext(), "videoNewsPlayer"));
                com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                g1.d0_2 extractorFactory = new g1.d0_2(extractorsFactory, 7);
                com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider drmProvider = new com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider();
                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                MediaItem.d_2.a_2 clippingBuilder = new MediaItem.d_2.a_2();
                MediaItem.DrmConfiguration.a_2 drmBuilder = new MediaItem.DrmConfiguration.a_2(null);
                List streamKeys = Collections.emptyList();
                ImmutableList<Object> subtitles = RegularImmutableList.f;
                MediaItem.g_2.a_2 liveBuilder = new MediaItem.g_2.a_2();
                // Throws unless a DRM builder with a value in b also has a value in a.
                com.google.android.exoplayer2.util.Assertions.d(drmBuilder.b == null || drmBuilder.a != null);
                MediaItem.LocalConfiguration localConfiguration = null;
                if (uri != null) {
                    localConfiguration = new MediaItem.LocalConfiguration(uri, null, drmBuilder.a != null ? new MediaItem.DrmConfiguration(drmBuilder, null) : null, null,
                            streamKeys, null, subtitles, null, null);
                }
                MediaItem mediaItem = new MediaItem("", clippingBuilder.a(), localConfiguration, liveBuilder.a(), MediaMetadata.I, null);
                // Throws when the parsed URI gave no local configuration, before a media source is
                // built.
                Objects.requireNonNull(localConfiguration);
                com.google.android.exoplayer2.source.ProgressiveMediaSource mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorFactory, drmProvider.c(mediaItem),
                        loadErrorPolicy, 1048576, null);
                // The new source replaces any previous one on the player, and prepare starts
                // loading it.
                video.player.k(mediaSource, true);
                video.player.prepare();
            }

            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Every touch is consumed so taps reach the gesture detector rather than the
                    // player controls.
                    return true;
                }
            });
        }
    }

    /**
     * Idempotent; unregisters and snaps the image back to its base X so the pan offset is
     * discarded.
     */
    public void stopSensors() {
        if (listening == false) {
            return;
        }

        listening = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        imageView.setX(baseX);
    }

    public boolean isChinaLocale() {
        // True only for Chinese language together with the CN country, which selects the CN
        // fallback art.
        return Locale.getDefault().getCountry().equalsIgnoreCase("CN") && Locale.getDefault().getLanguage().equalsIgnoreCase("zh");
    }

    /**
     * Pausing marks the state and, for texture surfaces, swaps the still image and CTA back in;
     * unpausing only stops playback.
     */
    public void setPaused(boolean paused) {
        final NewsVideoView videoViewLocal = videoView;
        if (videoViewLocal != null) {
            if (paused) {
                videoPaused = true;
                if (videoViewLocal.getVideoSurfaceView() instanceof TextureView) {
                    imageView.setVisibility(View.VISIBLE);
                    ctaButton.setVisibility(View.VISIBLE);
                    if (newsItem.overlayCreative != null) {
                        overlayImage.setVisibility(View.VISIBLE);
                    }
                    videoView.setVisibility(View.INVISIBLE);
                }
            } else {
                videoViewLocal.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (listening == false) {
            return;
        }

        // Gyroscope uses Y rotation rate with a small threshold; accelerometer uses X acceleration
        // with a larger one.
        if ((hasGyroscope && sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE)) {
            onRotation(sensorEvent.values[1], sensorEvent.timestamp, 0.005f);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            onRotation(sensorEvent.values[0], sensorEvent.timestamp, 0.25f);
        }
    }

    /**
     * Converts sensor rate times elapsed time into a horizontal pan clamped to plus or minus
     * maxOffset.
     */
    public final void onRotation(float velocity, long eventTimestamp, float rotationThreshold) {
        // The first event after a restart only records its time, since there is no earlier sample
        // to measure from.
        if (lastSensorTime != 0 && Math.abs(velocity) > rotationThreshold) {

            // Nanoseconds to seconds, times 7.5, radians to degrees. E.g. 0.02 s at 0.5 rad/s
            // gives 0.01 * 7.5 * 57.3 ≈ 4.3 px.
            float rotation = (float) ((eventTimestamp - lastSensorTime) * 1e-09f * velocity * PANORAMIC_VELOCITY * 180.0 / Math.PI);

            if (offsetX + rotation > maxOffset) {
                offsetX = maxOffset;
            } else if (offsetX + rotation < -maxOffset) {
                offsetX = -maxOffset;
            } else {
                offsetX += rotation;
            }
            if (imageView != null) {
                imageView.setX(baseX + offsetX);
            }
        }
        // Updated even below the threshold, so the next step measures only the time since this
        // event.
        lastSensorTime = eventTimestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // ignored
    }

    /**
     * Non-banner failures show the bundled art and hide the CTA; failure is reported only on the
     * first result per id or when the banner flag changes.
     */
    public final void showFallback(ImageView view, boolean forBanner) {
        if (!forBanner) {
            if (activity != null) {
                final boolean needsLandscapeMark = activity.getResources().getBoolean(R.bool.selsaNixLandscapeMark);
                int defaultPromoCreativeImage = isChinaLocale() ? R.drawable.default_promo_creative_cn : R.drawable.default_promo_creative;
                final int promoCreative = defaultPromoCreativeImage;

                int imSource;
                // The wide art is used only when the resource asks for it and the view is not in
                // landscape mode.
                if (needsLandscapeMark && !landscapeMode) {
                    int defaultPromoCreativeImageL = isChinaLocale() ? R.drawable.default_promo_creative_l_cn : R.drawable.default_promo_creative_l;
                    imSource = defaultPromoCreativeImageL;
                } else {
                    imSource = promoCreative;
                }
                final BitmapDrawable drawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(activity, imSource);
                adjustLandscape(view, drawable.getBitmap());
                showBitmap(view, drawable.getBitmap());
            }

            this.ctaButton.setVisibility(View.GONE);

            try {
                overlayImage.setImageBitmap(null);
            } catch (Throwable e) {
                AppLog.error("ImageViewOverlay '%s%", e);
            }

            if (scaleApplied) {
                new Handler(Looper.getMainLooper()).post(new LandscapeScaleTask(this, this));
            }
        }


        boolean differentResult = false;
        String id = ((NewsData) newsItem.data).id;
        // Keyed by news id; repeat failures with the same flag are not reported again.
        if (NewsViewManager.fallbackStates.get(id) == null) {
            NewsViewManager.fallbackStates.put(id, forBanner);
            differentResult = true;
        } else if (NewsViewManager.fallbackStates.get(id) != forBanner) {
            differentResult = true;
        }

        if (!differentResult) {
            return;
        }

        AppLog.debug("NewsInteraction", "News UI texture loading failed handler: '%s'", newsItem);
        presenter.onNewsFailed(placement, newsItem);
        presenter.listener.onPlacementFailed(placement);
    }

    /**
     * Downloaded creatives are set but kept invisible; the spinner is hidden either way.
     */
    public final void showBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);

        if (newsItem.creative != null && newsItem.creative.isDownloaded()) {
            view.setVisibility(View.INVISIBLE);
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Showing resumes playback unless the user paused; hiding always stops it. Assumes videoView
     * is set.
     */
    public void onVisibilityChanged(boolean isViewVisible) {
        boolean isVisible = isViewVisible;

        if (isVisible) {
            this.visible = true;
            updateSensorTracking();
            presenter.onNewsShown(placement, newsItem);
            if (!videoPaused) {
                final NewsVideoView localVideoView = videoView;
                localVideoView.setPlayWhenReady(true);
            }
        } else {
            final NewsVideoView localVideoView = videoView;
            localVideoView.setPlayWhenReady(false);
        }
    }

    /**
     * Restarts sensors only for a visible panoramic image; the tag is set by the loader once the
     * scaled bitmap is shown.
     */
    public final void updateSensorTracking() {
        if (!isPanoramic || !this.visible) {
            return;
        } else if (imageView.getTag() != "panoramic") {
            stopSensors();
            return;
        }

        stopSensors();

        // The manager and sensor type are resolved once; devices with neither sensor keep tracking
        // off.
        if (this.sensorManager == null) {
            this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (this.sensorManager == null) {
                return;
            }
            hasGyroscope = activity.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_SENSOR_GYROSCOPE);
            if (!hasGyroscope && !activity.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
                return;
            }
        }
        if (hasGyroscope) {
            this.sensorManager.registerListener(this, this.sensorManager
                    .getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            this.sensorManager.registerListener(this, this.sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

        }

        // Captures the rest position and clears pan state so the first event only records its
        // timestamp.
        baseX = imageView.getX();
        offsetX = 0;
        lastSensorTime = 0;

        // Only one panoramic view pans at a time; the previous active view is stopped before this
        // one takes over.
        if (overlayHost != null) {
            NewsPagerView promoView = (NewsPagerView) overlayHost;
            NewsCreativeView current = promoView.activeView;
            if (current != null && current != this) {
                current.stopSensors();
            }
            promoView.activeView = this;
            NewsViewObserver listener = promoView.observer;
            if (listener != null) {
                ((NewsViewManager) listener).setActiveView(this);
            }
        }

        // Set last so events that arrive during setup are ignored.
        listening = true;
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Clicks are ignored without a handler; a visible downloaded video is stopped after
            // the click.
            if (clickHandler != null) {
                clickHandler.onNewsClicked(presenter, placement, newsItem);
                if (videoView != null && newsItem.creative != null && newsItem.creative.isDownloaded() && videoView.getVisibility() == View.VISIBLE) {
                    videoView.setPlayWhenReady(false);
                }
                tapped = true;
            }
            return true;
        }
    }
}

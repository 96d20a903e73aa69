/*
 * Drives one news creative: its image, overlay, call-to-action button, video player and
 * sensor-driven panning of a panoramic image. Loading goes from waitForCreative, which polls on
 * the main thread until the creative is done, to loadCreative, which positions a banner and starts
 * a CreativeLoader thread. That thread calls back into showBitmap, adjustLandscape, showFallback
 * and updateSensorTracking. For panoramic images, updateSensorTracking registers the gyroscope or
 * accelerometer, and onRotation then shifts the image within plus or minus maxOffset until
 * stopSensors puts it back at baseX. Within one adapter, only the view stored in activeView tracks
 * sensors at a time. Visibility changes, pausing and taps start and stop the video.
 */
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

import app.dralalix.CreativeImageHandler;

import app.display2.DisplayObstructions;
import app.display2.ObstructionInsets;

import app.news.NewsCreativeData;
import app.newsui.NewsAdapter;
import app.news.NewsEventMarker;
import app.news.NewsExtra;
import app.news.NewsHandler;
import app.news.NewsInteractionHandler;
import app.news.ViewEventListener;

import promo.NewsContext;

import app.util2.AppLog;

import java.util.Locale;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;

import com.google.android.exoplayer2.util.Util;

/**
 * Receives its own sensor events and acts as the video view's player listener.
 */
public class NewsCreativeView implements SensorEventListener, NewsExtra {

    // Amplifies the sensor rotation into movement of the panoramic image
    private static final double PANORAMIC_VELOCITY = 7.5;

    /**
     * Can be null; image loading and fallback art are skipped without it.
     */
    public Activity activity;
    public ViewGroup container;
    /**
     * When set, it must be a NewsAdapter, because updateSensorTracking casts it to one.
     */
    public NewsEventMarker overlayHost;

    public NewsHandler newsItem;
    public ViewEventListener clickHandler;
    public NewsInteractionHandler presenter;
    public NewsContext placement;

    public NewsVideoView videoView;

    public ProgressBar progressBar;
    /**
     * Set by adjustLandscape; it makes the loader and showFallback post a LandscapeScaleTask.
     */
    public boolean scaleApplied;
    /**
     * Stops onVisibilityChanged from resuming a video the user paused.
     */
    public boolean videoPaused;
    public boolean visible;

    public boolean hasGyroscope;
    /**
     * The image's x when tracking started; stopSensors restores it.
     */
    public float baseX;
    /**
     * Kept within [-maxOffset, maxOffset] by onRotation.
     */
    public float offsetX;
    /**
     * Half of the extra width of the scaled panoramic image, set by CreativeLoader.
     */
    public float maxOffset;
    public boolean listening;
    /**
     * Holds a sensor timestamp in nanoseconds; 0 means no earlier sample, so the next event only
     * records its time.
     */
    public float lastSensorTime;
    public boolean tapped;

    /**
     * Looked up once, on the first call to updateSensorTracking that gets this far.
     */
    public SensorManager sensorManager;

    public AppCompatButton ctaButton;

    public ImageView imageView;
    public ImageView overlayImage;

    public boolean isPanoramic;
    public boolean landscapeMode;
    /**
     * 1.0 means no landscape scaling; only adjustLandscape changes it.
     */
    public float landscapeScale = 1.0f;

    /**
     * A one-element array lets the loader thread and its UI runnable share a mutable bitmap
     * through a final field.
     */
    public final Bitmap[] bitmapHolder = new Bitmap[1];
    public GestureDetector gestureDetector;

    public int mode = 0;

    public NewsCreativeView(Activity activity, NewsInteractionHandler presenter, NewsContext placement, NewsHandler newsItem, ViewEventListener clickHandler) {
        this.activity = activity;
        this.presenter = presenter;
        this.placement = placement;
        this.newsItem = newsItem;
        this.clickHandler = clickHandler;
        // Read once here; the cast assumes the promo data is a NewsCreativeData.
        this.isPanoramic = ((NewsCreativeData) newsItem.promoCreativeData).panoramicView;
    }

    public void adjustLandscape(ImageView imageView, Bitmap bitmap) {

        // Only a portrait bitmap in landscape mode is adjusted: a 600x900 bitmap qualifies, but a
        // 900x900 one returns here.
        if (!landscapeMode || bitmap.getWidth() >= bitmap.getHeight()) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(layoutParams);
        // -2 is wrap_content, so the image view's width follows the bitmap instead of stretching.
        params.width = -2;
        imageView.setLayoutParams(params);

        // The resource must hold a parseable float, or this throws NumberFormatException.
        landscapeScale = Float.parseFloat(activity.getString(R.string.selsaNixLandscapeScaleFactor));
        scaleApplied = true;
    }

    /**
     * The creative is expected to be filled in by another thread, which sets done when finished.
     */
    public final void waitForCreative(final ImageView view, CreativeImageHandler creative, final boolean forBanner) {
        final CreativeImageHandler creativeFinal = creative;

        Handler handler = new Handler(Looper.getMainLooper());
        if (!creativeFinal.done) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!creativeFinal.done) {
                        // The same runnable reposts itself every 500 ms until done turns true, and
                        // then loads on the main thread.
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

    public final void loadCreative(final ImageView view, CreativeImageHandler creative, boolean forBanner) {
        final boolean forBannerFinal = forBanner;

        // Creatives with no data go straight to the fallback without starting a thread.
        if (!creative.hasData()) {
            //Bitmap downloading creative or MP4 undownloadable , fallback image will be shown
            showFallback(view, forBannerFinal);
            return;
        }

        final CreativeImageHandler finalCreative = creative;

        //reset the position
        if (forBannerFinal) {
            ConstraintSet constraintSet = new ConstraintSet();
            // Height -2 is wrap_content and width 0 is match-constraints, so the banner spans
            // whatever sides it is connected to.
            constraintSet.constrainHeight(view.getId(), -2);
            constraintSet.constrainWidth(view.getId(), 0);

            // ConstraintSet sides are LEFT 1, RIGHT 2, TOP 3 and BOTTOM 4, and 0 is the parent.
            // Ordinal 1 pins all four sides, which centers the banner vertically. Ordinal 2 pins
            // it to the bottom, and any other ordinal pins it to the top.
            switch (newsItem.promoCreativeData.backgroundImagePosition.ordinal()) {
                case 1:
                    constraintSet.connect(view.getId(), 1, 0, 1);
                    constraintSet.connect(view.getId(), 2, 0, 2);
                    constraintSet.connect(view.getId(), 3, 0, 3);
                    constraintSet.connect(view.getId(), 4, 0, 4);
                    break;
                case 2:
                    constraintSet.connect(view.getId(), 1, 0, 1);
                    constraintSet.connect(view.getId(), 2, 0, 2);
                    constraintSet.connect(view.getId(), 4, 0, 4);
                    break;
                default:
                    constraintSet.connect(view.getId(), 1, 0, 1);
                    constraintSet.connect(view.getId(), 2, 0, 2);
                    constraintSet.connect(view.getId(), 3, 0, 3);
                    break;
            }
            // Assumes the container is a ConstraintLayout.
            constraintSet.applyTo((ConstraintLayout) container);
        }

        // Each call starts a separate thread; the loader reports back through this instance's
        // fields.
        new Thread(new CreativeLoader(NewsCreativeView.this, finalCreative, forBannerFinal, view)).start();
    }

    public void release() {
        // Sensors stop first so that the image is put back at baseX.
        stopSensors();
        container.removeAllViews();
        imageView.setImageDrawable(null);
        overlayImage.setImageDrawable(null);
        ctaButton.setBackgroundDrawable(null);
        if (bitmapHolder[0] != null) {
            // Recycling comes after every view has dropped its drawable, so no view is left
            // drawing a recycled bitmap.
            bitmapHolder[0].recycle();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupPlayer() {
        videoView = (NewsVideoView) container.findViewById(R.id.player_view);

        // Setup the video view only for a video style news whose creative was successfully downloaded
        if (newsItem.video != null && newsItem.video.hasData()) {
            // The video takes the image's place; the image keeps its layout space.
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);

            final NewsVideoView video = videoView;
            CreativeImageHandler creative = newsItem.video;
            video.videoUrl = creative != null ? creative.getFileCache().filePath : null;
            video.playerListener = this;
            // The player is built once per video view; on a reused view only the touch listener
            // below is attached again.
            if (video.player == null) {
                AppLog.info("NewsVideoViewNew", "Initializing video view player");
                // Mode 0 is MODE_PRIVATE; a missing soundPreference defaults to sound on.
                video.preferences = video.getContext().getSharedPreferences("NewsHelper.VideoNews", 0);
                video.setKeepContentOnPlayerReset(true);
                video.thumbnail = (AppCompatImageView) video.findViewById(R.id.news_image_sound);
                video.player = new ExoPlayer.Builder(video.getContext()).build();
                if (video.preferences.getBoolean("soundPreference", true)) {
                    video.thumbnail.setImageResource(R.drawable.news_sound_on);
                } else {
                    video.thumbnail.setImageResource(R.drawable.news_sound_off);
                    // With sound on, the player keeps its default volume until the user first
                    // toggles it.
                    video.player.setVolume(0.0F);
                }
                video.player.addListener(new PlaybackStateListener(video));
                // A tap flips the stored sound preference, the volume and the icon together.
                video.thumbnail.setOnClickListener(v -> {
                    boolean soundOn = video.preferences.getBoolean("soundPreference", true);
                    if (video.player != null) {
                        // Turning sound on sets the volume to 0.8 and turning it off sets it to 0.
                        video.player.setVolume(soundOn ? 0f : 0.8f);
                        video.preferences.edit().putBoolean("soundPreference", !soundOn).apply();
                        video.thumbnail.setImageResource(soundOn ? R.drawable.news_sound_off : R.drawable.news_sound_on);
                    }
                });
                video.setPlayer(video.player);
                // A timeout of zero keeps the controller shown until it is hidden explicitly.
                video.setControllerShowTimeoutMs(0);

                // Keep the sound button below the top display obstruction
                DisplayObstructions.lock.readLock().lock();
                ObstructionInsets safeArea;
                try {
                    if (DisplayObstructions.cachedResult == null) {
                        if (AppLog.isEnabled()) {
                            AppLog.log(5, null,
                                    "DisplayObstructionsHelper::getSafeArea is called before initialization -> returning default values",
                                    null);
                        }
                        safeArea = new ObstructionInsets();
                    } else {
                        safeArea = DisplayObstructions.cachedResult;
                    }
                } finally {
                    DisplayObstructions.lock.readLock().unlock();
                }
                int topInset = safeArea.top;
                // Example: a top inset of 80 px makes the thumbnail's top margin 80 while its
                // other margins stay as they are.
                if (topInset > 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) video.thumbnail.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, topInset, layoutParams.rightMargin,
                            layoutParams.bottomMargin);
                    video.thumbnail.setLayoutParams(layoutParams);
                }

                Uri uri = Uri.parse(video.videoUrl);
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(video.getContext(), Util.getUserAgent(video.getContext(), "videoNewsPlayer"));
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
                // Passing true resets the playback position to the start of the new source.
                video.player.setMediaSource(mediaSource, true);
                video.player.prepare();
            }

            // Every touch is consumed and passed to gestureDetector, so gestureDetector must be
            // set before the first touch arrives.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
        }
    }

    public void stopSensors() {
        // Returns early when not listening, so repeated calls leave the sensors and the image
        // position alone.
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
        // Both parts must match: zh_CN qualifies, but zh_TW or en_CN do not.
        return Locale.getDefault().getCountry().equalsIgnoreCase("CN") && Locale.getDefault().getLanguage().equalsIgnoreCase("zh");
    }

    /**
     * Pausing marks the state, stops playback and, for texture surfaces, swaps the still image
     * and CTA back in; unpausing clears the mark and resumes playback.
     */
    public void setPaused(boolean paused) {
        final NewsVideoView videoViewLocal = videoView;
        if (videoViewLocal != null) {
            if (paused) {
                videoPaused = true;
                videoViewLocal.setPlayWhenReady(false);
                // Only a TextureView surface gets the still image and button shown again over the
                // paused video.
                if (videoViewLocal.getVideoSurfaceView() instanceof TextureView) {
                    imageView.setVisibility(View.VISIBLE);
                    ctaButton.setVisibility(View.VISIBLE);
                    if (newsItem.promoImageHandlerOverlay != null) {
                        overlayImage.setVisibility(View.VISIBLE);
                    }
                    videoView.setVisibility(View.INVISIBLE);
                }
            } else {
                videoPaused = false;
                videoViewLocal.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (listening == false) {
            return;
        }

        // Gyroscope events use the y-axis rate, with a 0.005 threshold. Accelerometer events use
        // the x-axis value, with a 0.25 threshold.
        if ((hasGyroscope && sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE)) {
            onRotation(sensorEvent.values[1], sensorEvent.timestamp, 0.005f);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            onRotation(sensorEvent.values[0], sensorEvent.timestamp, 0.25f);
        }
    }

    public final void onRotation(float velocity, long eventTimestamp, float rotationThreshold) {
        // Samples at or below the threshold do not move the image, but they still update
        // lastSensorTime, so their interval is not added later.
        if (lastSensorTime != 0 && Math.abs(velocity) > rotationThreshold) {

            // Worked example: 20 ms between events (2e7 ns) at a rate of 0.5 gives 2e7 * 1e-9 *
            // 0.5 * 7.5 * 180 / pi, about 4.3 px of movement.
            float rotation = (float) ((eventTimestamp - lastSensorTime) * 1e-09f * velocity * PANORAMIC_VELOCITY * 180.0 / Math.PI);

            // Clamping stops at the edge: with maxOffset 400 and offsetX 398, a step of 4.3 sets
            // offsetX to exactly 400.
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
        lastSensorTime = eventTimestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // ignored
    }

    /**
     * Non-banner failures show the bundled art and hide the CTA; failure is logged only on the
     * first result per id or when the banner flag changes.
     */
    public final void showFallback(ImageView view, boolean forBanner) {
        if (!forBanner) {
            if (activity != null) {
                // When the mark is set and the view is not in landscape mode, the _l variants are
                // used; a China locale picks the _cn variant of either.
                final boolean needsLandscapeMark = activity.getResources().getBoolean(R.bool.selsaNixLandscapeMark);
                int defaultPromoCreativeImage = isChinaLocale() ? R.drawable.default_promo_creative_cn : R.drawable.default_promo_creative;
                final int promoCreative = defaultPromoCreativeImage;

                int imSource;
                if (needsLandscapeMark && !landscapeMode) {
                    int defaultPromoCreativeImageL = isChinaLocale() ? R.drawable.default_promo_creative_l_cn : R.drawable.default_promo_creative_l;
                    imSource = defaultPromoCreativeImageL;
                } else {
                    imSource = promoCreative;
                }
                // The cast assumes these drawables are bitmaps.
                final BitmapDrawable drawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(activity, imSource);
                adjustLandscape(view, drawable.getBitmap());
                showBitmap(view, drawable.getBitmap());
            }

            this.ctaButton.setVisibility(View.GONE);

            try {
                overlayImage.setImageBitmap(null);
            } catch (Throwable e) {
                AppLog.error("ImageViewOverlay", "'%s'", e);
            }

            if (scaleApplied) {
                new Handler(Looper.getMainLooper()).post(new LandscapeScaleTask(this));
            }
        }


        boolean differentResult = false;
        String id = newsItem.promoCreativeData.creativeId;
        // The map stores the first flag seen for each creative id and never updates it, so every
        // later call with the other flag logs again.
        if (NewsPromoView.flags.get(id) == null) {
            NewsPromoView.flags.put(id, forBanner);
            differentResult = true;
        } else if (NewsPromoView.flags.get(id) != forBanner) {
            differentResult = true;
        }

        if (!differentResult) {
            return;
        }

        AppLog.debug("NewsInteraction", "News UI texture loading failed handler: '%s'", newsItem);
    }

    public final void showBitmap(ImageView view, Bitmap bitmap) {
        // Hides the progress bar whether or not the image stays visible.
        view.setImageBitmap(bitmap);

        // Under a downloaded video the image is set but kept invisible.
        if (newsItem.video != null && newsItem.video.hasData()) {
            view.setVisibility(View.INVISIBLE);
        }

        progressBar.setVisibility(View.GONE);
    }

    public void onVisibilityChanged(boolean isViewVisible) {
        boolean isVisible = isViewVisible;

        // Assumes videoView was set by setupPlayer; both branches call it directly.
        if (isVisible) {
            this.visible = true;
            updateSensorTracking();
            // The presenter is told on every change to visible.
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

    public final void updateSensorTracking() {
        // Tracking needs a panoramic creative that is visible and whose image was scaled and
        // tagged by CreativeLoader.
        if (!isPanoramic || !this.visible) {
            return;
        } else if (imageView.getTag() != "panoramic") {
            stopSensors();
            return;
        }

        // Stopping first puts the image back at baseX, so the new baseX below is measured from the
        // resting position.
        stopSensors();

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
        // The gyroscope is preferred and read as fast as possible; the accelerometer is used at
        // game rate only when there is no gyroscope.
        if (hasGyroscope) {
            this.sensorManager.registerListener(this, this.sensorManager
                    .getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            this.sensorManager.registerListener(this, this.sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

        }

        baseX = imageView.getX();
        offsetX = 0;
        lastSensorTime = 0;

        // Only one view per adapter tracks sensors: the previous active view is stopped before
        // this one takes its place.
        if (overlayHost != null) {
            NewsAdapter promoView = (NewsAdapter) overlayHost;
            NewsCreativeView current = promoView.activeView;
            if (current != null && current != this) {
                current.stopSensors();
            }
            promoView.activeView = this;
        }

        // Set last, so events that arrive during setup are ignored by onSensorChanged.
        listening = true;
    }

    /**
     * A confirmed single tap, fed in from the video's touch listener, reports a creative event and
     * pauses a visible video.
     */
    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (clickHandler != null) {
                clickHandler.onCreativeEvent(presenter, placement, newsItem);
                if (videoView != null && newsItem.video != null && newsItem.video.hasData() && videoView.getVisibility() == View.VISIBLE) {
                    videoView.setPlayWhenReady(false);
                }
                tapped = true;
            }
            // The tap counts as consumed even when no click handler is set.
            return true;
        }
    }
}

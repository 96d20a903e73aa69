/*
 * Decodes a creative's image bytes on a worker thread into the owner's one-slot bitmap holder,
 * then hops to the activity's UI thread to show it. With the flag false, the main image path runs:
 * panoramic scaling, landscape adjustment, loading the overlay, styling and pulsing the
 * call-to-action button, a posted landscape scale task and restarting sensor tracking. With the
 * flag true, the bitmap is only shown. If decoding yields no bitmap, the owner's showFallback
 * takes over with the same flag.
 */
package newsview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtenix.hank2.R;

import android.graphics.BitmapFactory;
import app.dralalix.CreativeImageHandler;

import app.news.ButtonColor;
import app.news.NewsCreativeData;

import app.util2.AppLog;

/**
 * Built by NewsCreativeView.loadCreative and run on its own thread, one instance per image to
 * load.
 */
public class CreativeLoader implements Runnable {
    public final NewsCreativeView owner;

    public final CreativeImageHandler creative;
    /**
     * True for the overlay load started from waitForCreative, which keeps the overlay from
     * starting another overlay or restyling the button.
     */
    public final boolean fallback;
    public final ImageView imageView;

    public CreativeLoader(NewsCreativeView owner, CreativeImageHandler creative, boolean fallback, ImageView imageView) {
        this.owner = owner;
        this.creative = creative;
        this.fallback = fallback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            // The slot is shared by every loader of this owner, so a later decode replaces an
            // earlier bitmap; decodeByteArray returns null for bytes it cannot decode.
            owner.bitmapHolder[0] = BitmapFactory.decodeByteArray(creative.data, 0, creative.data.length);
            if (owner.bitmapHolder[0] != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later this prepares the bitmap's drawing caches here on the worker
                // thread, before the UI thread first draws it.
                owner.bitmapHolder[0].prepareToDraw();
            }
        } catch (Throwable e) {
            // Catching Throwable also covers an OutOfMemoryError from a large image; the null slot
            // then routes the UI step to showFallback.
            AppLog.error("setCreative", "'%s'", e);
            owner.bitmapHolder[0] = null;
        }

        Activity activity = owner.activity;
        // With no activity the decoded bitmap stays in the slot but nothing is shown and no
        // fallback runs.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (owner.bitmapHolder[0] != null) {
                        if (!fallback && owner.isPanoramic) {
                            // Scale the panoramic image to the view height, keeping its aspect ratio
                            Bitmap bitmap = owner.bitmapHolder[0];
                            // updateSensorTracking only starts the sensors when this tag is
                            // present, so it must be set before the call near the end of this
                            // runnable.
                            imageView.setTag("panoramic");
                            // The scaled image is wider than its view and is later shifted
                            // sideways by setX, so the container must not clip it.
                            owner.container.setClipChildren(false);

                            // Worked example: a 400x300 view and a 2000x500 bitmap give ratio 4.0,
                            // a panoramicWidth of 1200 and a maxOffset of (1200 - 400) / 2 = 400
                            // px each way.
                            int height = imageView.getHeight();
                            int width = imageView.getWidth();
                            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                            int panoramicWidth = (int) (height * ratio);
                            owner.maxOffset = Math.abs(panoramicWidth - width) / 2.0F;

                            try {
                                // If the view is not laid out yet its height is 0, and
                                // createScaledBitmap throws for a zero size; the catch below then
                                // leaves the view without an image.
                                owner.showBitmap(imageView, Bitmap.createScaledBitmap(bitmap, panoramicWidth, height, true));
                            } catch (Throwable e) {
                                AppLog.error("adjustAndSetImageBitmap", "'%s'", e);
                            }
                        } else {
                            owner.showBitmap(imageView, owner.bitmapHolder[0]);
                        }

                        if (!fallback) {
                            // This must run before the button code and the scaleApplied check
                            // below, because it may set landscapeScale and scaleApplied.
                            owner.adjustLandscape(imageView, owner.bitmapHolder[0]);

                            //overlay creative
                            if (owner.newsItem.promoImageHandlerOverlay != null) {
                                // Passing true makes the overlay's own loader skip this whole
                                // branch, so the overlay cannot start another overlay load.
                                owner.waitForCreative(owner.overlayImage, owner.newsItem.promoImageHandlerOverlay, true);
                            }

                            if (!owner.isPanoramic) {
                                // The cast assumes the promo data is a NewsCreativeData; a null
                                // buttonType would throw on ordinal().
                                ButtonColor buttonStyle = ((NewsCreativeData) owner.newsItem.promoCreativeData).buttonType;

                                int buttonBackgroundColor = R.style.RoseButton;
                                int buttonTextColor1 = R.color.button_text_style_rose_magenta;

                                // The mapping depends on the enum's declaration order, so
                                // reordering ButtonColor changes which style each value gets.
                                // Ordinal 5 and any unlisted ordinal keep the rose defaults, and
                                // ordinal 6 changes only the background.
                                switch (buttonStyle.ordinal()) {
                                    case 0:
                                        buttonBackgroundColor = R.style.YellowButton;
                                        buttonTextColor1 = R.color.button_text_style_yellow;
                                        break;
                                    case 1:
                                        buttonBackgroundColor = R.style.LimeButton;
                                        buttonTextColor1 = R.color.button_text_style_lime;
                                        break;
                                    case 2:
                                        buttonBackgroundColor = R.style.GrassButton;
                                        buttonTextColor1 = R.color.button_text_style_grass;
                                        break;
                                    case 3:
                                        buttonBackgroundColor = R.style.OrangeButton;
                                        buttonTextColor1 = R.color.button_text_style_orange;
                                        break;
                                    case 4:
                                        buttonBackgroundColor = R.style.GoldButton;
                                        buttonTextColor1 = R.color.button_text_style_gold;
                                        break;
                                    case 6:
                                        buttonBackgroundColor = R.style.MagentaButton;
                                        break;
                                    case 7:
                                        buttonBackgroundColor = R.style.RedButton;
                                        buttonTextColor1 = R.color.white;
                                        break;
                                    case 8:
                                        buttonBackgroundColor = R.style.BurgundyButton;
                                        buttonTextColor1 = R.color.white;
                                        break;
                                    case 9:
                                        buttonBackgroundColor = R.style.PurpleButton;
                                        buttonTextColor1 = R.color.white;
                                        break;
                                    case 10:
                                        buttonBackgroundColor = R.style.LightPurpleButton;
                                        buttonTextColor1 = R.color.white;
                                        break;
                                    case 11:
                                        buttonBackgroundColor = R.style.GrayButton;
                                        buttonTextColor1 = R.color.button_text_style_gray;
                                        break;
                                    case 12:
                                        buttonBackgroundColor = R.style.BlackButton;
                                        buttonTextColor1 = R.color.button_text_style_black;
                                        break;
                                    case 13:
                                        buttonBackgroundColor = R.style.CobaltButton;
                                        buttonTextColor1 = R.color.button_text_style_cobalt;
                                        break;
                                    case 14:
                                        buttonBackgroundColor = R.style.CyanButton;
                                        buttonTextColor1 = R.color.button_text_style_cyan;
                                        break;
                                    case 15:
                                        buttonBackgroundColor = R.style.AzureButton;
                                        buttonTextColor1 = R.color.white;
                                        break;
                                    case 16:
                                        buttonBackgroundColor = R.style.LavenderButton;
                                        buttonTextColor1 = R.color.button_text_style_lavender;
                                        break;
                                    case 17:
                                        buttonTextColor1 = R.color.button_text_style_nobutton;
                                        // A background of -1 makes the check below remove the
                                        // button background instead of styling it.
                                        buttonBackgroundColor = -1;
                                        break;
                                    default:
                                        break;
                                }

                                String ctaText = ((NewsCreativeData) owner.newsItem.promoCreativeData).buttonText;
                                // Theming the wrapper with the chosen style lets the shared vector
                                // drawable resolve its colors from that style.
                                androidx.appcompat.view.ContextThemeWrapper ctx = new androidx.appcompat.view.ContextThemeWrapper(owner.activity, buttonBackgroundColor);
                                // Text and a styled background are applied only for a real style
                                // and non-empty text; otherwise only the background is removed.
                                if (buttonBackgroundColor != -1 && ctaText != null && !ctaText.isEmpty()) {
                                    owner.ctaButton.setText(ctaText);
                                    if (owner.activity != null) {
                                        // Set button text color
                                        owner.ctaButton.setTextColor(androidx.core.content.ContextCompat.getColor(owner.activity, buttonTextColor1));
                                        // Set the background by creating the button that corresponds to the button type
                                        androidx.vectordrawable.graphics.drawable.VectorDrawableCompat bgrDrawable = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(owner.activity.getResources(), R.drawable.button_default,
                                                ctx.getTheme());
                                        owner.ctaButton.setBackground(bgrDrawable);
                                    }
                                } else {
                                    owner.ctaButton.setBackground(null);
                                }

                                // NO_BUTTON leaves the visibility as it was.
                                if (((NewsCreativeData) owner.newsItem.promoCreativeData).buttonType != ButtonColor.NO_BUTTON) {
                                    owner.ctaButton.setVisibility(View.VISIBLE);
                                }

                                if (owner.newsItem.video != null && owner.newsItem.video.hasData()) {
                                    // A downloaded video covers the creative, so the button is
                                    // hidden again while still keeping its layout space.
                                    owner.ctaButton.setVisibility(View.INVISIBLE);
                                }

                                if (owner.landscapeScale != 1.0F) {
                                    owner.ctaButton.setScaleX(owner.landscapeScale);
                                    owner.ctaButton.setScaleY(owner.landscapeScale);

                                    // The cast assumes the button sits in a ConstraintLayout.
                                    // Example: a scale of 0.8 turns a 40 px bottom margin into 32
                                    // px, so the smaller button keeps its place relative to the
                                    // bottom edge.
                                    ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) owner.ctaButton.getLayoutParams();
                                    marginLayoutParams.bottomMargin = (int) (marginLayoutParams.bottomMargin * owner.landscapeScale);
                                    owner.ctaButton.setLayoutParams(marginLayoutParams);
                                }

                                // Pulse the button endlessly while it is attached to the window
                                View button = owner.ctaButton;
                                // The current scale is read after the landscape scaling, so the
                                // pulse goes around the scaled size: at 0.8 it runs 0.8, 0.92, 0.8
                                // per 1500 ms cycle.
                                float scaleX = button.getScaleX();
                                float scaleY = button.getScaleY();
                                AnimatorSet pulse = new AnimatorSet();
                                ObjectAnimator pulseX = ObjectAnimator.ofFloat(button, "scaleX",
                                        new float[]{scaleX, scaleX * 1.15F, scaleX});
                                // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse
                                // never ends on its own.
                                pulseX.setRepeatCount(-1);
                                pulseX.setDuration(1500L);
                                ObjectAnimator pulseY = ObjectAnimator.ofFloat(button, "scaleY",
                                        new float[]{scaleY, 1.15F * scaleY, scaleY});
                                pulseY.setRepeatCount(-1);
                                pulseY.setDuration(1500L);
                                pulse.playTogether(pulseX, pulseY);
                                pulse.setStartDelay(400);
                                View attachedButton = owner.ctaButton;
                                attachedButton.addOnAttachStateChangeListener(new AnimationAttachListener(pulse));
                                // An attach listener is only called on later attach events, so a
                                // button that is already attached has to be started here.
                                if (attachedButton.isAttachedToWindow()) {
                                    pulse.start();
                                }
                            }
                        }
                        if (!fallback && owner.scaleApplied) {
                            // Posted to the main looper, so it runs after this runnable returns
                            // and after the layout changes made above.
                            new Handler(Looper.getMainLooper()).post(new LandscapeScaleTask(owner));
                        }
                        if (!fallback) {
                            // This restarts tracking with baseX taken from the image's current
                            // position, after the panoramic tag and maxOffset were set above.
                            owner.updateSensorTracking();
                        }
                    } else {
                        // Reached when decoding failed or produced null.
                        owner.showFallback(imageView, fallback);
                    }
                }
            });
        }
    }
}

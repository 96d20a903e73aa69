/*
 * Builds and runs a pager of news promo pages inside a given root view. The constructor takes the
 * current news context from the interaction handler and creates a NewsAdapter over the preparer's
 * handlers. It then wires the pager, a radio-button page indicator, the close button and both
 * arrows, registers for obstruction changes and posts delayed tasks that reveal the controls. As
 * pages are shown, applyAd resizes the pager, scales the controls and starts the page's video.
 * close() stops video, detaches the root, releases the page and notifies the handler and callback,
 * then unregisters the margin listener.
 */
package newsview;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.display2.DisplayObstructions;
import app.news.NewsHandler;
import app.news.NewsInteractionHandler;
import app.news.NewsItem;
import app.news.NewsPreparer;
import app.news.PromoListener;
import app.news.ViewEventListener;
import app.talbevio.TalbeVioStore;
import app.util2.AppLog;

import promo.NewsContext;

import com.ixtenix.hank2.R;
import com.ixtenix.promo.news.ui.NewsVideoView;
import com.ixtenix.promo.news.ui.viewpager.NewsViewPager;

import app.newsui.NewsAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Presents news promo pages in a pager with a page indicator, a close button
 * and navigation arrows.
 */
public class NewsPromoView implements View.OnClickListener, View.OnTouchListener, PromoListener {

    /**
     * Static, so one map is shared by all instances; each constructor call replaces it with a new
     * empty map.
     */
    public static HashMap<String, Boolean> flags;

    /**
     * Created with the instance so the same object is passed to DisplayObstructions.addListener in
     * the constructor and removeListener in close().
     */
    public DisplayObstructions.ObstructionListener marginListener = new ControlMarginListener(this);
    /**
     * Pixel size from a dimension resource, added to the close button's top and right obstruction
     * margins.
     */
    public int closeButtonMargin;
    public ViewEventListener closeCallback;
    /**
     * Gate for clicks on the player view: such a click acts only while this is true, clears it,
     * and ClickGuardReset sets it again 300 ms later.
     */
    public boolean clickLocked;
    /**
     * Read from a boolean resource; landscapeMode below is true only when this is set and the
     * current item's own landscapeMode flag is false.
     */
    public boolean landscapeMark;
    public boolean landscapeMode;

    /**
     * Set by the first scaleViews call, so the controls are scaled at most once per presenter.
     */
    public boolean pageScaled;
    /**
     * Page last passed to applyAd; close() stops its video and releases it.
     */
    public NewsCreativeView currentAd;

    public Animation pressAnimation;
    public Activity activity;
    public View rootView;
    public List<NewsHandler> ads;
    public NewsAdapter adapter;
    public NewsViewPager pager;
    public NewsInteractionHandler adController;
    public NewsContext adDescriptor;

    public AppCompatImageView closeButton;
    public AppCompatImageView leftArrow;
    public AppCompatImageView rightArrow;
    /**
     * One button per adapter item, indexed by logical page; PageChangeListener checks the button
     * of the selected page.
     */
    public RadioButton indicators[];

    /**
     * Expects adController.helper.currentNews to be set and the root view to contain the pager,
     * indicator, ad label, close and arrow views by id.
     */
    public NewsPromoView(Activity activity, ViewEventListener closeCallback, View rootView, NewsInteractionHandler adController) {
        this.activity = activity;
        this.rootView = rootView;
        this.adController = adController;
        this.closeCallback = closeCallback;
        Resources r = this.activity.getResources();
        this.landscapeMark = r.getBoolean(R.bool.selsaNixLandscapeMark);
        this.closeButtonMargin = r.getDimensionPixelSize(R.dimen.selsaNixCloseButtonMargin);
        flags = new HashMap<>();
        this.adDescriptor = this.adController.helper.currentNews;
        // The handlers come from the descriptor's preparer.
        this.ads = this.adDescriptor.preparer.handlers;
        if (this.ads != null && !this.ads.isEmpty()) {
            // Example: a true landscape mark with an item whose landscapeMode is false gives
            // landscape mode; every other combination does not.
            this.landscapeMode = this.landscapeMark && !this.adDescriptor.item.landscapeMode;
            if (this.landscapeMode) {
                this.rootView.setOnTouchListener(this);
                this.rootView.setBackgroundColor(Color.BLACK);
                // The opacity string is parsed as a fraction and scaled to an alpha byte, e.g. 0.6
                // gives 153; a non-numeric string throws NumberFormatException.
                this.rootView.getBackground().setAlpha((int) (Float.parseFloat(this.activity.getString(R.string.selsaNixLandscapeOpacity)) * 255.0f));
            }

            View videoGroup = this.rootView;
            NewsContext ad = this.adDescriptor;
            boolean swipingEnabled = ad.item.swipingEnabled;

            // The adapter's items, not the ads list, size the page indicator below.
            this.adapter = new NewsAdapter(this.activity, this.adController, this.adDescriptor, this.ads, this.closeCallback);

            ImageView adLabel = (AppCompatImageView) videoGroup.findViewById(R.id.image_ad_label);
            // In landscape-mark mode the adapter also gets the landscape flag.
            if (this.landscapeMark) {
                // Both branches make this presenter the adapter's listener, which WidthUpdateTask
                // casts back to call applyAd.
                this.adapter.listener = this;
                NewsAdapter n = this.adapter;
                n.landscape = landscapeMode;
            } else {
                this.adapter.listener = this;
            }

            if (this.adDescriptor.item.showAdLabel) {
                adLabel.setVisibility(View.VISIBLE);
            } else {
                adLabel.setVisibility(View.GONE);
            }

            this.pager = videoGroup.findViewById(R.id.view_pager_news);
            NewsViewPager newsViewPager = this.pager;
            newsViewPager.setAdapter(this.adapter);
            // Posted rather than run now, so positioning happens from the pager's message queue
            // after the constructor returns; InitialPagePositioner does nothing if the adapter has
            // been cleared by then.
            this.pager.post(new InitialPagePositioner(this));
            this.pager.setViewPagerSwipable(swipingEnabled);
            this.pager.setScrollDurationFactor(4.0d);
            // Keeps the indicator in step with the selected page.
            this.pager.addOnPageChangeListener(new PageChangeListener(this));

            // Build the page indicator: a horizontal RadioGroup with one button per page.
            View indicatorRoot = this.rootView;
            int count = this.adapter.items.size();
            this.indicators = new RadioButton[count];
            RadioGroup group = new RadioGroup(this.activity);
            group.setOrientation(LinearLayout.HORIZONTAL);
            // state_checked and state_unchecked drawables.
            androidx.vectordrawable.graphics.drawable.VectorDrawableCompat checkedDrawable =
                androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(this.activity.getResources(),
                    R.drawable.indicator_on, this.activity.getTheme());
            androidx.vectordrawable.graphics.drawable.VectorDrawableCompat uncheckedDrawable =
                androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(this.activity.getResources(),
                    R.drawable.indicator_off, this.activity.getTheme());

            for (int i = 0; i < count; i++) {
                // Not clickable, so the check moves only when PageChangeListener reacts to a page
                // change.
                AppCompatRadioButton radarButton = new AppCompatRadioButton(this.activity, null, androidx.appcompat.R.attr.radioButtonStyle);
                radarButton.setClickable(false);
                StateListDrawable drawable = new StateListDrawable();
                // All buttons share the two drawables loaded above; the negated attribute selects
                // the unchecked state.
                drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
                drawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
                radarButton.setButtonDrawable(drawable);
                this.indicators[i] = radarButton;
                group.addView(radarButton);
                // Every button but the last gets a right margin of 16 dp with five or more pages,
                // else 24 dp, converted by density. Example: 3 pages at density 2.0 give 48 px
                // after each of the first two buttons.
                if (i < count - 1) {
                    int paddingDp = count >= 5 ? 16 : 24;
                    float density = this.activity.getResources().getDisplayMetrics().density;
                    // The params can be read here because addView gave the button the group's
                    // default RadioGroup.LayoutParams.
                    RadioGroup.LayoutParams lp =
                        (RadioGroup.LayoutParams) radarButton.getLayoutParams();
                    lp.rightMargin = (int) (paddingDp * density);
                    radarButton.setLayoutParams(lp);
                }
            }
            // The first page's button starts checked.
            this.indicators[0].setChecked(true);
            ((LinearLayout) indicatorRoot.findViewById(R.id.view_pager_indicator)).addView(group);

            View arrowRoot = this.rootView;
            this.pressAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.navigation_scale_in);
            this.closeButton = arrowRoot.findViewById(R.id.image_close);
            this.closeButton.setOnTouchListener(this);
            this.closeButton.setOnClickListener(this);
            this.leftArrow = arrowRoot.findViewById(R.id.image_arrow_left);
            this.leftArrow.setOnTouchListener(this);
            this.leftArrow.setOnClickListener(this);
            this.rightArrow = arrowRoot.findViewById(R.id.image_arrow_right);
            this.rightArrow.setOnTouchListener(this);
            this.rightArrow.setOnClickListener(this);

            // Registered only after closeButton and both arrows are found, since
            // ControlMarginListener reads them.
            DisplayObstructions.addListener(this.marginListener);
            // In landscape mode the arrows start hidden; ShowArrowsTask still shows them after
            // 1000 ms when there are several ads, and applyAd may change them.
            if (this.landscapeMode) {
                this.leftArrow.setVisibility(View.GONE);
                this.rightArrow.setVisibility(View.GONE);
            }

            int delay = this.adDescriptor.item.cardBottomDelay;
            // Only a 2000 ms card delay with a TalbeVioStore helper is cut to 500 ms. Any
            // other delay is used as given.
            if (delay == 2000 && (this.adController.helper instanceof TalbeVioStore)) {
                delay = 500;
            }
            // ShowControlsTask reveals the close button once the delay passes.
            new Handler().postDelayed(new ShowControlsTask(this), delay);
            // With a single ad there is nothing to navigate, so the arrows, the indicator and
            // swiping are turned off.
            if (this.ads.size() > 1) {
                new Handler().postDelayed(new ShowArrowsTask(this), 1000L);
            } else {
                this.leftArrow.setVisibility(View.GONE);
                this.rightArrow.setVisibility(View.GONE);
                arrowRoot.findViewById(R.id.view_pager_indicator).setVisibility(View.GONE);
                newsViewPager = this.pager;
                newsViewPager.setViewPagerSwipable(false);
            }
            // When the handler reports itself visible, touches on the root also reach onTouch.
            if (this.adController.isVisible) {
                this.rootView.setOnTouchListener(this);
            }
            // The handler is notified only after every view is wired.
            this.adController.onNewsOpened(this.adDescriptor);
        } else {
            // With no handlers nothing is set up: the root is detached, and the adapter, pager and
            // controls stay null.
            AppLog.logMessage("NewsVideoView", "no handlers");
            ViewParent parent = this.rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
    }

    public void close() {
        NewsCreativeView creativeView;
        // In video mode, release the current page's player.
        if (this.adDescriptor.item.videoMode &&
            (creativeView = this.currentAd) != null) {
            NewsVideoView newsVideoView = creativeView.videoView;
            if (newsVideoView != null && newsVideoView.player != null) {
                newsVideoView.player.stop();
                newsVideoView.player.release();
                // Nulling the field lets later checks, such as the ended-state handling in
                // PlaybackStateListener, see that the player is gone.
                newsVideoView.player = null;
            }
        }

        // The root is detached only when its parent is a ViewGroup; a root without a parent is
        // left as it is.
        ViewParent parent = this.rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.rootView);
        }
        NewsCreativeView creativeView2 = this.currentAd;
        if (creativeView2 != null) {
            creativeView2.release();
        }
        this.adController.onNewsClosed(this.adDescriptor);
        // With the adapter cleared, a still-pending InitialPagePositioner returns without moving
        // the pager.
        this.adapter = null;
        if (this.closeCallback != null) {
            // The callback receives the handler's helper, not the news context.
            this.closeCallback.onReady(this.adController.helper);
        }
        DisplayObstructions.removeListener(this.marginListener);
    }

    /**
     * Called with the page being shown; WidthUpdateTask calls it once that page's image width is
     * known.
     */
    public void applyAd(NewsCreativeView creativeView) {
        // Panoramic pages hide the arrows and scale the controls to 0.8, or to the landscape
        // scale-factor resource in landscape mode.
        if (creativeView.isPanoramic) {
            this.leftArrow.setVisibility(View.GONE);
            this.rightArrow.setVisibility(View.GONE);
            if (!this.landscapeMode) {
                // scaleViews acts only once, so the first scaling branch taken fixes the control
                // sizes for the presenter's lifetime.
                scaleViews(0.8f);
            } else {
                scaleViews(Float.parseFloat(this.activity.getString(R.string.selsaNixLandscapeScaleFactor)));
            }
        } else if (this.pager != null) {
            // mode holds the image width in pixels measured by WidthUpdateTask; a positive value,
            // e.g. 720, fixes the pager to that width.
            int width = creativeView.mode;
            if (width > 0) {
                ViewGroup.LayoutParams layoutParams =
                    new ConstraintLayout.LayoutParams(this.pager.getLayoutParams());
                layoutParams.width = width;
                this.pager.setLayoutParams(layoutParams);
                scaleViews(Float.parseFloat(this.activity.getString(R.string.selsaNixLandscapeScaleFactor)));
                // Here the arrows are shown only in landscape mode with several ads; outside
                // landscape mode their visibility is left unchanged.
                if (this.landscapeMode && this.ads.size() > 1) {
                    this.leftArrow.setVisibility(View.VISIBLE);
                    this.rightArrow.setVisibility(View.VISIBLE);
                }
            } else if (!this.landscapeMode) {
                // Without a measured width and outside landscape mode, the pager fills its parent
                // (-1 is MATCH_PARENT) and the controls scale to 0.8. In landscape mode without a
                // width, nothing changes here.
                ViewGroup.LayoutParams layoutParams2 =
                    new ConstraintLayout.LayoutParams(this.pager.getLayoutParams());
                layoutParams2.width = -1;
                this.pager.setLayoutParams(layoutParams2);
                scaleViews(0.8f);
                if (this.ads.size() > 1) {
                    this.leftArrow.setVisibility(View.VISIBLE);
                    this.rightArrow.setVisibility(View.VISIBLE);
                }
            }
        }
        // Recorded before the video setup, so close() can release this page even if playback never
        // starts.
        this.currentAd = creativeView;
        if (creativeView.videoView != null) {
            NewsCreativeView ad = this.currentAd;
            // Video starts only when the item has video data; it is rewound to the start, and the
            // overlay image and call-to-action button are hidden while it plays.
            if (ad.newsItem.video != null && ad.newsItem.video.hasData()) {
                this.currentAd.setupPlayer();
                NewsVideoView newsVideoView = this.currentAd.videoView;
                newsVideoView.getPlayer().seekTo(0L);
                this.currentAd.overlayImage.setVisibility(View.INVISIBLE);
                this.currentAd.ctaButton.setVisibility(View.INVISIBLE);
                newsVideoView = this.currentAd.videoView;
                newsVideoView.setPlayWhenReady(true);
            }
        }
    }

    public void scaleViews(float scale) {
        if (!this.pageScaled) {
            // The close button uses 0.1 less than the others, e.g. 0.8 gives about 0.7 for it and
            // 0.8 for the arrows and the indicator.
            scaleView(this.closeButton, (float) (scale - 0.1d));
            scaleView(this.leftArrow, scale);
            scaleView(this.rightArrow, scale);
            LinearLayout indicator = this.rootView.findViewById(R.id.view_pager_indicator);
            scaleView(indicator, scale);
            this.pageScaled = true;
        }
    }

    /**
     * Requires the view's params to be ConstraintLayout params. Only fixed sizes are scaled;
     * negative MATCH_PARENT or WRAP_CONTENT values leave the view untouched. Example: 48 x 40 px
     * at 0.8 becomes 38 x 32, truncated by the int cast.
     */
    public void scaleView(View view, float scale) {
        ConstraintLayout.LayoutParams layoutParams =
            (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int width = layoutParams.width;
        if (width > 0) {
            int height = layoutParams.height;
            if (height > 0) {
                layoutParams.width = (int) (width * scale);
                layoutParams.height = (int) (height * scale);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Disabled views receive no clicks, so for 300 ms further arrow taps cannot queue more page
     * moves. The Handler posts to the calling thread's looper.
     */
    public final void disableArrowsTemporarily() {
        this.leftArrow.setEnabled(false);
        this.rightArrow.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NewsPromoView.this.leftArrow.setEnabled(true);
                NewsPromoView.this.rightArrow.setEnabled(true);
            }
        }, 300L);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_close) {
            close();
        } else if (view.getId() == R.id.image_arrow_left) {
            disableArrowsTemporarily();
            // Moves one page back with smooth scrolling. The pager starts in the middle of a long
            // cyclic range, so stepping back from the first logical page stays in range.
            this.pager.setCurrentItem(this.pager.getCurrentItem() - 1, true);
        } else if (view.getId() == R.id.image_arrow_right) {
            disableArrowsTemporarily();
            this.pager.setCurrentItem(this.pager.getCurrentItem() + 1, true);
        } else if ((view.getId() == R.id.player_view) && this.clickLocked) {
            this.clickLocked = false;
            new Handler().postDelayed(new ClickGuardReset(this), 300L);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View markedOn = null;
        // Play the press animation on the touched button.
        if (view.getId() == R.id.image_close) {
            markedOn = closeButton;
        } else if (view.getId() == R.id.image_arrow_left) {
            markedOn = leftArrow;
        } else if (view.getId() == R.id.image_arrow_right) {
            markedOn = rightArrow;
        } else if (view.getId() != R.id.news_view_pager) {
            return false;
        } else if (this.landscapeMode) {
            return true;
        } else {
            close();
            return true;
        }

        if (markedOn != null) {
            // 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, so the animation runs only
            // while the button is pressed.
            if (motionEvent.getAction() == 0) {
                markedOn.startAnimation(this.pressAnimation);
            } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                markedOn.clearAnimation();
            }
        }
        // Returning false lets the button's click listener still fire.
        return false;
    }
}

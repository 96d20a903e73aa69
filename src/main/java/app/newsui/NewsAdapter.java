/*
 * Builds and recycles the pages of a news pager. instantiateItem inflates a page layout, wires its
 * views into a new NewsCreativeView that serves as the pager's key object, and starts waiting for
 * the creative's background image. destroyItem stops the page's sensors and removes its view.
 * setPrimaryItem keeps currentCreative in step with the pager: it hides the previous page before
 * showing the new one and clears the shared suppressCallbacks flag on every real change.
 */
package app.newsui;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtenix.hank2.R;
import com.ixtenix.promo.news.ui.NewsVideoView;

import java.util.List;

import app.news.NewsEventMarker;
import app.news.NewsHandler;
import app.news.NewsInteractionHandler;
import app.news.PromoListener;
import app.news.ViewEventListener;
import newsview.NewsCreativeView;
import newsview.WidthUpdateTask;
import promo.NewsContext;

/**
 * Pages of a news: one NewsCreativeView a creative, repeated 500 times so the pager can be paged
 * both ways from the middle. The page that becomes current is told it is shown and the page left
 * that it is hidden.
 */
public class NewsAdapter extends PagerAdapter implements NewsEventMarker {
    /** Set before the pager jumps to its starting page; the next page change clears it. */
    public static boolean suppressCallbacks;

    public final Activity activity;
    public final NewsInteractionHandler adController;
    public final NewsContext adDescriptor;
    public final List<NewsHandler> items;
    public final ViewEventListener closeCallback;
    public PromoListener listener;
    /**
     * Copied into each page as it is created, so a change reaches only the pages built afterwards.
     */
    public boolean landscape;
    /**
     * The page last made primary; null until the pager first picks a page, then compared by
     * identity so repeat calls are skipped.
     */
    public NewsCreativeView currentCreative;
    public NewsCreativeView activeView;

    public NewsAdapter(Activity activity, NewsInteractionHandler adController, NewsContext adDescriptor,
                       List<NewsHandler> items, ViewEventListener closeCallback) {
        this.activity = activity;
        this.adController = adController;
        this.adDescriptor = adDescriptor;
        this.items = items;
        this.closeCallback = closeCallback;
    }

    @Override
    public int getCount() {
        // The modulo in instantiateItem maps each position back to a creative: with 3 creatives
        // there are 1500 pages, and page 1499 shows creative 2. An empty list gives no pages, so
        // no position is ever taken modulo zero.
        return items.size() * 500;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The pager's key object is the NewsCreativeView, not a view, so a page matches when the
        // view is its inflated container.
        return view == ((NewsCreativeView) object).container;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NewsHandler handler = items.get(position % items.size());
        final NewsCreativeView page = new NewsCreativeView(activity, adController, adDescriptor, handler, closeCallback);
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.news_creative, container, false);
        page.container = view;
        page.overlayHost = this;
        page.landscapeMode = landscape;
        page.imageView = (ImageView) view.findViewById(R.id.image_creative);
        page.overlayImage = (ImageView) view.findViewById(R.id.image_overlay);
        page.ctaButton = (AppCompatButton) view.findViewById(R.id.button_cta);
        page.progressBar = (ProgressBar) view.findViewById(R.id.progress_creative);
        page.videoView = (NewsVideoView) view.findViewById(R.id.player_view);
        page.gestureDetector = new GestureDetector(activity, page.new TapListener());
        // The listener returns the detector's answer, so a touch is consumed only when the
        // detector handles it.
        page.imageView.setOnTouchListener((v, event) -> page.gestureDetector.onTouchEvent(event));
        container.addView(view);
        page.waitForCreative(page.imageView, handler.backgroundImageHandler, false);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        NewsCreativeView page = (NewsCreativeView) object;
        // Sensors are stopped before the view is detached, so a destroyed page's sensors stop
        // along with it.
        page.stopSensors();
        container.removeView(page.container);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        NewsCreativeView page = (NewsCreativeView) object;
        // The pager calls this on its layout passes for the same page too, so an unchanged page
        // returns before any state is touched.
        if (page == currentCreative) {
            return;
        }
        // Any real page change, the first one included, ends the suppression set for the initial
        // jump.
        suppressCallbacks = false;
        // The previous page is marked hidden and its sensors stopped before the new page is told
        // it is shown, so at most one page is marked shown.
        if (currentCreative != null) {
            currentCreative.visible = false;
            currentCreative.stopSensors();
            currentCreative.onVisibilityChanged(false);
        }
        currentCreative = page;
        page.onVisibilityChanged(true);
        // The page is measured on a later pass and then applied to the presenter.
        page.imageView.post(new WidthUpdateTask(page, page));
    }
}

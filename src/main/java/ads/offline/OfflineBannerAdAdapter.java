/*
 * Banner adapter that shows a bitmap from the app context instead of a network ad. loadAd counts
 * the request, builds a density-scaled 320x50 dp ImageView with a click handler, and then calls
 * closeAd. createContentView signals ready and returns that view, so it returns null unless a
 * successful loadAd ran first and cleanup has not run since. Clicks report a click and then a
 * close through the event listener.
 */
package ads.offline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.adapter.IbaState;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.banner.AbstractBannerAdapter;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import errors.AdErrorInfo;
import errors.SdkErrorCode;

import java.util.List;

import ads.settings.AdInfoBuilder;

public class OfflineBannerAdAdapter extends AbstractBannerAdapter {

    public ImageView imageView;

    public OfflineBannerAdAdapter(String adtype, String adNetworkName, boolean testAd, int bannerWidth, int bannerHeight,
                                  int reloadIntervalSeconds, List<AdapterFilter> filters, AppServices host, TaskExecutor tasks,
                                  AdEventListener sink, double minPrice) {
        super(adtype, adNetworkName, testAd, bannerWidth, bannerHeight,
                reloadIntervalSeconds, filters, host, tasks, sink, minPrice);
        // The loaded flag is already true at construction, before loadAd has run.
        this.loaded = true;
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        IbaState iba = IbaState.IBA_NOT_SET;
        String name = networkName;
        String adUnitId = adData.adUnits.getId();
        // The width reports how many times loadAd has been called.
        int homeLoads = requestCount.get();
        int adPos = getSlotIndex();
        AdInfoBuilder info = new AdInfoBuilder(null);
        info.width = homeLoads;
        info.height = -1;
        info.url = name;
        info.asset = iba;
        // delay carries the slot index from getSlotIndex, while height stays -1 and timeout stays
        // 1.
        info.delay = adPos;
        info.timeout = 1;
        info.autoPlay = false;
        info.muted = false;
        info.mimeType = adUnitId;
        return info;
    }

    @Override
    public Double getPrice() {
        // Fixed at -1.0, whatever minimum price was passed to the constructor.
        return -1.0;
    }

    @Override
    public boolean isShowing() {
        // Reports showing unconditionally, even before loadAd or after cleanup.
        return true;
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger();

        imageView = null;

        LoggerProvider.getLogger();
    }

    @Override
    public void loadAd(Activity activity) {
        LoggerProvider.getLogger();
        // The counter is incremented before the null checks, so failed loads also raise the width
        // reported by createFilterContext.
        requestCount.incrementAndGet();

        Bitmap b = appServices.appContextService.getOfflineBanner();
        // A missing bitmap is checked before a missing activity. Each failure goes to showAd with
        // an AdErrorInfo and leaves imageView unchanged.
        if (b == null) {
            showAd(new AdErrorInfo(SdkErrorCode.OTHER, "Provided offline Banner Bitmap is null"));
            return;
        }
        if (activity == null) {
            showAd(new AdErrorInfo(SdkErrorCode.OTHER, "Provided context for offline banner is null"));
            return;
        }

        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        float scale = activity.getResources().getDisplayMetrics().density;
        // The dp size is converted to pixels and truncated: at density 2.0 the view is 640x100 px,
        // and at 1.5 it is 480x75 px.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (320*scale),(int) (50*scale));
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(view -> handleClick());

        imageView.setImageBitmap(b);
        imageView.invalidate();

        imageView = imageView;

        closeAd();
        LoggerProvider.getLogger();
    }

    /**
     * The offline banner was clicked.
     */
    public void handleClick() {
        notifyClicked();
        // Runs after notifyClicked, so every click also produces an ad-closed event.
        getEventListener().onAdClosed(this);
    }

    @Override
    public View createContentView() {
        LoggerProvider.getLogger();

        // notifyReady fires on each call, even when imageView is null.
        notifyReady();

        LoggerProvider.getLogger();
        return imageView;
    }

}

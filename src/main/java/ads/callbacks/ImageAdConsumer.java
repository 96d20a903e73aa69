/*
 * Builds an image banner when a BannerView is passed in. It captures the bitmap, size, click URLs
 * and impression counting type, then hands them to the banner delegate's view factory. It attaches
 * the result only when the factory produced a view.
 */
package ads.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.smaato.sdk.banner.view.BannerViewDelegate$a;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class ImageAdConsumer implements Consumer {

    public final BannerViewDelegate$a listener;

    public final Bitmap bitmap;

    public final int width;

    public final int height;

    public final List urls;

    public final ImpressionCountingType countingType;

    public ImageAdConsumer(BannerViewDelegate$a listener, Bitmap bitmap, int width, int height, List urls, ImpressionCountingType countingType) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.urls = urls;
        this.countingType = countingType;
    }

    @Override
    public final void accept(Object target) {
        BannerViewDelegate$a listener = this.listener;
        Bitmap bitmap = this.bitmap;
        int width = this.width;
        int height = this.height;
        List urls = this.urls;
        ImpressionCountingType countingType = this.countingType;
        BannerView bannerView = (BannerView) target;
        // Old content is removed before the new view is built, so a failed build leaves the banner
        // empty.
        bannerView.removeAllViews();
        listener.this$0.createImageAdContentView(bannerView.getContext(), bitmap, width, height, urls, countingType);
        // The factory stores its result in a weak reference instead of returning it, so the view
        // is read back and attached only when it is not null.
        if (listener.this$0.adContentViewReference.get() != null) {
            bannerView.addView((View) listener.this$0.adContentViewReference.get());
        }

    }
}

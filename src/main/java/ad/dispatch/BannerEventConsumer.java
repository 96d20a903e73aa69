/*
 * Adapts a banner event listener to the SDK's one-argument Consumer: the consumed banner view is
 * reported as a click when the selector is 0 and as an impression for any other selector.
 */
package ad.dispatch;

public final class BannerEventConsumer implements com.smaato.sdk.core.util.fi.Consumer
{
    public final com.smaato.sdk.banner.widget.BannerView.EventListener listener;
    public final int selector;

    public BannerEventConsumer(com.smaato.sdk.banner.widget.BannerView.EventListener listener, int codeSelector)
    {
        this.selector = codeSelector;
        this.listener = listener;
    }

    @java.lang.Override
    public final void accept(java.lang.Object banner)
    {
        switch (selector) {
            case 0:
                listener.onAdClicked((com.smaato.sdk.banner.widget.BannerView) banner);
                break;
            // Any selector other than 0, negative ones included, lands here, and an argument that
            // is not a BannerView throws ClassCastException.
            default:
                listener.onAdImpression((com.smaato.sdk.banner.widget.BannerView) banner);
        }
    }
}

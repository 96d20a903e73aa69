/*
 * Puts a chosen MREC adapter on screen for its container, run on the main thread. If the
 * container's holder is no longer attached, it tracks an error event with the reason "app
 * container invalid", passes the same reason to the container's onAdError, and shows nothing.
 * Otherwise it calls reportClicked when the flag is set, shows the adapter through the holder, and
 * notifies the container's listener, if there is one, with an empty parameter map.
 */
package ads.fullscreen;

import java.util.HashMap;
import java.util.Objects;

import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter;

import ads.marker.LoggerProvider;
import ads.navidad.events.AdErrorEvent;
import almemex.AdUnitConfig;
import app.adlisteners.AdEventListener;
import sdk.AdSdkInfo;

public final class ShowAdTask implements Runnable {

    public final MrecContainer container;
    public final MrecAdAdapter adapter;
    public final boolean reset;

    @Override
    public final void run() {

        MrecContainer c = container;
        MrecAdAdapter ad = adapter;
        boolean reset = this.reset;

        if(!c.adapterHolder.isAttached()) {
            String network = ad.getNetworkName();
            AdUnitConfig config = ad.getListener();
            // The duration sent is the load time, loaded time minus load start time. For example,
            // 1,200 minus 800 gives 400.
            c.adServices.analyticsService.track(new AdErrorEvent(config.adUnits, network, Long.valueOf(config.getTimestamp()), "other", config.placement, config.requestId, Long.valueOf(config.getLoadedTime() - config.getLoadStartedTime()), AdSdkInfo.current(), "app container invalid"));
            c.onAdError(ad, "app container invalid");
            return;
        }

        if(reset == true) {
            c.reportClicked(ad);
        }

        c.adapterHolder.show(ad, c.adServices, c.adUnits, c);

        AdEventListener listener = c.listener;
        if(listener != null) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            listener.onAdEvent(c.adUnits, ad.getNetworkName(), new HashMap<>());
        }
    }

    public ShowAdTask(MrecContainer container, MrecAdAdapter adapter, boolean reset) {
        this.container = container;
        this.adapter = adapter;
        this.reset = reset;
    }
}

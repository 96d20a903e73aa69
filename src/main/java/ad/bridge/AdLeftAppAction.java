/*
 * Relays LinkOpener's left-application callback to the presenter's event listener as an
 * "open"/"adLeftApplication" event with the ad id.
 */
package ad.bridge;

import androidx.annotation.Nullable;

import com.vungle.warren.ui.contract.AdContract;

import links.LinkOpener;

import model.Advertisement;

public class AdLeftAppAction implements LinkOpener.LeftAppListener {
    public final Advertisement ad;
    public final AdContract.AdvertisementPresenter.EventListener listener;

    public AdLeftAppAction(@Nullable AdContract.AdvertisementPresenter.EventListener listener,
                           @Nullable Advertisement ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onLeftApplication() {
        // Both fields may be null: without a listener the callback does nothing, and without an ad
        // the event's id argument is null.
        if (listener != null) {
            listener.onNext("open", "adLeftApplication", ad == null ? null : ad.id);
        }
    }
}

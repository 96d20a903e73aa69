/*
 * Runnable that reports one offer's impression by passing the offer's impression URL to the
 * tracker with no JSON body, so the tracker sends a plain GET.
 */
package app.ixbenia;

import com.ixtenix.ixbenia.data.GWOfferData;

public class ImpressionSender implements Runnable {
    public final ImpressionTracker tracker;
    public final GWOfferData offer;

    public ImpressionSender(ImpressionTracker tracker, GWOfferData offer) {
        this.tracker = tracker;
        this.offer = offer;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.tracker.sendImpressions(this.offer.getImpUrl(), null);
    }
}

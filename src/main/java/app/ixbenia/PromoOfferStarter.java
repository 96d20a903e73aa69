/*
 * Runnable that starts a promo offer after the user taps it, while a spinner dialog is showing. If
 * the offer has an action URL, that URL is opened and the click URL is requested only to record
 * the click. Otherwise the click URL is followed through redirects and the result, such as a store
 * link, is opened. The dialog is dismissed at the end whatever happened.
 */
package app.ixbenia;

import android.content.Context;

import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWOfferData;

import ixbenia.dialog.IxbeNiaSpinnerDialog;
import app.util2.AppLog;

public class PromoOfferStarter implements Runnable {
    public final Context context;
    public final GWBaseData offer;
    public final ImpressionTracker tracker;
    public final IxbeNiaSpinnerDialog dialog;

    public PromoOfferStarter(GWBaseData offer, Context context, ImpressionTracker tracker, IxbeNiaSpinnerDialog dialog) {
        this.offer = offer;
        this.context = context;
        this.tracker = tracker;
        this.dialog = dialog;
    }

    @Override // java.lang.Runnable
    public void run() {
        StringBuilder message = new StringBuilder().append("Starting server promo offer ");
        GWBaseData startedOffer = this.offer;
        AppLog.debug("CommonUtils", message.append(startedOffer.getAppId()).toString());
        try {
            if (this.offer instanceof GWOfferData) {
                GWOfferData offer = (GWOfferData) this.offer;
                // The action URL takes priority. When it is present, openPlayStore becomes false,
                // so resolveRedirects stops after the first hop and its result is not opened.
                boolean openPlayStore = true;
                if (IxbeNiaUtils.isNotBlank(offer.getActionUrl())) {
                    openPlayStore = false;
                    try {
                        IxbeNiaUtils.openUrl(this.context, offer.getActionUrl());
                    } catch (Exception e) {
                        AppLog.debug("CommonUtils", "Failed to open promo action url " + offer.getActionUrl());
                    }
                }
                String clickUrl = offer.getClickUrl();
                // followApk is true, so a final URL ending in .apk is returned to be opened.
                String urlToOpen = this.tracker.resolveRedirects(clickUrl, true, openPlayStore);
                if (openPlayStore && IxbeNiaUtils.isNotBlank(urlToOpen)) {
                    IxbeNiaUtils.openUrl(this.context, urlToOpen);
                }
            }
        } catch (Exception e) {
            StringBuilder errorMessage = new StringBuilder().append("Error starting promo offer ");
            GWBaseData failedOffer = this.offer;
            AppLog.debug("CommonUtils", errorMessage.append(((GWOfferData) failedOffer).getId()).toString());
        }
        this.dialog.dismiss();
    }
}

/*
 * Runnable that sends all queued impressions in one request. It takes a copy of the tracker's
 * pending list and clears it while holding the list's lock, turns each offer into a small JSON
 * object, and posts the array to the given URL through the tracker. Offers taken from the queue
 * are not put back if building the JSON fails.
 */
package app.ixbenia;

import com.ixtenix.ixbenia.data.GWOfferData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;

public class PendingImpressionsFlush implements Runnable {
    public final ImpressionTracker tracker;
    public final String url;

    public PendingImpressionsFlush(ImpressionTracker tracker, String url) {
        this.tracker = tracker;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArrayList<GWOfferData> pendingOffers;
        // Copying and clearing under the same lock means offers added during the network call go
        // into the next batch and are not lost or sent twice.
        synchronized (this.tracker.pendingOffers) {
            pendingOffers = new ArrayList(this.tracker.pendingOffers);
            this.tracker.pendingOffers.clear();
        }
        // An empty queue sends nothing.
        if (pendingOffers.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (GWOfferData offer : pendingOffers) {
                    JSONObject jsonObject = new JSONObject();
                    // The signature and payload keys are left out when null, while id and the grid
                    // position are always written.
                    if (offer.getSignature() != null) {
                        jsonObject.put("s", offer.getSignature());
                    }
                    if (offer.getPayload() != null) {
                        jsonObject.put("cP", offer.getPayload());
                    }
                    jsonObject.put("id", offer.getId());
                    jsonObject.put("lx", offer.getRowIdx());
                    jsonObject.put("ly", offer.getColIdx());
                    jsonArray.put(jsonObject);
                }
                AppLog.debug("BackendCommunication", jsonArray.toString());
                this.tracker.sendImpressions(this.url, jsonArray);
            } catch (JSONException e) {
                AppLog.error("BackendCommunication", "Failed to prepare impression params", e);
            }
        }
    }
}

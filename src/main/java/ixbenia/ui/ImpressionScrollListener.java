/*
 * Logs an impression for each item the first time its row becomes completely visible in a linear
 * list. On every scroll it walks the completely visible adapter positions, skips those already in
 * trackedPositions, and logs an ItemEvent for each named item of a row holder. CP offers are also
 * sent over the network. With a configured impressions URL they are queued on the tracker and
 * flushed together after three seconds on a background thread. Otherwise an offer with its own
 * impression URL is sent alone right away.
 */
package ixbenia.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.services.AnalyticsHub;
import app.ixbenia.ImpressionSender;
import app.ixbenia.ImpressionTracker;
import app.ixbenia.PendingImpressionsFlush;

import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWOfferData;

import ixbenia.events.ItemEvent;
import ixbenia.ui2.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class for tracking impressions
 * Scroll listener class for completely visible items in recycler view
 */
public class ImpressionScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Must be the layout manager of the RecyclerView this listener is attached to, because
     * positions come from it while view holders come from recyclerView.
     */
    public LinearLayoutManager layoutManager;
    // Set for tracking which item has been impressed
    public Set<Integer> trackedPositions = new HashSet<>();
    /**
     * Shared with every send task started here; its pendingOffers list collects offers for the
     * batched flush.
     */
    public ImpressionTracker impressionSender;
    public GWConfiguration configuration;

    public ImpressionScrollListener(LinearLayoutManager layoutManager, GWConfiguration configuration) {
        this.layoutManager = layoutManager;
        this.configuration = configuration;
        impressionSender = new ImpressionTracker();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only check for completely visible items
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Both ends are NO_POSITION when nothing is fully visible, so the loop then runs once for
        // -1 and skips it.
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // Example: if positions 2 to 4 are fully visible on the first scroll, all three are
        // logged; a later scroll showing 3 to 5 logs only 5.
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // If the position has not yet been tracked
            if (i != RecyclerView.NO_POSITION && !trackedPositions.contains(i)) {
                // Add to tracked set
                trackedPositions.add(i);

                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                // The position is already marked as tracked even when no BaseViewHolder is found
                // for it, so it is never logged on a later scroll.
                if (viewHolder instanceof BaseViewHolder) {
                    BaseViewHolder holder = (BaseViewHolder) viewHolder;
                    List<GWBaseData> holderItems = holder.items;
                    // Send impression
                    if (holderItems != null) {
                        for(GWBaseData item: holderItems) {
                            if (item.getName() == null) {
                                // Items are read in order, and the first one without a name ends
                                // the row, so placeholders and anything after them are not logged.
                                break;
                            }

                            // prepareItemConf() is passed for both of the last two event
                            // arguments.
                            AnalyticsHub.INSTANCE.getAnalytics().logEventIfActive(new ItemEvent(item.getUnitTypeStr(), item.getAppId(), item.getRowIdx(), item.getColIdx(), item.prepareItemConf(), item.prepareItemConf()));
                            if (item.getType() == GWBaseData.ItemType.CP && item instanceof GWOfferData) {
                                String impsUrl = configuration.getImpsUrl();
                                GWOfferData offer = (GWOfferData) item;
                                // The outer test lets through either a non-empty impressions URL
                                // or an offer without its own URL. The inner test then acts only
                                // on the URL, so an offer with neither is logged as an event but
                                // not sent.
                                if ((impsUrl != null && impsUrl.length() != 0) || offer.getImpUrl() == null) {
                                    if (impsUrl != null && !impsUrl.isEmpty()) {
                                        // Queue the offer; the first queued one schedules a batched send
                                        boolean isFirstPending = false;
                                        // Checked and added under the list's own monitor, so two
                                        // scrolls cannot both see it empty. The flush task gets
                                        // the same tracker and runs on the handler thread.
                                        synchronized (impressionSender.pendingOffers) {
                                            if (impressionSender.pendingOffers.size() == 0) {
                                                isFirstPending = true;
                                            }
                                            impressionSender.pendingOffers.add(offer);
                                        }
                                        if (isFirstPending) {
                                            // Each send starts a new handler thread at priority
                                            // 10, which quits once the send has run.
                                            HandlerThread thread = new HandlerThread("BackendComm1", 10);
                                            thread.start();
                                            Looper looper = thread.getLooper();
                                            // Both runnables are due at 3000 ms and were posted in
                                            // this order on one looper, so the flush runs before
                                            // the thread quits. Offers queued within that window
                                            // join this batch.
                                            new Handler(looper).postDelayed(new PendingImpressionsFlush(impressionSender, impsUrl), 3000L);
                                            new Handler(looper).postDelayed(thread::quitSafely, 3000L);
                                        }
                                    }
                                } else {
                                    // Without a shared impressions URL the offer is reported on its own
                                    HandlerThread thread = new HandlerThread("BackendComm", 10);
                                    thread.start();
                                    Looper looper = thread.getLooper();
                                    new Handler(looper).post(new ImpressionSender(impressionSender, offer));
                                    // quitSafely still delivers messages that are already due, so
                                    // the posted send runs before the thread ends.
                                    thread.quitSafely();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

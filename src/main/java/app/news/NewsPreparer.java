/*
 * Prepares the asset handlers of a news ad set in the background, limited by a concurrency cap and
 * steered by the precache strategy. buildHandlers creates one handler per creative whose
 * advertised app is not installed. startPrecache decides whether more preparing is needed and
 * calls tryPrepare on each handler. Every preparation that ends calls startPrecache again, so a
 * freed slot goes to the next handler. pendingTask is posted to the main thread when precaching
 * stops or everything is ready.
 */
package app.news;

import java.util.ArrayList;
import java.util.List;

import app.dralalix.CreativeImageHandler;
import app.util2.AppLog;
import app.util2.MainThreadHelper;
import feedback.Feedback;
import app.cache.AssetCache;

public class NewsPreparer {
    public NewsEventReporter callback;
    public NewsData newsData;
    public String placementId;
    public AssetCache adRequest;
    /**
     * Rises in onStart and falls in each of onSuccess, onError and onCancel. Each started
     * preparation must therefore end with exactly one of those to keep the count right.
     */
    public volatile int preparingCount;
    public boolean running;
    public List<NewsHandler> handlers = null;
    public NewsTask pendingTask = null;

    /**
     * Takes and clears pendingTask under the lock, then posts it outside the lock, so a task is
     * posted at most once; it must be a NewsShowTask.
     */
    public void cancelPending() {
        NewsTask newsTask;
        synchronized (this) {
            newsTask = this.pendingTask;
            this.pendingTask = null;
        }
        if (newsTask != null) {
            MainThreadHelper.post((NewsShowTask) newsTask);
        }
    }

    /**
     * z is carried into startPrecache when the preparation ends, and z2 forces preparation past
     * the concurrency cap. Returns false only when the cap or shouldPrepare refuses the handler.
     */
    public boolean tryPrepare(final NewsHandler newsHandler, final boolean z, boolean z2) {
        int i = this.preparingCount;
        if (AppLog.isDebug()) {
            Object[] args = {newsHandler, i, this.newsData.maxConcurrentPrepare, newsHandler.promoCreativeData.creativeId};
            if (AppLog.isVerbose()) {
                AppLog.log(2, "NewsPreparer", "Checking handler %s (preparing=%d, max=%d): %s", args);
            }
        }
        // The count is read once above. For example, with maxConcurrentPrepare 2 and 2 running, an
        // unforced call returns false, while a forced one still goes on if shouldPrepare agrees.
        if ((z2 || i < this.newsData.maxConcurrentPrepare) && newsHandler.shouldPrepare(z2)) {
            if (AppLog.isDebug()) {
                AppLog.debug("NewsPreparer", "Trying handler: '%s'", newsHandler.promoCreativeData.creativeId);
            }
            final boolean z3 = z;
            Feedback feedback = new Feedback() {
                @Override
                public void onStart() {
                    NewsPreparer.this.preparingCount++;
                    AppLog.info("NewsPreparer", "Started handler: '%s' --- '%s' --- '%s'", newsHandler.promoCreativeData.creativeId, z3, newsHandler);
                }

                @Override
                public void onSuccess(Object result) {
                    AppLog.info("NewsPreparer", "Finished handler: '%s' --- '%s' --- '%s'", newsHandler.promoCreativeData.creativeId, z3, newsHandler);
                    NewsPreparer.this.preparingCount--;
                    NewsPreparer.this.startPrecache(z3);
                }

                @Override
                public void onError(Exception exc) {
                    AppLog.warn("NewsPreparer", "Error handler: '%s' --- '%s' --- '%s'", newsHandler.promoCreativeData.creativeId, z3, newsHandler, exc);
                    NewsPreparer.this.preparingCount--;
                    NewsPreparer.this.startPrecache(z3);
                }

                @Override
                public void onCancel() {
                    AppLog.info("NewsPreparer", "Canceled handler: '%s' --- '%s' --- '%s'", newsHandler.promoCreativeData.creativeId, z3, newsHandler);
                    NewsPreparer.this.preparingCount--;
                    NewsPreparer.this.startPrecache(z3);
                }
            };
            // shouldPrepare is checked again while the handler is locked, so the decision and the
            // call to prepare happen together.
            synchronized (newsHandler) {
                if (newsHandler.shouldPrepare(z2)) {
                    newsHandler.prepare(feedback, z2);
                    return true;
                }
            }
            // The handler no longer needs preparing; report it as started and canceled at once.
            feedback.onStart();
            feedback.onCancel();
            return true;
        }
        return false;
    }

    public void startPrecache(boolean z) {
        Boolean bool;
        boolean z2;
        boolean z3;
        // First gate: ordinal 0 never precaches, 1 follows z, and 2 to 5 always go on; any other
        // ordinal throws.
        switch (this.newsData.precacheStrategy.ordinal()) {
            case 0:
                bool = false;
                break;
            case 1:
                bool = Boolean.valueOf(z);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                bool = true;
                break;
            default:
                throw new IllegalArgumentException("Unknown NewsData.PrecacheStrategy: " + this.newsData.precacheStrategy);
        }
        if (!bool.booleanValue()) {
            cancelPending();
            return;
        }
        // Scans under this object's lock: z3 records whether the first handler is ready, and z2
        // whether all are, stopping at the first that is not. An empty list leaves both true.
        // handlers must already be built, or size() throws NullPointerException.
        synchronized (this) {
            z2 = true;
            z3 = true;
            for (int i = 0; i < this.handlers.size(); i++) {
                NewsHandler newsHandler = this.handlers.get(i);
                if (i == 0) {
                    z3 = newsHandler.isReady();
                }
                if (!newsHandler.isReady()) {
                    z2 = false;
                    break;
                }
            }
        }
        // Second gate, reached only when the first handler is ready and the strategy is not ALL.
        // The pending task is posted, then 0 and 2 stop here, 1 and 3 follow z, and 4 and 5 go on.
        // For example, ordinal 3 with z false stops once the first handler is ready.
        if (z3 && this.newsData.precacheStrategy != NewsLoadMode.ALL) {
            cancelPending();
            switch (this.newsData.precacheStrategy.ordinal()) {
                case 0:
                case 2:
                    bool = false;
                    break;
                case 1:
                case 3:
                    bool = Boolean.valueOf(z);
                    break;
                case 4:
                case 5:
                    bool = true;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown NewsData.PrecacheStrategy: " + this.newsData.precacheStrategy);
            }
            if (!bool.booleanValue()) {
                return;
            }
        }
        // When every handler is ready there is nothing left to prepare, so the pending task is
        // posted and precaching ends.
        if (z2) {
            cancelPending();
            return;
        }
        // Handlers are tried in list order without forcing, so earlier creatives get free slots
        // first.
        for (int i2 = 0; i2 < this.handlers.size(); i2++) {
            tryPrepare(this.handlers.get(i2), z, false);
        }
    }

    public void buildHandlers() {
        NewsHandler newsHandler;
        // Replaces any previous list, and every creative must be a NewsCreativeData. Creatives
        // with an installed advertised app get no handler, so handler indexes can differ from
        // creative indexes.
        this.handlers = new ArrayList<>(this.newsData.creatives.size());
        for (int i = 0; i < this.newsData.creatives.size(); i++) {
            NewsCreativeData newsCreativeData = (NewsCreativeData) this.newsData.creatives.get(i);
            if (newsCreativeData.advertisedAppInstalled) {
                newsHandler = null;
            } else {
                newsHandler = new NewsHandler(newsCreativeData, this.adRequest, this.placementId);
                // Download listeners are attached only when a callback is set, and only to the
                // image and video handlers that exist.
                if (this.callback != null) {
                    CreativeImageHandler creativeImageHandler = newsHandler.backgroundImageHandler;
                    if (creativeImageHandler != null) {
                        creativeImageHandler.addListener(new NullAssetDownloadListener(this));
                    }
                    CreativeImageHandler creativeImageHandler2 = newsHandler.promoImageHandlerOverlay;
                    if (creativeImageHandler2 != null) {
                        creativeImageHandler2.addListener(new IdleAssetDownloadListener(this));
                    }
                    CreativeImageHandler creativeImageHandler3 = newsHandler.video;
                    if (creativeImageHandler3 != null) {
                        creativeImageHandler3.addListener(new SilentAssetDownloadListener(this));
                    }
                }
            }
            if (newsHandler != null) {
                this.handlers.add(newsHandler);
            }
        }
    }
}

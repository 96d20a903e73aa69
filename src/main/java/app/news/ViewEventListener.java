package app.news;

import promo.NewsContext;

/**
 * Receives creative events with their handler and context, plus a NewsManager readiness signal.
 */
public interface ViewEventListener {
    void onCreativeEvent(NewsInteractionHandler newsInteractionHandler, NewsContext adDescriptor, NewsHandler newsHandler);

    void onReady(NewsManager newsManager);
}

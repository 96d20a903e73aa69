package app.news;

import admodel.AdDescriptor;

/**
 * Callbacks for creative events and for the news manager becoming ready.
 */
public interface ViewEventListener {
    void onCreativeEvent(NewsInteractionHandler newsInteractionHandler, AdDescriptor adDescriptor, NewsHandler newsHandler);

    void onReady(NewsManager newsManager);
}

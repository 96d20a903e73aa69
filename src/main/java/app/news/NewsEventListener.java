/*
 * Callbacks the news code makes to its host; isNewsOpen is the only query, so the news side can
 * ask whether a news is on screen.
 */
package app.news;

/**
 * What the news plugin tells its host: readiness of auto and manual news, the manual news button,
 * a news closed or not shown, and state changes while news is pending or shown.
 */
public interface NewsEventListener {
    void setNewsReady(boolean ready);

    void setTalbeVioReady(String placementData);

    void updateTalbeVioButton(String image);

    void onNewsClosed(NewsManager newsManager);

    void onNewsCanceled();

    void onNewsStateChanged(boolean isDialogOpened);

    boolean isNewsOpen();
}

package app.news;

/**
 * Empty type; NewsPreparer stores one as pendingTask and posts it as a NewsShowTask.
 */
public interface NewsTask {
}

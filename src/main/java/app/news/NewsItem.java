package app.news;

/**
 * Base of the parsed news types (manual, auto and interstitial); the display settings and the
 * creatives are those of NewsData.
 */
public abstract class NewsItem extends NewsData {
}

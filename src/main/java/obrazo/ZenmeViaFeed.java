/*
 * Marker news item, created by ZenmeViaFeedFactory, adding no members.
 */
package obrazo;

import app.news.NewsItem;

public class ZenmeViaFeed extends NewsItem {
}

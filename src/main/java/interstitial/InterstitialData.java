/*
 * Empty NewsItem subtype that the interstitial parser creates and the handler casts items to.
 */
package interstitial;

import app.news.NewsItem;

public class InterstitialData extends NewsItem {
}

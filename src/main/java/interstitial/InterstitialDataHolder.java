/*
 * Empty creative data subtype that InterstitialAdVariant creates for type 0.
 */
package interstitial;

import app.news.NewsCreativeData;

public class InterstitialDataHolder extends NewsCreativeData {
}

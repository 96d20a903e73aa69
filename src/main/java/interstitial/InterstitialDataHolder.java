package interstitial;

import app.news.NewsDataHolder;

/**
 * Model used for variant type 0.
 */
public class InterstitialDataHolder extends NewsDataHolder {
}

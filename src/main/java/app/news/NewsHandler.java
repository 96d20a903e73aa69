package app.news;

import app.promo.PromoCreativeHandler;
import app.cache.AssetCache;

/**
 * Adds no behavior; it only narrows PromoCreativeHandler's constructor to NewsCreativeData.
 */
public class NewsHandler extends PromoCreativeHandler {
    public NewsHandler(NewsCreativeData newsCreativeData, AssetCache loader, String str) {
        super(newsCreativeData, loader, str);
    }
}

package app.news;

import app.promo.PromoCreativeHandler;
import resources.ResourceLoader;

/**
 * Fixes the creative type to NewsCreativeData; all else comes from PromoCreativeHandler.
 */
public class NewsHandler extends PromoCreativeHandler {
    public NewsHandler(NewsCreativeData newsCreativeData, ResourceLoader loader, String str) {
        super(newsCreativeData, loader, str);
    }
}

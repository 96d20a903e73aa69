package obrazo;

import news.NewsCache;

/**
 * Cache type for the "auto" news manager; all behaviour is inherited from NewsCache.
 */
public class ZenmeViaCache extends NewsCache {
}

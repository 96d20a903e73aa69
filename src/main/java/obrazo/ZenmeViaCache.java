package obrazo;

import app.news.NewsCreativeData;

/**
 * Cache type for the "auto" news manager; all behaviour is inherited from NewsCreativeData.
 */
public class ZenmeViaCache extends NewsCreativeData {
}

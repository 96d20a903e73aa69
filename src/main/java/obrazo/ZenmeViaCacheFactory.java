package obrazo;

import cache.Cache;
import app.news.AdFactory;

/**
 * Factory that supplies an ZenmeViaCache wherever the base class asks for a Cache.
 */
public class ZenmeViaCacheFactory extends AdFactory {

	@Override
	public Cache create() {
		return new ZenmeViaCache();
	}

}

package obrazo;

import app.news.AdFactory;
import app.promo.PromoCreativeData;

/**
 * Factory that supplies an ZenmeViaCache wherever the base class asks for a creative.
 */
public class ZenmeViaCacheFactory extends AdFactory {

	@Override
	public PromoCreativeData createCreative() {
		return new ZenmeViaCache();
	}

}

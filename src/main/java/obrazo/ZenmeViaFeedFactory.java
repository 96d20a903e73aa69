package obrazo;

import app.news.NewsDataParser;
import app.news.NewsItem;

/**
 * Parser whose createNews hook yields ZenmeViaFeed instances for parsed data.
 */
public class ZenmeViaFeedFactory extends NewsDataParser {

	@Override
	public NewsItem createNews() {
		return new ZenmeViaFeed();
	}

}

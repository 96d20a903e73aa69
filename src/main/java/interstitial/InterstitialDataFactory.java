/*
 * Parser that supplies InterstitialData as the item type and leaves the rest of the parsing to the
 * base class.
 */
package interstitial;

import app.news.NewsDataParser;
import app.news.NewsItem;

import org.json.JSONObject;

public class InterstitialDataFactory extends NewsDataParser {
    @Override
    public NewsItem createNews() {
        return new InterstitialData();
    }

    @Override
    public NewsItem parse(JSONObject json) {
        return super.parse(json);
    }
}

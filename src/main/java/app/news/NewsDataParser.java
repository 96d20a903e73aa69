/*
 * Turns a promo JSON root into a NewsItem: each entry of the "cs" array is built, parsed and
 * validated through the AdFactory, then applyConfig copies root-level settings onto the item made
 * by the subclass's createNews. Entries that fail go to the factory and are skipped; if the item
 * fails or ends with no creatives, each registered NewsListener gets onFailure and parse returns
 * null.
 */
package app.news;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.promo.PromoCreativeData;
import app.util2.HttpUtil;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NewsDataParser {

	public AdFactory factory;
	public NewsLoadMode displayMode = NewsLoadMode.FIRST_THEN_ALL;

	public final List<NewsListener> listeners = new ArrayList<>();

	public abstract NewsItem createNews();

	public NewsItem parse(JSONObject root) {
		JSONArray promoArray = HttpUtil.getArray(root, "cs");
		// This runs outside any try, so an unset factory throws NullPointerException to the caller
		// instead of reaching the listeners.
		AdFactory factory = Objects.requireNonNull(this.factory);
		List<PromoCreativeData> items = null;
		if (promoArray != null && promoArray.length() != 0) {
			items = new ArrayList<>(promoArray.length());
			for (int i = 0; i < promoArray.length(); i++) {
				PromoCreativeData promo = factory.createCreative();
				JSONObject src = null;
				try {
					src = promoArray.getJSONObject(i);
					// The position passed is one-based: the first array entry gets 1.
					factory.parseCreative(promo, src, i + 1);
					factory.validate(promo);
					items.add(promo);
				} catch (Exception e) {
					// src is still null when getJSONObject itself threw, so the factory can
					// receive a null entry.
					factory.notifyComplete(src, e);
				}
			}
		}
		NewsItem news = createNews();
		try {
			applyConfig(news, root, items);
			// items stays null when "cs" is missing or empty, so such a root always fails here and
			// is reported to listeners.
			if (news.creatives == null || news.creatives.isEmpty())
				throw new IllegalArgumentException("No promo data!");
			return news;
		} catch (Exception e) {
			// Listeners are copied under the lock so onFailure runs without holding it and a
			// listener may register or unregister during the callback.
			ArrayList<NewsListener> copy = new ArrayList<>();
			synchronized (listeners) {
				copy.addAll(listeners);
			}
			for (NewsListener listener : copy) {
				listener.onFailure(root, e);
			}
		}
		return null;
	}

	public void applyConfig(NewsItem news, JSONObject root, List<PromoCreativeData> promos) {
		String pS;
		boolean sD, cOCD, lM;
		int mCP = root.optInt("mCP");
		pS = root.optString("pS");
		sD = root.optBoolean("sD");
		boolean showDisplay = !sD;
		cOCD = root.optBoolean("cOCD");
		boolean keepOpen = !cOCD;
		lM = root.optBoolean("lM");
		boolean hasAds = promos != null && !promos.isEmpty() && promos.stream().anyMatch(b -> b.videoUrl != null);
		boolean autoLoad = root.optBoolean("aL", false);
		boolean reloadCreatives = root.optBoolean("rCs", false);
		int delayMillis = root.optInt("cBD", 2000);
		// A missing, zero or negative mCP gives 2; mCP 5 gives 5.
		int count = mCP > 0 ? mCP : 2;
		NewsLoadMode displayMode = this.displayMode;
		// optString returns an empty string for a missing key, so a missing or unknown "pS"
		// matches no case and keeps the field's mode, FIRST_THEN_ALL unless changed.
		if (pS != null) {
			switch (pS) {
				case "first-then-open":
					displayMode = NewsLoadMode.FIRST_THEN_OPEN;
					break;
				case "all-on-open":
					displayMode = NewsLoadMode.ALL_ON_OPEN;
					break;
				case "all":
					displayMode = NewsLoadMode.ALL;
					break;
				case "none":
					displayMode = NewsLoadMode.NONE;
					break;
				case "first":
					displayMode = NewsLoadMode.FIRST;
					break;
				case "first-then-all":
					displayMode = NewsLoadMode.FIRST_THEN_ALL;
					break;
			}
		}

		news.maxConcurrentPrepare = count;
		news.precacheStrategy = displayMode;
		// Both flags are inverted: "sD" true disables swiping and "cOCD" true sets closeOnClick to
		// false.
		news.swipingEnabled = showDisplay;
		news.closeOnClick = keepOpen;
		news.creatives = promos;
		news.landscapeMode = lM;
		// True only when at least one creative has a non-null videoUrl.
		news.videoMode = hasAds;
		news.showAdLabel = autoLoad;
		news.remoteControl = reloadCreatives;
		news.cardBottomDelay = delayMillis;
	}
}

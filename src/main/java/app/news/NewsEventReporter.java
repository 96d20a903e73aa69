package app.news;

import org.json.JSONObject;

import app.util2.AppLog;
import promo.NewsContext;
import events.ClickEvent;
import events.ErrorDetailsEvent;
import events.ErrorEvent;
import events.ReadyEvent;
import analytics.AnalyticsHub;

public abstract class NewsEventReporter implements NewsListener {

	public NewsState state;

	public abstract String getPlacement();

	@Override
	public void onFailure(JSONObject root, Exception e) {
		AnalyticsHub analytics = AnalyticsHub.getInstance();
		boolean errorsOn = Boolean.TRUE.equals(analytics.getFlag("promo-error"));
		if (errorsOn) {
			analytics.report(new ErrorEvent("parse-error", e.getMessage()));
			boolean errorDetailsOn = Boolean.TRUE.equals(analytics.getFlag("promo-error-details"));
			if (errorDetailsOn) {
				// Assumes state and its promoJson are set; otherwise this throws inside the error
				// callback.
				analytics.report(new ErrorDetailsEvent("parse-error", e.getMessage(), state.promoJson.toString()));
			}
		}
	}

	/**
	 * open maps to 1 and closed to 0 in the click event.
	 */
	public void onCreativeClick(NewsContext newsContext, CipherState item, boolean open) {
		AppLog.info("NewsEventReporter", "onCreativeClick: '%s' --- '%s' --- '%s'", newsContext, item, open);
		AnalyticsHub.getInstance().send(new ClickEvent(open ? 1L : 0L, getPlacement(), item.data.toJson().toString()));
	}

	public void onNewsReady(NewsItem news, String details) {
		AppLog.debug("NewsEventReporter", "onNewsReady: '%s'", news);
		AnalyticsHub.getInstance().send(new ReadyEvent(details, getPlacement(), news.toJson().toString()));
	}
}

/*
 * Reports parse failures, creative clicks and ready news as analytics events tagged with the
 * subclass's placement. Failure events are gated by the "promo-error" group, and the detailed
 * event also needs "promo-error-details".
 */
package app.news;

import org.json.JSONObject;

import app.util2.AppLog;
import promo.NewsContext;
import app.core.services.AnalyticsHub;
import analytics2.AnalyticsService;
import events.ClickEvent;
import events.ErrorDetailsEvent;
import events.ErrorEvent;
import events.ReadyEvent;

public abstract class NewsEventReporter implements NewsListener {

	public NewsState state;

	public abstract String getPlacement();

	@Override
	public void onFailure(JSONObject root, Exception e) {
		AnalyticsService analytics = AnalyticsHub.getAnalytics();
		// Boolean.TRUE.equals treats a null answer for the group as disabled.
		boolean errorsOn = Boolean.TRUE.equals(analytics.isGroupEnabled("promo-error"));
		if (errorsOn) {
			analytics.logEvent(new ErrorEvent("parse-error", e.getMessage()));
			boolean errorDetailsOn = Boolean.TRUE.equals(analytics.isGroupEnabled("promo-error-details"));
			if (errorDetailsOn) {
				// The details carry the state's stored promoJson, not the root that failed, so
				// state must be set here.
				analytics.logEvent(new ErrorDetailsEvent("parse-error", e.getMessage(), state.promoJson.toString()));
			}
		}
	}

	public void onCreativeClick(NewsContext newsContext, NewsHandler item, boolean open) {
		AppLog.info("NewsEventReporter", "onCreativeClick: '%s' --- '%s' --- '%s'", newsContext, item, open);
		// The open flag is sent as 1 or 0.
		AnalyticsHub.getAnalytics().logEvent(new ClickEvent(open ? 1L : 0L, getPlacement(), item.promoCreativeData.toJson().toString()));
	}

	public void onNewsReady(NewsItem news, String details) {
		AppLog.debug("NewsEventReporter", "onNewsReady: '%s'", news);
		AnalyticsHub.getAnalytics().logEvent(new ReadyEvent(details, getPlacement(), news.toJson().toString()));
	}
}

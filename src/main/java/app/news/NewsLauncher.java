/*
 * One method gets the interaction handler, the news context and the creative handler of a click
 * together.
 */
package app.news;

import promo.NewsContext;

/**
 * Carries out a click on a news creative for the host (opens its URL).
 */
public interface NewsLauncher {
    void handleInteraction(NewsInteractionHandler interaction, NewsContext newsContext, NewsHandler handler);
}

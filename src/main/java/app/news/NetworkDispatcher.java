/*
 * Listener callback for fetched promo grid payloads, with the fetch time and a flag.
 */
package app.news;

import java.util.Date;

import org.json.JSONObject;

/**
 * Hears each new promo grid: its payload, its fetch time and whether it is newer than the last
 * one. The news managers register on NewsState.creatives.
 */
public interface NetworkDispatcher {
    void onData(JSONObject root, Date fetchTime, boolean enabled);
}

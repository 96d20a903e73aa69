package app.news;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NewsState {

	public Context context;
	public SharedPreferences prefs;
	public boolean enabled;
	public Date fetchTime;
	/**
	 * Last fetched promo payload, replayed by NewsManager.start3 and attached to detailed error
	 * reports.
	 */
	public JSONObject promoJson;
	public boolean loaded;
	/**
	 * Guarded by its own monitor when managers register.
	 */
	public final List<NetworkDispatcher> creatives = new ArrayList<>();
}

/*
 * Copies the remote configuration JSON into the "prefs" shared preferences and preloads the grid
 * button images. The constructor clears cached grid and news data when the stored data version no
 * longer matches the current one, then subscribes a GridConfigListener so config updates reach
 * this manager. refresh hands its work to a worker thread through ListenerNotifyTask.
 * parseAndStore stages every key on one editor and commits it synchronously, then posts the finish
 * callback to the UI thread and queues the image loads. The GridPrefs helpers do the per-key
 * put-or-remove work, and the static interstitialTimeout is shared state set during parsing.
 */
package app.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.funnetworks.grid.AnalyticsTrackerConfiguration;
import com.ixtenix.funnetworks.grid.UserAcquisitionConfiguration;
import com.ixtenix.hank2.R;

import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLog;
import app.util2.DecodeKeys;
import app.util2.GridVersionHelper;
import app.util2.HttpUtil;
import app.util2.MainThreadHelper;

import app.analytics.AnalyticsHub;
import app.dispatch.AppExecutors;
import app.dispatch2.ListenerNotifyTask;
import app.felis.bridge.ConfigCompatKt;
import app.push.PushReRegistrar;
import app.session.SessionEvent;
import app.config.General;
import app.config.SdkEvent;
import task.dispatch.CallbackRunnable;

public class GridManager {

	private static final String TAG = "GridManager";
	
	/**
	 * Top-level keys copied as text under the same name; a key missing from the new config keeps
	 * its old stored value rather than being removed, unlike plainKeys.
	 */
	public static String[] textKeys = {
		"promoVideoText",
		"sendFbFormat",
		"sendSmsFormat",
		"renrenPageId",
		"assetsURLPrefix",
		"iapFreeOffersCount",
		"reportingId"};
	
	/**
	 * Top-level keys stored as text under the same name, and removed from prefs when the new
	 * config no longer has them.
	 */
	public static String[] plainKeys = {
		"subscriptionEmail", 
		"subscribed", 
		"musicVideoName", 
		"musicVideoTitle",
		"subscribedPush",
		"videoGalleryMaxAge",
		"videoGalleryBadge",
		"videoGalleryBadgeTimestamp",
		"rewardedPushRequest",
		"generatedUdid",
		"generatedUid",
		"videoButtonBadge"};
	
	/**
	 * Top-level keys whose values pass through resolve with the endpoint id before storage, and
	 * which are removed when absent from the config.
	 */
	public static String[] encryptedUrlKeys = {
		"aboutFBUrl", 
		"aboutTWUrl", 
		"promoVideoUrl", 
		"promoVideoClickUrl",
		"promoVideoImpressionUrl",
		"fblIAP",
		"gridHtmlUrl",
		"musicVideoBuyUrl", 
		"musicVideoFullVersionUrl", 
		"musicVideoUrl",
		"musicVideoBuyLabel",
		"reportingUrl",
		"rateAppUrl",
		"videoGalleryHtmlUrl",
		"buttonShopUrl"};
	
	public static interface GridListener {
		
	}
	
	public static interface FinishListener {
		
	}
	
	/**
	 * Static, so one value is shared by all instances. parseAndStore resets it on each parse that
	 * gets this far, either from the "interstitialTimeout" object or from the ad section's
	 * first-interstitial delay.
	 */
	static public String interstitialTimeout = null;

	public final Activity activity;
	/**
	 * Created in the constructor with this manager and the same "prefs" file; parseAndStore asks
	 * it to load the grid image in its finally block.
	 */
	public final GridButtonLoader gridStore;
	public GridListener gridListener;
	public FinishListener finishListener;
	public RefreshListener refreshListener;

	public interface RefreshListener {

	}

	/**
	 * Sets up the button loader, wipes stale cached data when the grid data version changed since
	 * the last download, and registers for config change events.
	 */
	public GridManager(Activity activity, int layoutId) {
		this.activity = activity;

		SharedPreferences sharedPrefs = activity.getSharedPreferences(
				"prefs", Context.MODE_PRIVATE);
		gridStore = new GridButtonLoader(this, activity, sharedPrefs, layoutId);

		
		// A missing version reads as 1 and a missing download time reads as 0, so a fresh install
		// has no data to clear.
		int oldVersion = sharedPrefs.getInt("gridDataVersion", 1);
		long lastDownloaded = sharedPrefs.getLong("lastGridDownload", 0);
		if (lastDownloaded != 0) { // don't remove data on fresh install
			// reads the shared main-thread handler; the value is not used
			Handler handler = MainThreadHelper.handler;
			// For example, a stored version of 1 and a current version of 2 after an update
			// trigger the wipe; equal values skip it entirely.
			if (oldVersion != GridVersionHelper.getVersion(activity)) {
				AppLog.debug(TAG, "Old Grid data version %s detected. Clearing...",
						oldVersion);

				// Push re-registration is requested only when no "bsb_pid" key is stored yet.
				if (!sharedPrefs.contains("bsb_pid")) {
					PushReRegistrar.reRegisterIfDue(activity, true);
				}

				SharedPreferences.Editor editor = sharedPrefs.edit();
				if (sharedPrefs.contains("updateUrl")) {
					editor.remove("updateUrl");
				}
				if (sharedPrefs.contains("adJsonString")) {
					editor.remove("adJsonString");
				}
				// Marks any cached news as already shown, so old news is not announced after the
				// wipe.
				editor.putBoolean("shown", true);
				// Zeroing the download time makes the next construction skip this check until
				// parseAndStore records a new download time and data version.
				editor.putLong("lastGridDownload", 0);
				editor.putLong("videoGalleryTs", 0);
				editor.apply();

				// clear old grid data
				MainThreadHelper.clearStoredData(activity, "gridData");

				// clear old news data
				MainThreadHelper.clearStoredData(activity, "jsonResponse");
				MainThreadHelper.clearStoredData(activity, "jsonResponseUnity");
			}
		}
		
		// Subscribing last means the loader and the cleaned prefs are in place before any config
		// event can reach the listener.
		GridConfigListener gridConfigListener = 
			new GridConfigListener(GridManager.this);
		AnalyticsHub.getConfig().getDispatcher().subscribe(gridConfigListener);
	}

	/**
	 * A non-null event is pushed into the analytics config first. The notify task then runs on a
	 * worker thread, so callers do not block.
	 */
	public void refresh(SdkEvent event) {
		if (event != null) {
			AnalyticsHub.getConfig().update(event);
		}
		Executor executor = AppExecutors.getWorker();
		Runnable runnable = new ListenerNotifyTask(this, 7);
		executor.execute(runnable);
	}
	
	/**
	 * Parses the raw config JSON and stages all values on one editor. commit is used instead of
	 * apply so the values are on disk before the finish listener runs. An exception before the
	 * commit discards every staged change, while the finally block still logs a first-install
	 * event and loads the grid image. The parameters shadow the fields of the same names.
	 */
	@SuppressLint("ApplySharedPref")
	public final void parseAndStore(GridButtonLoader gridStore,
			FinishListener finishListener, Activity activity) {
		// Read once up front; the same uid feeds the cache policy and the iapuPacks hash.
		final String uid = AnalyticsHub.getUserInfo().getUid();

		// Filled only from the grid "buttons" array, so it stays empty when the config has no grid
		// section.
		LinkedList<String> buttonUrls = new LinkedList<>();
		SharedPreferences sharedPrefs = activity.getSharedPreferences("prefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();

		// Stays null when there is no raw data or the data fails to parse; both cases end in the
		// throw below.
		JSONObject jsonObject = null;
		try {
			String jsonString = ConfigCompatKt.getRawData();
			if (jsonString != null) {
				jsonObject = new JSONObject(jsonString);
			}
		} catch (JSONException e) {
			jsonObject = null;
			AppLog.error("Invalid json returned from Felis", e);
		}

		GridVersionHelper.update(activity);
		final String endpointId = FunNetworks.getEndpointId();

		try {
			// Throwing here skips every store and the commit, so prefs keep their last good
			// values, but the finally block still runs.
			if (jsonObject == null) {
				throw new Exception("Grid could not be downloaded from GAE");
			}

			// putPlainString never removes, so a text key missing from this config keeps its old
			// stored value.
			for (String key : textKeys) {
				GridPrefs.putPlainString(editor, endpointId, jsonObject, key, activity);
			}

			for (String key : plainKeys) {
				GridPrefs.putPlainOrRemove(sharedPrefs, editor, endpointId, jsonObject, key, activity);
			}

			for (String key : encryptedUrlKeys) {
				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId, jsonObject, key, true, activity);
			}
			
			GridVersionHelper.update(activity);
			
			// Runs before the sections below and uses the same editor, so its staged changes are
			// committed together with theirs.
			CachePolicy.apply(activity, sharedPrefs, editor, jsonObject, uid, endpointId);
			
			// User Acquisition JSON
			if (jsonObject.has("uAC")) {
				JSONObject userAcquisitionJSON = jsonObject.getJSONObject("uAC");
				UserAcquisitionConfiguration.onReceiveNewGrid(userAcquisitionJSON, activity.getApplicationContext());
			}
			
			if (jsonObject.has("uH")) {
				editor.putString("uH", jsonObject.getString("uH"));
			} else {
				editor.remove("uH");
			}
			
			// When "pC" is present, its "sCCO" flag is copied or defaults to true, and "pPU" is
			// copied only if it is present.
			if (jsonObject.has("pC")) {
				JSONObject pushConfiguration = jsonObject.getJSONObject("pC");
				AnalyticsTrackerConfiguration.onReceiveNewGrid(pushConfiguration, activity.getApplicationContext());
				if (pushConfiguration.has("sCCO")) {
					editor.putBoolean("sCCO", pushConfiguration.getBoolean("sCCO"));
				} else {
					editor.putBoolean("sCCO", true);
				}
				if (pushConfiguration.has("pPU")) {
					editor.putString("pPU", pushConfiguration.getString("pPU"));
				} 
			} else {
				// Without a "pC" section, "sCCO" is still written as true, so the key is set after
				// every parse that reaches the commit.
				editor.putBoolean("sCCO", true);
			}

			if (jsonObject.has("uD")) {
				JSONObject upmJsonObject = jsonObject.getJSONObject("uD");
				if (upmJsonObject.has("cC")) {
					DecodeKeys.store(activity, upmJsonObject.getString("cC"));
				}
			}

			if (jsonObject.has("updateBanner")) {
				try {
					final String data = jsonObject.getJSONObject("updateBanner").toString();
				} catch (Exception e) {
				}
			}
			
			// A non-object value makes getJSONObject throw, which resets the timeout to null
			// instead of failing the whole parse.
			if (jsonObject.has("interstitialTimeout")) {
				try {
					interstitialTimeout = jsonObject.getJSONObject("interstitialTimeout").toString();
				} catch(Exception e) {
					interstitialTimeout = null;
				}
			} else {
				interstitialTimeout = null;
			}

			// The current experiment id is copied aside before the "ga" block can replace or
			// remove it, so the previous id is still available afterwards.
			editor.putString("oldExperimentId", sharedPrefs.getString("experimentId", ""));
			
			if (jsonObject.has("ga")) { // analytics sampling, experiment and split index
				JSONObject unityJsonObject = jsonObject.getJSONObject("ga");
				
				GridPrefs.putPlainOrRemove(sharedPrefs, editor, endpointId, unityJsonObject, "sampled", activity);
				GridPrefs.putPlainOrRemove(sharedPrefs, editor, endpointId, unityJsonObject, "trackAll", activity);
				GridPrefs.putPlainOrRemove(sharedPrefs, editor, endpointId, unityJsonObject, "experimentId", activity);
				GridPrefs.putPlainOrRemove(sharedPrefs, editor, endpointId, unityJsonObject, "splitIndex", activity);
				
			} else {
				// Without "ga", all four sampling keys are removed, so no stale experiment or
				// split settings carry over.
				if (sharedPrefs.contains("sampled")) {
					editor.remove("sampled");
				}
				if (sharedPrefs.contains("trackAll")) {
					editor.remove("trackAll");
				}
				if (sharedPrefs.contains("experimentId")) {
					editor.remove("experimentId");
				}
				if (sharedPrefs.contains("splitIndex")) {
					editor.remove("splitIndex");
				}
			}

			// ad json
			if (jsonObject.has("ad")) {
				// getJSONObject throws if "ad" is not an object, which aborts the whole parse.
				JSONObject adJson = jsonObject.getJSONObject("ad");

				if (adJson.has("o7Interstitials")) {
					editor.putString(
							"o7Interstitials",
							HttpUtil.getArray(adJson, "o7Interstitials")
									.toString());
				} else if (sharedPrefs.contains("o7Interstitials")) {
					editor.remove("o7Interstitials");
				}
				
				// The ad-level delay is used only when the top-level "interstitialTimeout" did not
				// set a value. For example, with no top-level key and a delay of 30, the field
				// becomes the string "30".
				if (interstitialTimeout == null && adJson.has("adDelayFirstInterstitialCallSec")) {
					try {
						interstitialTimeout = adJson.getInt("adDelayFirstInterstitialCallSec") + "";
					} catch (Exception e) {
						interstitialTimeout = null;
					}
				}

				if (adJson.has("rewardedClipsCaps")) {
					try {
						adJson.getJSONObject("rewardedClipsCaps").toString();
					} catch (Exception e) {
					}
				}
			} else {
				if (sharedPrefs.contains("o7Interstitials")) {
					editor.remove("o7Interstitials");
				}
			}

			if (jsonObject.has("news")) {
				JSONObject newsJsonObject = jsonObject.getJSONObject("news");
				AppLog.verbose(TAG, "Got news JSON: %s", newsJsonObject);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						newsJsonObject, "fullScreenNewsHtmlUrl", true,
						activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						newsJsonObject, "newsId", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						newsJsonObject, "closeUrl", true, activity);

				GridPrefs.putPlainOrRemove(sharedPrefs, editor, endpointId,
						newsJsonObject, "appId",  activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						newsJsonObject, "url", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						newsJsonObject, "videoUrl", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						newsJsonObject, "impUrl", true, activity);

				// A missing or unreadable "requiredConnectivity" falls back to "none" instead of
				// aborting the parse.
				try {
					String requiredConnectivity = newsJsonObject
							.getString("requiredConnectivity");
					editor.putString("requiredConnectivity",
							requiredConnectivity);
				} catch (Exception e) {
					editor.putString("requiredConnectivity", "none");
				}

				// "shown" is set to false only when news arrives, and the download time is
				// recorded alongside it.
				editor.putBoolean("shown", false); // announce that new news is available!
				editor.putLong("newsDownloaded", System.currentTimeMillis());

			} else {
				AppLog.info(TAG, "Did not get news JSON!");
			}

			// clean old grid url
			if (sharedPrefs.contains("gridPage")) {
				editor.remove("gridPage");
			}

			// Only each experiment's "id" string is kept. An entry without one is logged and
			// skipped, so the stored array can be shorter than the source.
			if (jsonObject.has("eAs")) {
				JSONArray experimentIdsArray = new JSONArray();
				JSONArray experimentsArray = HttpUtil.getArray(jsonObject, "eAs");

				for (int i = 0; i < experimentsArray.length(); i++) {
					try {
						JSONObject experimentJSONObject = experimentsArray.getJSONObject(i);
						experimentIdsArray.put(experimentJSONObject.getString("id"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				editor.putString("eAs", experimentIdsArray.toString());
			} else {
				if (sharedPrefs.contains("eAs")) {
					editor.remove("eAs");
				}
			}
			
			if (jsonObject.has("grid")) {
				JSONObject gridJsonObject = jsonObject.getJSONObject("grid");
				AppLog.verbose(TAG, "Got new grid JSON: %s", gridJsonObject);

				// The grid's "fullScreenNewsHtmlUrl" is stored under "gridHtmlUrl", the same key
				// the encryptedUrlKeys loop writes earlier in this method.
				GridPrefs.putOrRemove(sharedPrefs, editor, endpointId, gridJsonObject,
						"fullScreenNewsHtmlUrl", "gridHtmlUrl", true,
						activity);

				if (gridJsonObject.has("buttons")) {
					JSONArray buttonsNames = HttpUtil.getArray(gridJsonObject, "buttons");
					editor.putString("buttons", buttonsNames.toString());

					for (int i = 0; i < buttonsNames.length(); i++) {
						// The stored "buttons" array keeps the raw names; only the preload copy is
						// rewritten. For example, with a grid_button_size of 120, "b60.png"
						// becomes "b120.png" before resolve, and every "60.png" in the name is
						// replaced.
						String button = buttonsNames.getString(i);
						
						// use the button size configured for this device
						button = button.replace(
								"60.png",
								activity.getResources().getInteger(
										R.integer.grid_button_size)
										+ ".png");
						
						button = FunNetworks.resolve(button, endpointId);
						buttonUrls.add(button);
					}
				} else {
					if (sharedPrefs.contains("buttons")) {
						editor.remove("buttons");
					}
				}

				// "timestamp" is required: getLong throws when it is missing, which drops every
				// staged change of this parse.
				editor.putLong("gridTs", gridJsonObject.getLong("timestamp"));
				// "closeAfterClick" defaults to true when it is absent.
				editor.putBoolean("gridCloseAfterClick", gridJsonObject.optBoolean("closeAfterClick", true));

				if (gridJsonObject.has("bP")) {
					editor.putString("bP", gridJsonObject.getString("bP"));
				} else if (sharedPrefs.contains("bP")) {
					editor.remove("bP");
				}
			} else {
				AppLog.info(TAG, "Did not get new grid JSON!");
				if (sharedPrefs.contains("buttons")) {
					editor.remove("buttons");
				}
			}

			if (jsonObject.has("iapuPacks")) {
				JSONArray packsArray = HttpUtil.getArray(jsonObject, "iapuPacks");
				String packsJsonString = packsArray.toString();
				// The hash covers the packs JSON text followed by the uid, so a change in either
				// gives a different hash; it is stored next to the packs.
				String hash = MainThreadHelper.hash(packsJsonString + uid);
				editor.putString("iapuPacks", packsJsonString);
				editor.putString("iapuPacksH", hash);
			} else if (sharedPrefs.contains("iapuPacks")) {
				editor.remove("iapuPacks");
			}

			if (jsonObject.has("cIsCs")) { // CDN items configurations
				JSONArray cdnItemsConfigurations = HttpUtil.getArray(jsonObject, "cIsCs");
				editor.putString("cdnItemsConfigurationJsonString",
						cdnItemsConfigurations.toString());
			} else if (sharedPrefs.contains("cdnItemsConfigurationJsonString")) {
				editor.remove("cdnItemsConfigurationJsonString");
			}

			// ext json
			if (jsonObject.has("ext")) {
				// The whole "ext" object is kept as a string, and selected fields are also stored
				// under their own keys.
				JSONObject extJsonObject = jsonObject.getJSONObject("ext");
				editor.putString("extJsonString", extJsonObject.toString());

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "infoBuyUrl", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "eFN", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "sFN", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "iFN", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "dFN", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "aFN", true, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "cFN", true, activity);
				
				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "yFN", true, activity);

				if (extJsonObject.has("sIts")) {
					JSONArray sharesArray = HttpUtil.getArray(extJsonObject, "sIts");
					editor.putString("sIts", sharesArray.toString());
				} else if (sharedPrefs.contains("sIts")) {
					editor.remove("sIts");
				}

				// external games json
				if (extJsonObject.has("externalGames")) {
					JSONArray externalGamesArray = HttpUtil.getArray(extJsonObject, "externalGames");
					editor.putString("externalGames", externalGamesArray.toString());
				} else if (sharedPrefs.contains("externalGames")) {
					editor.remove("externalGames");
				}

				if (extJsonObject.has("packsOnSale")) {
					JSONArray packsOnSaleArray = HttpUtil.getArray(extJsonObject, "packsOnSale");
					editor.putString("packsOnSale", packsOnSaleArray.toString());
				} else if (sharedPrefs.contains("packsOnSale")) {
					editor.remove("packsOnSale");
				}

				if (extJsonObject.has("bundleOffers")) {
					JSONArray bundleOffersArray = HttpUtil.getArray(extJsonObject, "bundleOffers");
					editor.putString("bundleOffers", bundleOffersArray.toString());
				} else if (sharedPrefs.contains("bundleOffers")) {
					editor.remove("bundleOffers");
				}

				if (extJsonObject.has("specialOffers")) {
					JSONArray specialOffersArray = HttpUtil.getArray(extJsonObject, "specialOffers");
					editor.putString("specialOffers",specialOffersArray.toString());
				} else if (sharedPrefs.contains("specialOffers")) {
					editor.remove("specialOffers");
				}

				// These values are stored as given, without the resolve step, because the flag is
				// false.
				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "maxRewardedAds", false, activity);

				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "rewardedAdsTimeFrameInSec",false, activity);
				
				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "bMD", false, activity);
				
				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "mSFM", false, activity);
				
				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "dCI", false, activity);		
				
				GridPrefs.putOrRemoveEncryptable(sharedPrefs, editor, endpointId,
						extJsonObject, "lRC", false, activity);		

				if (extJsonObject.has("cDAv")) {
					editor.putBoolean("cDAv",
							extJsonObject.getBoolean("cDAv"));
				} else if (sharedPrefs.contains("cDAv")) {
					editor.remove("cDAv");
				}
				
				if (extJsonObject.has("cDA")) {
					editor.putBoolean("cDA",
							extJsonObject.getBoolean("cDA"));
				} else if (sharedPrefs.contains("cDA")) {
					editor.remove("cDA");
				}
				
				
				if (extJsonObject.has("iUE")) {
					editor.putBoolean("iUE",
									  extJsonObject.getBoolean("iUE"));
				} else if (sharedPrefs.contains("iUE")) {
					editor.remove("iUE");
				}

				if (extJsonObject.has("iD")) {
					editor.putBoolean("iD",
							extJsonObject.getBoolean("iD"));
				} else if (sharedPrefs.contains("iD")) {
					editor.remove("iD");
				}

				if (extJsonObject.has("jigtyUrl")) {
					JSONArray jigtyUrlArray = HttpUtil.getArray(extJsonObject, "jigtyUrl");
					editor.putString("jigtyUrl",jigtyUrlArray.toString());
				} else if (sharedPrefs.contains("jigtyUrl")) {
					editor.remove("jigtyUrl");
				}

                if (extJsonObject.has("nPF")) {
                    editor.putString("nPF",
                            extJsonObject.getString("nPF"));
                } else if (sharedPrefs.contains("nPF")) {
                    editor.remove("nPF");
                }

                // Unlike the neighbouring keys, "nAALE" is removed without first checking whether
                // prefs contain it; removing an absent key has no effect.
                if (extJsonObject.has("nAALE")) {
                    editor.putBoolean("nAALE",
                            extJsonObject.getBoolean("nAALE"));
                } else {
					editor.remove("nAALE");
                }

			} else if (sharedPrefs.contains("extJsonString")) {
				editor.remove("extJsonString");
			}

			if (jsonObject.has("rewardTargetGames")) {
				JSONArray rewardTargetGamesArray = HttpUtil.getArray(jsonObject, "rewardTargetGames");
				editor.putString("rewardTargetGames",rewardTargetGamesArray.toString());
			} else if (sharedPrefs.contains("rewardTargetGames")) {
				editor.remove("rewardTargetGames");
			}

			// Recording the version and the download time lets the constructor's version check
			// detect the next data version change.
			editor.putInt("gridDataVersion",
					MainThreadHelper.getVersionCode(activity));
			editor.putLong("lastGridDownload", System.currentTimeMillis());
			
			if (jsonObject.has("ageScreen")) {
				editor.putBoolean("ageScreen", jsonObject.getBoolean("ageScreen"));
			}
			
			if (jsonObject.has("asrEnabled")) {
				editor.putBoolean("asrEnabled", jsonObject.getBoolean("asrEnabled"));
			}
			
			// Without a "cR" section, both of its keys are removed.
			if (jsonObject.has("cR")) {
				JSONObject crJsonObject = jsonObject.getJSONObject("cR");

				GridPrefs.putPlainOrRemove(sharedPrefs, editor, endpointId, crJsonObject, "eE", activity);
				GridPrefs.putPlainOrRemove(sharedPrefs, editor, endpointId, crJsonObject, "nFTE", activity);
			} else {
				if (sharedPrefs.contains("eE")) {
					editor.remove("eE");
				}
				if (sharedPrefs.contains("nFTE")) {
					editor.remove("nFTE");
				}
			}

			// The old "jsonResponse" prefs key is dropped on every parse that reaches this point.
			if (sharedPrefs.contains("jsonResponse")) {
				editor.remove("jsonResponse");
			}
			
			// This synchronous write happens before the finish callback and before image
			// preloading, so a failure in preloading does not undo the stored values.
			editor.commit();

			// The callback runs on the UI thread through runOnUiThread, after the commit.
			if (finishListener != null) {
				activity.runOnUiThread(new CallbackRunnable(finishListener, 7));
			}

			// buttonUrls is empty if we don't get grid JSON on start
			for (String urlString : buttonUrls) {
				// preload the button images
				Object imageLoadingTarget = MainThreadHelper.findQueued(activity, new URL(urlString));
				// Skips a URL whose image is already queued; otherwise a load is tried. A
				// malformed URL throws and stops preloading of the remaining buttons, but the
				// prefs are already committed.
				if (imageLoadingTarget != null) {
					continue;
				}

				imageLoadingTarget = MainThreadHelper.load(activity, new URL(urlString));
				if (imageLoadingTarget != null) {
					continue;
				}

				MainThreadHelper.load(activity,
						new URL(urlString));
			}
		} catch (Exception e) {
			// Exceptions are logged as warnings and not rethrown.
			AppLog.warn(TAG, e.getMessage(), e);
		} finally {
			// Runs on success and failure alike, so the first-install event and the grid image
			// load do not depend on the config being valid.
			General generalJsonObject = ConfigCompatKt.getGeneral();
			
			if (generalJsonObject != null && generalJsonObject.isFirstInstall()) {
				AnalyticsHub.getAnalytics().logEvent(new SessionEvent());
				AppLog.log("First install!");
			}

			// A null loader skips the image load.
			if (gridStore != null) {
				gridStore.loadGridImage();
			}
		}
	}

}

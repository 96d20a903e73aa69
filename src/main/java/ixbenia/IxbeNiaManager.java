/*
 * Runs the game wall screen for an activity. The constructor stores the host plugin and this
 * manager in static fields, builds the reward timer, parsers, a default configuration and empty
 * data, starts a background parse of the raw configuration, and registers for four event-bus
 * codes. show builds the view tree and list adapter from whatever data and configuration are
 * current, and close2 tears it down. A non-null rootView is what marks the wall as active.
 * loadData and parseMinigames replace data and configuration, and each reports availability to the
 * plugin's messenger.
 */
package ixbenia;

import app.ixbenia.IxbeNiaUtils;
import app.ixbenia.SoundPlayer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.configuration.UnitConfiguration;
import com.ixtenix.ixbenia.configuration.VideoConfiguration;
import com.ixtenix.ixbenia.data.GWBaseData;
import com.ixtenix.ixbenia.data.GWData;
import com.ixtenix.ixbenia.data.GWDataParser;
import com.ixtenix.ixbenia.data.GWMiniGame;
import com.ixtenix.ixbenia.data.GWMiniGameRewardData;
import com.ixtenix.ixbenia.data.GWRewardData;
import com.ixtenix.ixbenia.data.GWVideoGalleryData;
import com.ixtenix.ixbenia.utils.TouchImageView;
import com.ixtenix.hank2.R;

import ixbenia.dialog.IxbeNiaNoInternetDialog;
import ixbenia.dialog.IxbeNiaSpinnerDialog;
import ixbenia.reward.RewardTimer;
import ixbenia.ui.IxbeNiaAdapter;
import ixbenia.ui.ImpressionScrollListener;
import ixbenia.ui.SnapPositionHelper;

import app.display2.DisplayObstructions;
import app.calrivo.IxbeNiaDismissAction;
import app.calrivo.IxbeNiaOpenAction;
import app.core.services.AnalyticsHub;
import app.dispatch.AppExecutors;
import app.felis.bridge.ConfigCompatKt;
import app.ixbenia.IxbeNiaUtils;
import app.ixbenia.TopItemSpacingDecoration;
import app.util2.AppLog;

import events.EventBus;
import events.EventListener2;

import gwconfig.GWConfigurationParser;

import screen.ScreenController;

import tracking.IxbeNiaEvent;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.exoplayer2.Player;

/**
 * Receives bus events through onEvent for the four codes registered in the constructor; the static
 * instance lets openMinigame reach the most recently constructed manager.
 */
public class IxbeNiaManager implements EventListener2 {

    public static final String LOG_TAG = "IxbeNiaManager";
    /**
     * Set to true by openMinigame; nothing in this class sets it back to false.
     */
    public static boolean minigameOpened = false;
    public Activity activity;

    public ConstraintLayout contentLayout;
    public ConstraintLayout rootView;
    public FrameLayout adBannerContainer;
    public ImageView iconImage;

    public TouchImageView touchImageView;

    public TextView titleText;

    public ImageView logoImage;

    public AppCompatImageView arrowImage;

    public AppCompatImageView backImage;

    /**
     * Static, so each new manager overwrites the host for every instance; every use of its members
     * casts it to IxbeNiaPlugin, so a host of another type throws ClassCastException at those
     * casts.
     */
    public static IxbeNiaHost plugin;

    /**
     * Set by the engine to keep the list where it was on the next opening only.
     */
    public static boolean keepScrollOffset = false;

    public GWData data;

    public boolean isPortrait;

    public static IxbeNiaManager instance;

    public RewardTimer rewardTimer;

    public IxbeNiaParams converter;

    public GWConfiguration configuration;

    public IxbeNiaNoInternetDialog ixbeNiaNoInternetDialog;

    /**
     * Registered with DisplayObstructions when show runs and removed in close2.
     */
    public DisplayObstructions.ObstructionListener closeListener = new SafeAreaListener(this, 0);
    public IxbeNiaSpinnerDialog loadingDialog;

    public RecyclerView list;
    public FrameLayout frameContainer;
    public IxbeNiaAdapter miniGameAdapter;

    /**
     * The background parse starts before the bus listeners are registered, and updateAvailability
     * runs right after it. That first message may reflect the empty GWData, and the parse callback
     * then sends a second message with the parsed data.
     */
    public IxbeNiaManager(Activity context, IxbeNiaHost plugin) {
        this.activity = context;
        this.plugin = plugin;
        this.instance = this;
        this.rewardTimer = new RewardTimer(context.getApplicationContext(), this.plugin);
        this.converter = new IxbeNiaParams(new GWDataParser(), new GWConfigurationParser());
        // Read once here and passed to the configuration and the parse task; show checks
        // orientation again from its own activity to pick the list direction.
        this.isPortrait = context.getResources().getBoolean(R.bool.is_portrait);
        this.configuration = new GWConfiguration(isPortrait);
        this.data = new GWData();

        // When getRawData gives null, loadData returns at once, so the only availability message
        // is the one sent below.
        loadData(ConfigCompatKt.getRawData(), false);

        SoundPlayer soundPlayer = SoundPlayer.getInstance();
        // Loads the close sound into the shared SoundPlayer and replaces its soundId, and this
        // happens on each construction.
        soundPlayer.soundId = soundPlayer.soundPool.load(context, R.raw.gw_sound_close, 1);
        // With no bus instance, no listener is added and onEvent is never reached through the bus.
        if (EventBus.getInstance() != null) {
            EventBus.getInstance().addListener(-1, this);
            EventBus.getInstance().addListener(-7, this);
            EventBus.getInstance().addListener(-2, this);
            EventBus.getInstance().addListener(-6, this);
        }
        updateAvailability();
        // Uses the default configuration from above unless the background parse has already
        // replaced it.
        updateVideoNativeAd();
    }

    /**
     * Builds the wall's view for the activity: header, banner, the list of apps, the reward tile,
     * the video gallery tile, mini games and offers, and the scroll arrows in landscape.
     */
    public void show(Activity activity) {
        AppLog.debug("IxbeNiaManager", "Show in dialog called");
        // Clears the stored scroll offset on each opening unless the engine set keepScrollOffset;
        // resetting the flag right after limits it to a single opening.
        if (!IxbeNiaManager.keepScrollOffset) {
            this.activity.getSharedPreferences("o7gw_listscrolloffset", 0).edit().clear().apply();
        }
        IxbeNiaManager.keepScrollOffset = false;
        // Replaces the stored activity, so close2 later restores the screen controller of this
        // activity, not the constructor's.
        this.activity = activity;
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(activity)
                .inflate(R.layout.gw_main_view, null, false);
        layout.setId(R.id.constraint_ixbenia_main);
        list = layout.findViewById(R.id.recyclerview_main);
        touchImageView = layout.findViewById(R.id.imageview_header_close);
        frameContainer = layout.findViewById(R.id.linearlayout_notch_holder);
        logoImage = layout.findViewById(R.id.imageview_header_notch);
        adBannerContainer = layout.findViewById(R.id.gw_banner_view);
        contentLayout = layout.findViewById(R.id.header_content_main);
        titleText = layout.findViewById(R.id.textview_header_title);
        iconImage = layout.findViewById(R.id.imageview_header_shadow);
        list.setHasFixedSize(true);
        touchImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gw_btn_close));
        contentLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.gw_header_bg));
        // Adapter positions follow this order: apps, then the reward tile, then the video gallery
        // tile, then mini games, then offers.
        ArrayList<GWBaseData> items = new ArrayList<>();
        items.addAll(data.getGwAppDataList());
        // rewardAvailable is a boxed Boolean, and the null check avoids an unboxing
        // NullPointerException before the timer has a value.
        if (rewardTimer.rewardAvailable != null && rewardTimer.rewardAvailable) {
            GWRewardData rewardData = new GWRewardData();
            rewardData.setId("reward");
            rewardData.setAppId("reward");
            rewardData.setName("reward");
            rewardData.setReward(true);
            items.add(rewardData);
        }
        if (configuration.isShowVideoGallery()) {
            GWVideoGalleryData galleryData = new GWVideoGalleryData();
            galleryData.setId("videogallery");
            galleryData.setAppId("gw_videogallery");
            galleryData.setName(activity.getResources().getString(R.string.gw_video_gallery_tile));
            galleryData.setVideoGallery(true);
            items.add(galleryData);
        }
        items.addAll(data.getGwMiniGamesList());
        items.addAll(data.getGwOfferDataList());
        miniGameAdapter = new IxbeNiaAdapter(activity, configuration, data, plugin, rewardTimer, items);
        list.setAdapter(miniGameAdapter);
        // The banner is prepared before its holder and container become visible, and only then is
        // it shown in the container.
        if (configuration.isShowAdBanner()) {
            ((IxbeNiaPlugin) plugin).prepareBanner();
            frameContainer.setVisibility(View.VISIBLE);
            adBannerContainer.setVisibility(View.VISIBLE);
            ((IxbeNiaPlugin) plugin).showBanner(adBannerContainer);
        }
        if (activity.getResources().getBoolean(R.bool.rounded_header)) {
            iconImage.setVisibility(View.VISIBLE);
        }
        if (activity.getResources().getBoolean(R.bool.header_text_center)) {
            titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        titleText.setIncludeFontPadding(activity.getResources().getBoolean(R.bool.button_font_padding));
        LinearLayoutManager layoutManager;
        // Portrait uses a vertical list; landscape uses a horizontal list with snapping and the
        // two scroll arrows. The arrow fields are looked up only in landscape.
        if (IxbeNiaUtils.isPortrait(activity)) {
            layoutManager = new LinearLayoutManager(activity.getApplicationContext());
        } else {
            layoutManager = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            arrowImage = layout.findViewById(R.id.imageview_scroll_left);
            backImage = layout.findViewById(R.id.imageview_scroll_right);
            new SnapPositionHelper().attachToRecyclerView(list);
            arrowImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gw_scroll_left));
            backImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.gw_scroll_right));
            list.addOnScrollListener(new ScrollArrowListener(this));
            // The left arrow starts dimmed and disabled because the list opens at its first item.
            arrowImage.setAlpha(0.5f);
            arrowImage.setEnabled(false);
            // Each arrow scrolls one item from the first visible one.
            backImage.setOnClickListener(v -> list.smoothScrollToPosition(getFirstVisibleItemPosition() + 1));
            arrowImage.setOnClickListener(v -> list.smoothScrollToPosition(getFirstVisibleItemPosition() - 1));
        }
        list.setLayoutManager(layoutManager);
        // Pushes the first item down by the minimum height of the header shadow drawable, only
        // with a rounded header and a drawable present.
        if (activity.getResources().getBoolean(R.bool.rounded_header) && iconImage.getDrawable() != null) {
            list.addItemDecoration(new TopItemSpacingDecoration(iconImage.getDrawable().getMinimumHeight()));
        }
        list.addOnScrollListener(new ImpressionScrollListener(layoutManager, configuration));
        // The button disables itself first, so further taps do nothing while the plugin callback,
        // close message, analytics event and close2 run.
        touchImageView.setOnClickListener(v -> {
            touchImageView.setEnabled(false);
            ((IxbeNiaPlugin) plugin).callback();
            ((IxbeNiaPlugin) plugin).messenger.sendMessage("IxbeNiaPlugin", "CloseIxbeNia", "");
            AnalyticsHub.INSTANCE.getAnalytics().logEvent(new IxbeNiaEvent("close"));
            close2(true);
        });
        // Assigned only after the whole tree is built, so isActive is false until this point.
        rootView = layout;
        android.content.SharedPreferences preferences = activity.getSharedPreferences("o7gw_minigames", 0);
        // A missing isFreshLoad key counts as true, so the counter is bumped on every opening
        // until that key is stored as false. The stored session plus one is written back, so 4
        // becomes 5.
        if (preferences.getBoolean("isFreshLoad", true)) {
            int session = IxbeNiaUtils.getIxbeNiaSession(activity) + 1;
            preferences.edit().putInt("ixbeNiaSession", session).apply();
        }
        // Paired with the removeListener call in close2.
        DisplayObstructions.addListener(closeListener);
        AnalyticsHub.INSTANCE.getSession().setScene(Session.Scene.IxbeNia);
        AnalyticsHub.INSTANCE.getAnalytics().logEvent(new IxbeNiaEvent("open"));
    }

    /**
     * Static entry point that depends on instance already being set by the constructor. It creates
     * and shows the spinner only when none is held, and the close2 call at the end dismisses it
     * and clears the field.
     */
    public static void openMinigame(String id) {
        minigameOpened = true;
        if (IxbeNiaManager.instance.loadingDialog == null) {
            IxbeNiaManager.instance.loadingDialog = new IxbeNiaSpinnerDialog(IxbeNiaManager.instance.activity);
            IxbeNiaManager.instance.loadingDialog.show();
        }
        ((IxbeNiaPlugin) plugin).onOpenMinigame();
        ((IxbeNiaPlugin) plugin).messenger.sendMessage("IxbeNiaPlugin", "OpenMinigame", id);
        AnalyticsHub.INSTANCE.getAnalytics().logEvent(new IxbeNiaEvent("minigame"));
        IxbeNiaManager.instance.close2(true);
    }

    /**
     * Sends the flag as the string "true" or "false", and nothing is sent while no plugin is set.
     */
    public final void updateAvailability() {
        boolean dataAvailable = data.isDataAvailable();
        if (plugin != null) {
            ((IxbeNiaPlugin) plugin).messenger.sendMessage("IxbeNiaPlugin", "IxbeNiaAvailable", String.valueOf(dataAvailable));
        }
    }

    @Override
    public void onEvent(int eventType, Object eventData) {
        // Only the four codes registered in the constructor are handled; any other code leaves the
        // switch without effect.
        switch (eventType) {
            case -1:
                // resume
                FelisErrorReporting.reportBreadcrumb(LOG_TAG, "onResume");
                // Item state is refreshed on resume even when the wall is not shown.
                if (data != null) {
                    data.checkItemsState(activity);
                    data.syncOffersAndApps();
                }
                if (isActive()) {
                    AnalyticsHub.INSTANCE.getAnalytics().logEvent(new IxbeNiaEvent("resume"));
                    // The banner is shown again only when the wall is active, its container exists
                    // and the configuration enables it.
                    if (adBannerContainer != null && configuration.isShowAdBanner()) {
                        adBannerContainer.setVisibility(View.VISIBLE);
                        ((IxbeNiaPlugin) plugin).showBanner(adBannerContainer);
                        return;
                    }
                }
                return;
            case -7:
            case -2:
                // pause the video while the game wall is shown
                if (isActive()) {
                    if (miniGameAdapter != null) {
                        if (miniGameAdapter.videoViewHolder != null) {
                            final Player simpleExoPlayer = miniGameAdapter.videoViewHolder.player;
                            if (simpleExoPlayer != null) {
                                // Pausing through setPlayWhenReady keeps the player and its media
                                // so playback can resume later.
                                simpleExoPlayer.setPlayWhenReady(false);
                                simpleExoPlayer.getPlaybackState();
                            }
                        }
                    }
                    AnalyticsHub.INSTANCE.getAnalytics().logEvent(new IxbeNiaEvent("pause"));
                    return;
                }
                return;
            // Runs whether or not the wall is active, and each player is reached through a null
            // check.
            case -6:
                // release the video players
                if (miniGameAdapter != null) {
                    if (miniGameAdapter.videoViewHolder != null) {
                        final Player simpleExoPlayer = miniGameAdapter.videoViewHolder.player;
                        if (simpleExoPlayer != null) {
                            simpleExoPlayer.stop();
                            miniGameAdapter.videoViewHolder.player.release();
                        }
                        // The adapter's own player is released only when a video holder exists.
                        miniGameAdapter.player.release();
                    }
                }
                break;
        }

    }

    /**
     * Casts to LinearLayoutManager, which show always installs, so it must not run before show. It
     * gives RecyclerView.NO_POSITION (-1) when no item is visible.
     */
    public final int getFirstVisibleItemPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        return manager.findFirstVisibleItemPosition();
    }

    /**
     * Runs in this order: dismiss the spinner, restore the screen when asked, remove the views,
     * release video and reload the native ad if the wall was active, and then, whether or not it
     * was active, remove the obstruction listener, send the close message and switch the scene
     * back to gameplay.
     */
    public void close2(boolean isFromBackButton) {
        if (this.loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Must be read before rootView is set to null below, because isActive depends on rootView.
        boolean active = isActive();

        // Only the close button and openMinigame pass true; with false the screen controller is
        // left as it is.
        if (isFromBackButton) ScreenController.get(this.activity).restore();

        if(rootView != null) {
            this.rootView.removeAllViews();
            this.rootView.setVisibility(View.GONE);
            this.rootView = null;
        }

        // Native inventory and video players are touched only when a view tree existed, so a
        // second close2 skips them.
        if (active) {
            ((IxbeNiaPlugin) plugin).adManager.getNativeInventory().close();
            if (miniGameAdapter != null) {
                if (miniGameAdapter.videoViewHolder != null) {
                    final Player simpleExoPlayer = miniGameAdapter.videoViewHolder.player;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.stop();
                        miniGameAdapter.videoViewHolder.player.release();
                    }
                    miniGameAdapter.player.release();
                }
            }
            // Loads the native ad again so the next opening can present it.
            updateVideoNativeAd();
        }

        DisplayObstructions.removeListener(closeListener);
        ((IxbeNiaPlugin) plugin).messenger.sendMessage("IxbeNiaPlugin", "OnIxbeNiaClose", "");
        AnalyticsHub.INSTANCE.getSession().setScene(Session.Scene.Gameplay);
    }

    /**
     * True from the end of show until close2 clears rootView.
     */
    public boolean isActive() {
        return this.rootView != null;
    }

    /**
     * Scans the unit configurations and stops at the first video unit whose slot plan includes
     * NATIVE_AD. With units [banner, video without NATIVE_AD, video with NATIVE_AD], isNativeAd
     * turns true at index 2. With no layout configuration or no such unit, nothing is loaded.
     */
    public final void updateVideoNativeAd() {
        boolean isNativeAd = false;
        if (configuration.getLayoutConfiguration() != null) {
            for (int x = 0; x < configuration.getLayoutConfiguration().getUnitConfigurationsList().size(); x += 1) {
                if (configuration.getLayoutConfiguration().getUnitConfigurationsList().get(x).getUnitType() == UnitConfiguration.UnitType.VIDEO) {
                    if(((VideoConfiguration) configuration.getLayoutConfiguration().getUnitConfigurationsList().get(x)).getSlotPlanList().contains(UnitConfiguration.SlotPlan.NATIVE_AD)) {
                        isNativeAd = true;
                        break;
                    }
                }
            }
        }
        //If Video Native Ad configured, add presentation listeners
        if (isNativeAd) {
            IxbeNiaPlugin ixbeNiaPlugin = (IxbeNiaPlugin) plugin;
            ixbeNiaPlugin.adManager.getNativeInventory().load(new IxbeNiaOpenAction(ixbeNiaPlugin),
                    new IxbeNiaDismissAction(ixbeNiaPlugin, 0));
        }
    }

    /**
     * Null json returns without sending availability. Otherwise the parse runs on the worker
     * executor with the current data, the activity, the localData flag and orientation, and its
     * callback below decides whether anything changes.
     */
    public void loadData(String json, boolean localData) {
        if (json == null) {
            return;
        }
        AppExecutors.getWorker().execute(new IxbeNiaConfigParseTask(converter, json, (result) -> {
            // A configuration that does not parse keeps the current data.
            if (result != null) {
                // Data and configuration are replaced as a pair, then the configuration gets the
                // active mini game from the new data and the reward timer is configured from it.
                this.data = result.first;
                this.configuration = result.second;
                this.configuration.setActiveMiniGame(this.data.getActiveMiniGame());
                rewardTimer.configure(this.configuration);
            }
            // Availability is reported whether or not the parse gave a result.
            updateAvailability();
        }, activity, this.data, localData, isPortrait));
    }

    /**
     * Rebuilds only the mini-game list from a JSON array, keeping apps and offers. Text that is
     * not a JSON array is logged and leaves the data as it was, but availability is still sent.
     */
    public void parseMinigames(String json) {
        AppLog.debug(LOG_TAG, "Updating minigames data");

        JSONArray miniGames = null;
        try {
            miniGames = new JSONArray(json);
        } catch (JSONException e) {
            AppLog.error(LOG_TAG, "Failed to parse", e);
        }

        if (miniGames != null) {
            GWData your_data = data;
            Activity context = activity;
            // With no data yet, a fresh GWData gets the mini games and becomes the current data.
            if (your_data == null) {
                your_data = new GWData();
            }
            ArrayList<GWMiniGame> gwMiniGames = new ArrayList<>();
            for (int j = 0; j < miniGames.length(); ++j) {
                // Each entry must be a JSON object, because optJSONObject gives null for any other
                // value and the next call would then throw.
                JSONObject miniGame = miniGames.optJSONObject(j);
                GWMiniGame gwMiniGame = new GWMiniGame();
                // The id fills both id and appId, and the icon resource is looked up by that id.
                gwMiniGame.setId(miniGame.optString("id", ""));
                gwMiniGame.setAppId(miniGame.optString("id", ""));
                gwMiniGame.setName(miniGame.optString("name", ""));
                gwMiniGame.setEventGame(miniGame.optBoolean("event", false));
                gwMiniGame.setIcon(IxbeNiaUtils.getDrawableId(gwMiniGame.getId(), context));
                // Reads the optional reward block with defaults of false, 0, 0 and "UNAVAILABLE".
                // The state is upper-cased with Locale.ROOT before valueOf, so "unavailable" maps
                // to UNAVAILABLE, and a name with no matching constant throws
                // IllegalArgumentException out of this method.
                if (miniGame.has("bRD")) {
                    JSONObject rewardJson = miniGame.optJSONObject("bRD");
                    GWMiniGameRewardData rewardData = new GWMiniGameRewardData();
                    boolean showNotification = rewardJson.optBoolean("sN", false);
                    int unlockLevel = rewardJson.optInt("uL", 0);
                    int pointsToUnlock = rewardJson.optInt("pTU", 0);
                    String videoState = rewardJson.optString("vS", "UNAVAILABLE");
                    rewardData.setShowNotification(showNotification);
                    rewardData.setUnlockLevel(unlockLevel);
                    rewardData.setPointsToUnlock(pointsToUnlock);
                    rewardData.setVideoState(GWMiniGameRewardData.VideoState.valueOf(videoState.toUpperCase(Locale.ROOT)));
                    gwMiniGame.setMiniGameRewardData(rewardData);
                }
                String type = miniGame.optString("type", "");
                // Vault entries store their key counts, remaining time and open state, stamped
                // with the current time. Their activeMiniGame is also written onto the data, so
                // with several vaults the last one decides.
                if ("vault".equals(type)) {
                    int remainingTime = miniGame.optInt("remainingTime", 0);
                    String activeMiniGame = miniGame.optString("activeMiniGame", "");
                    boolean opened = miniGame.optBoolean("opened", false);
                    int requiredKey = miniGame.optInt("requiredKey", 0);
                    int currentKey = miniGame.optInt("currentKey", 0);
                    long timestamp = System.currentTimeMillis();
                    your_data.setActiveMiniGame(activeMiniGame);
                    gwMiniGame.setRemainingTime(remainingTime);
                    gwMiniGame.setActiveMiniGame(activeMiniGame);
                    gwMiniGame.setOpened(opened);
                    gwMiniGame.setRequiredKey(requiredKey);
                    gwMiniGame.setCurrentKey(currentKey);
                    gwMiniGame.setTimeStamp(timestamp);
                    gwMiniGame.setVault(true);
                }
                gwMiniGames.add(gwMiniGame);
            }
            // Replaces the whole mini-game list rather than merging into it.
            your_data.setGwMiniGamesList(gwMiniGames);
            data = your_data;
            // Keeps the configuration's active mini game in step with the data, as the loadData
            // callback does.
            configuration.setActiveMiniGame(data.getActiveMiniGame());
        }
        updateAvailability();
    }
}

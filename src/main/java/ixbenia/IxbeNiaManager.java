package ixbenia;

import app.ixbenia.IxbeNiaUtils;
import app.ixbenia.SoundPlayer;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtenix.engine.ixbenia.IxbeNiaPlugin;
import com.ixtenix.felis.core.session.Session;
import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.ixbenia.configuration.GWConfiguration;
import com.ixtenix.ixbenia.configuration.UnitConfiguration;
import com.ixtenix.ixbenia.configuration.VideoConfiguration;
import com.ixtenix.ixbenia.data.DataParser;
import com.ixtenix.ixbenia.data.GWData;
import com.ixtenix.ixbenia.data.GWMiniGame;
import com.ixtenix.ixbenia.data.GWMiniGameRewardData;
import com.ixtenix.ixbenia.utils.TouchImageView;
import com.ixtenix.hank2.R;

import ixbenia.dialog.IxbeNiaNoInternetDialog;
import ixbenia.dialog.IxbeNiaSpinnerDialog;
import ixbenia.reward.RewardTimer;
import ixbenia.ui.IxbeNiaAdapter;

import app.display2.DisplayObstructions;
import app.calrivo.IxbeNiaDismissAction;
import app.calrivo.IxbeNiaOpenAction;
import app.dispatch.AppExecutors;
import app.felis.bridge.ConfigCompatKt;
import app.util2.AppLog;

import analytics.AnalyticsHub;

import events.EventBus;
import events.EventListener2;

import parsing.ConfigurationParser;

import screen.ScreenController;

import tracking.IxbeNiaEvent;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.exoplayer2.Player;

/**
 * Owns the game wall screen: keeps the parsed wall data and layout configuration, reports
 * availability to the plugin, and reacts to bus events -1, -7, -2 and -6 by resuming, pausing or
 * releasing video playback.
 */
public class IxbeNiaManager implements EventListener2 {

    public static final String LOG_TAG = "IxbeNiaManager";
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

    public static IxbeNiaHost plugin;

    public GWData data;

    public boolean isLoading;

    /**
     * Each new manager overwrites this static reference, and openMinigame acts only on the latest
     * one.
     */
    public static IxbeNiaManager instance;

    public RewardTimer rewardTimer;

    public IxbeNiaConverter converter;

    public GWConfiguration configuration;

    public IxbeNiaNoInternetDialog ixbeNiaNoInternetDialog;

    public DisplayObstructions.ObstructionListener closeListener = new SafeAreaListener(this, 0);
    public IxbeNiaSpinnerDialog loadingDialog;

    public RecyclerView list;
    public FrameLayout frameContainer;
    public IxbeNiaAdapter miniGameAdapter;

    /**
     * Order matters: converter, configuration and an empty GWData must exist before loadData runs,
     * because the load task gets this.data and updateAvailability reads data.
     */
    public IxbeNiaManager(Activity context, IxbeNiaHost plugin) {
        this.activity = context;
        this.plugin = plugin;
        this.instance = this;
        this.rewardTimer = new RewardTimer(context.getApplicationContext(), this.plugin);
        this.converter = new IxbeNiaConverter(new DataParser(), new ConfigurationParser());
        this.configuration = new GWConfiguration(context.getResources().getBoolean(R.bool.is_portrait));
        this.data = new GWData();

        // Loading runs on a background executor, so the first updateAvailability below reports the
        // empty GWData; a second report follows once the task's callback replaces data.
        loadData(ConfigCompatKt.getRawData(), false);

        SoundPlayer soundPlayer = SoundPlayer.getInstance();
        soundPlayer.closeSoundId = soundPlayer.soundPool.load(context, R.raw.gw_sound_close, 1);
        if (EventBus.getInstance() != null) {
            EventBus.getInstance().addListener(-1, this);
            EventBus.getInstance().addListener(-7, this);
            EventBus.getInstance().addListener(-2, this);
            EventBus.getInstance().addListener(-6, this);
        }
        updateAvailability();
        updateVideoNativeAd();
    }

    /**
     * Must be called after a manager has been constructed, since it reads the static instance.
     * Shows a spinner only if none is already up, then closes the wall as if from the back button,
     * which also dismisses that spinner.
     */
    public static void openMinigame(String id) {
        minigameOpened = true;
        if (IxbeNiaManager.instance.loadingDialog == null) {
            IxbeNiaManager.instance.loadingDialog = new IxbeNiaSpinnerDialog(IxbeNiaManager.instance.activity);
            IxbeNiaManager.instance.loadingDialog.show();
        }
        ((IxbeNiaPlugin) plugin).onOpenMinigame();
        ((IxbeNiaPlugin) plugin).messenger.sendMessage("IxbeNiaPlugin", "OpenMinigame", id);
        AnalyticsHub.getEventTracker().track(new IxbeNiaEvent("minigame"));
        IxbeNiaManager.instance.close2(true);
    }

    /**
     * Sends availability as the string "true" or "false"; nothing is sent while no plugin is set.
     */
    public final void updateAvailability() {
        boolean dataAvailable = data.isDataAvailable();
        if (plugin != null) {
            ((IxbeNiaPlugin) plugin).messenger.sendMessage("IxbeNiaPlugin", "IxbeNiaAvailable", String.valueOf(dataAvailable));
        }
    }

    @Override
    public void onEvent(int eventType, Object eventData) {
        switch (eventType) {
            // Resume: refreshes item state even when the wall is hidden; the banner is shown again
            // only while the wall is open and the configuration asks for it.
            case -1:
                // resume
                FelisErrorReporting.reportBreadcrumb(LOG_TAG, "onResume");
                if (data != null) {
                    data.checkItemsState(activity);
                    data.syncOffersAndApps();
                }
                if (isActive()) {
                    AnalyticsHub.getEventTracker().track(new IxbeNiaEvent());
                    if (adBannerContainer != null && configuration.isShowAdBanner()) {
                        adBannerContainer.setVisibility(View.VISIBLE);
                        ((IxbeNiaPlugin) plugin).showBanner(adBannerContainer);
                        return;
                    }
                }
                return;
            case -7:
            // Both events pause the player without releasing it, so playback can continue later;
            // the pause is tracked only while the wall is open.
            case -2:
                // pause the video while the game wall is shown
                if (isActive()) {
                    if (miniGameAdapter != null) {
                        if (miniGameAdapter.videoHolder != null) {
                            final Player simpleExoPlayer = miniGameAdapter.videoHolder.videoPlayer;
                            if (simpleExoPlayer != null) {
                                simpleExoPlayer.setPlayWhenReady(false);
                                simpleExoPlayer.getPlaybackState();
                            }
                        }
                    }
                    AnalyticsHub.getEventTracker().track(new IxbeNiaEvent("pause"));
                    return;
                }
                return;
            // Releases the players whether or not the wall is open. The adapter's shared player is
            // released only when a video holder exists.
            case -6:
                // release the video players
                if (miniGameAdapter != null) {
                    if (miniGameAdapter.videoHolder != null) {
                        final Player simpleExoPlayer = miniGameAdapter.videoHolder.videoPlayer;
                        if (simpleExoPlayer != null) {
                            simpleExoPlayer.stop();
                            miniGameAdapter.videoHolder.videoPlayer.release();
                        }
                        miniGameAdapter.player.release();
                    }
                }
                break;
        }

    }

    /**
     * Precondition: list must be set and use a LinearLayoutManager; otherwise this throws.
     */
    public final int getFirstVisibleItemPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        return manager.findFirstVisibleItemPosition();
    }

    /**
     * Takes the active flag before rootView is cleared, because isActive depends on rootView and
     * the native ad and video cleanup below must still run for an open wall.
     */
    public void close2(boolean isFromBackButton) {
        if (this.loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        boolean active = isActive();

        if (isFromBackButton) ScreenController.get(this.activity).restore();

        if(rootView != null) {
            this.rootView.removeAllViews();
            this.rootView.setVisibility(View.GONE);
            this.rootView = null;
        }

        if (active) {
            ((IxbeNiaPlugin) plugin).adManager.getNativeAds().close();
            if (miniGameAdapter != null) {
                if (miniGameAdapter.videoHolder != null) {
                    final Player simpleExoPlayer = miniGameAdapter.videoHolder.videoPlayer;
                    if (simpleExoPlayer != null) {
                        simpleExoPlayer.stop();
                        miniGameAdapter.videoHolder.videoPlayer.release();
                    }
                    miniGameAdapter.player.release();
                }
            }
            // Presentation listeners are set again after the native ads close so the next opening
            // of the wall still gets them.
            updateVideoNativeAd();
        }

        DisplayObstructions.removeListener(closeListener);
        ((IxbeNiaPlugin) plugin).messenger.sendEmptyMessage("IxbeNiaPlugin", "OnIxbeNiaClose");
        AnalyticsHub.getSession().setScene(Session.Scene.Gameplay);
    }

    /**
     * The wall counts as open exactly while rootView is set; close2 clears it.
     */
    public boolean isActive() {
        return this.rootView != null;
    }

    /**
     * Presentation listeners are added only when some VIDEO unit lists NATIVE_AD among its slot
     * plans; without a layout configuration nothing is added.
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
            ixbeNiaPlugin.adManager.getNativeAds().setPresentationListeners(new IxbeNiaOpenAction(ixbeNiaPlugin),
                    new IxbeNiaDismissAction(ixbeNiaPlugin, 0));
        }
    }

    /**
     * A null json is ignored and leaves the current data in place. The result replaces data and
     * the active mini game inside the callback, not when this method returns.
     */
    public void loadData(String json, boolean localData) {
        if (json == null) {
            return;
        }
        AppExecutors.getExecutor().execute(new LoadDataTask(converter, json, (gwData) -> {
            this.data = gwData;
            this.configuration.setActiveMiniGame(this.data.getActiveMiniGame());
            updateAvailability();
        }, activity, this.data, localData, isLoading));
    }

    /**
     * Replaces the whole mini game list from a JSON array; on a parse error the data stays
     * unchanged but availability is still reported.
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
            if (your_data == null) {
                your_data = new GWData();
            }
            ArrayList<GWMiniGame> gwMiniGames = new ArrayList<>();
            for (int j = 0; j < miniGames.length(); ++j) {
                JSONObject miniGame = miniGames.optJSONObject(j);
                GWMiniGame gwMiniGame = new GWMiniGame();
                // The same "id" value fills both id and appId.
                gwMiniGame.setId(miniGame.optString("id", ""));
                gwMiniGame.setAppId(miniGame.optString("id", ""));
                gwMiniGame.setName(miniGame.optString("name", ""));
                gwMiniGame.setEventGame(miniGame.optBoolean("event", false));
                gwMiniGame.setIcon(IxbeNiaUtils.getDrawableId(gwMiniGame.getId(), context));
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
                    // The video state is upper-cased with Locale.ROOT so "available" matches
                    // AVAILABLE under any device locale; a value with no matching constant throws
                    // IllegalArgumentException.
                    rewardData.setVideoState(GWMiniGameRewardData.VideoState.valueOf(videoState.toUpperCase(Locale.ROOT)));
                    gwMiniGame.setMiniGameRewardData(rewardData);
                }
                String type = miniGame.optString("type", "");
                if ("vault".equals(type)) {
                    int remainingTime = miniGame.optInt("remainingTime", 0);
                    String activeMiniGame = miniGame.optString("activeMiniGame", "");
                    boolean opened = miniGame.optBoolean("opened", false);
                    int requiredKey = miniGame.optInt("requiredKey", 0);
                    int currentKey = miniGame.optInt("currentKey", 0);
                    // Stores when the entry was parsed so that remainingTime can be measured from
                    // this moment.
                    long timestamp = System.currentTimeMillis();
                    // If several vault entries exist, the last one sets the active mini game.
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
            your_data.setGwMiniGamesList(gwMiniGames);
            data = your_data;
            configuration.setActiveMiniGame(data.getActiveMiniGame());
        }
        updateAvailability();
    }
}

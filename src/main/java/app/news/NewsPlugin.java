/*
 * Wires three news pipelines (manual, auto and interstitial) to the host activity, drives them
 * from event-bus IDs and session callbacks, and hosts their pager in one shared full-screen
 * dialog. init builds each manager, parser, reporter and factory and links them to one NewsState
 * and one AssetCache. It then creates the three controllers, clears the stored grid time after an
 * app version increase, and starts the managers. Session starts, grid-ready calls and news
 * requests that arrive before init are kept in flags and replayed at its end. A view opens only
 * after openDialog has made the dialog, and onReady tears both down again.
 */
package app.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixtenix.felis.core.session.Session;
import com.ixtenix.hank2.R;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import app.core.services.AnalyticsHub;
import app.dralalix.CreativeImageHandler;
import obrazo.ZenmeViaCacheFactory;
import obrazo.ZenmeViaEventListener;
import obrazo.ZenmeViaFeedFactory;
import obrazo.ZenmeViaManager;
import obrazo.ZenmeViaType;
import app.backpress.ImmersiveMode;
import events.EventBus;
import events.EventListener2;
import app.cache.AssetCache;
import app.dialog.BaseDialog;
import app.dispatch.AppExecutors;
import app.events.NewsInitEvent;
import app.events.NewsRequestEvent;
import app.events.PauseEvent;
import promo.NewsContext;
import interstitial.InterstitialAdHandler;
import interstitial.InterstitialAdType;
import interstitial.InterstitialAdVariant;
import interstitial.InterstitialDataFactory;
import interstitial.InterstitialNewsManager;
import app.talbevio.ButtonHandler;
import app.talbevio.TalbeVioContext;
import app.talbevio.TalbeVioCreativeData;
import app.talbevio.TalbeVioData;
import app.talbevio.TalbeVioDataParser;
import app.talbevio.DecodeBuffer;
import app.talbevio.TalbeVioStore;
import app.talbevio.TalbeVioStrategy;
import app.talbevio.TalbeVioType;
import app.felis.bridge.ConfigCompatKt;
import app.util2.AppLog;
import app.util2.MainThreadHelper;
import app.util2.ValueHolder;
import felis.util.PackageManagerCompat;
import newsview.NewsCreativeView;
import newsview.NewsPromoView;
import org.json.JSONException;

import java.io.File;

/**
 * Bridges the news subsystems (manual, auto, interstitial) to the host activity and a
 * NewsEventListener; it listens to bus events, session resumes and news close notifications.
 */
public class NewsPlugin implements EventListener2, ViewEventListener, Session.SessionListener {
    private static final String TAG = "NewsPlugin";

    public Activity activity;
    public TalbeVioStrategy talbeVioManager;
    public TalbeVioType interstitialManager;
    public TalbeVioStore talbeVioStore;
    public ZenmeViaManager zenmeViaManager;
    public InterstitialNewsManager newsFetcher;
    public ZenmeViaEventListener zenmeViaEventListener;
    public InterstitialAdHandler interstitialAdHandler;
    public ZenmeViaType zenmeViaType;
    public InterstitialAdType interstitialAdType;
    public ZenmeViaFeedFactory zenmeViaFeedFactory;
    public InterstitialDataFactory newsCache;
    public ZenmeViaCacheFactory zenmeViaCacheFactory;
    public TalbeVioDataParser talbeVioDataParser;
    public InterstitialAdVariant manualAdVariant;
    public InterstitialAdVariant interstitialAdVariant;
    public ValueHolder valueHolder;
    public AssetCache assetCache;
    /**
     * The one NewsState handed to each manager and reporter in init; it also receives the prefs
     * handle and the loaded flag from the version check.
     */
    public NewsState gridDataProxy;

    /**
     * Set at the very end of init's setup; until then onSessionStarted, onGridReady and
     * requestNews only record themselves in the flags below.
     */
    public boolean initialized;
    public boolean gridReadyPending;
    public boolean openPending;
    public boolean pendingResume;

    /**
     * Built in init, so they are null before it; onReady dereferences all three without checks.
     */
    public TalbeVioController talbeVio;
    public ZenmeViaController zenmeVia;
    public InterstitialNewsController interstitialNews;

    /**
     * newsView and currentInteraction describe the one open pager; onReady removes the view and
     * clears both.
     */
    public View newsView;
    public NewsPromoView currentInteraction;
    /**
     * A single dialog shared by the three controllers; openDialog reuses it while showing, and
     * onReady dismisses it and clears every copy.
     */
    public Dialog dialog;
    public NewsEventListener listener;

    /**
     * The last handler sent to the listener by openTalbeVio, compared by reference to skip
     * repeated button updates.
     */
    public ButtonHandler currentButtonHandler;

    /**
     * Only stores the activity and registers for bus IDs and session callbacks; no manager exists
     * until init runs.
     */
    public NewsPlugin( Activity activity) {

        this.activity = activity;

        initialized = false;
        gridReadyPending = false;

        // register news events here
        EventBus.getInstance().addListener(-10, this);
        EventBus.getInstance().addListener(-1, this);
        EventBus.getInstance().addListener(-2, this);
        EventBus.getInstance().addListener(-26, this);
        EventBus.getInstance().addListener(-23, this);
        EventBus.getInstance().addListener(-24, this);

        AnalyticsHub.getSession().addListener(this);
    }

    /**
     * Dispatches the six registered bus IDs; -1 and -2 are only logged.
     */
    @Override
    public void onEvent(int eventId, Object data) {
        switch (eventId) {
            case -26:
                AppLog.info(TAG, "MANUAL_NEWS_BUTTON_READY called");
                // Non-null data re-evaluates the manual button, while null data with closeOnResume
                // false takes the clearing branch and hides it.
                openTalbeVio(data, false);
                break;

            case -10:
                AppLog.info(TAG, "MAIN_ACTIVITY_ON_BACK_PRESSED called");
                handleBackPressed();
                break;

            case -1:
                AppLog.info(TAG, "MAIN_ACTIVITY_ON_RESUME called");
                break;

            case -2:
                AppLog.info(TAG, "MAIN_ACTIVITY_ON_PAUSE called");
                break;

            case -23:
                AppLog.info(TAG, "NEWS_READY called");

                // The auto ready flag is forwarded only once init has created the manager.
                if (zenmeViaManager != null) {
                    boolean ready = zenmeViaManager.ready;
                    if (listener != null) {
                        listener.setNewsReady(ready);
                    }
                }
                // Sends a JSON string such as {"ready":true}, with placements added when the
                // current news has policies; an exception while building still sends whatever was
                // put before it.
                if (talbeVioStore != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("ready", talbeVioStore.ready);
                        NewsContext current = (TalbeVioContext) talbeVioStore.currentNews;
                        if (current != null) {
                            TalbeVioData newsData = (TalbeVioData) current.item;
                            if (newsData != null && newsData.placementPolicies != null) {
                                object.put("placements", newsData.placementPoliciesJson());
                            }
                        }
                    } catch (Exception e) {
                        AppLog.error("NewsManager", "Failed to prepare placements string", e);
                    }
                    String placements = object.toString();
                    if (listener != null) {
                        listener.setTalbeVioReady(placements);
                    }
                }
                break;

            case -24:
                AppLog.info(TAG, "NEWS_PENDING called");

                if (data != null) {
                    // Non-null data must be a Boolean, since it is unboxed directly.
                    boolean ready = (boolean) data;
                    if (listener != null) {
                        listener.onNewsStateChanged(ready);
                    }
                }
                break;
        }
    }

    /**
     * Forwards a creative click to its handler together with the host activity.
     */
    @Override
    public void onCreativeEvent(NewsInteractionHandler manager, NewsContext news, NewsHandler control) {
        manager.onNewsClicked(news, control, activity);
    }

    /**
     * Handles a closed news manager: it dismisses the matching controller, detaches the pager,
     * dismisses the dialog, resets the scene to Gameplay and notifies the listener.
     */
    @Override
    public void onReady(NewsManager manager) {
        AppLog.debug(TAG, "onNewsClosed, manual: '%s'", manager);
        boolean onResumeAdClosed = false;
        if (manager instanceof TalbeVioStore) {
            // delayedClose is read before reset() and openTalbeVio(), since those may change
            // manual news state.
            onResumeAdClosed = talbeVioManager.isVisible;
            talbeVio.dismiss();
            // Passing closeOnResume true always runs the evaluating branch, so the button is
            // refreshed against the store's current news after the close.
            openTalbeVio(null, true);
        } else {
            if (manager instanceof ZenmeViaManager) {
                zenmeVia.dismiss();
            } else if (manager instanceof InterstitialNewsManager) {
                interstitialNews.dismiss();
            }
        }
        if (newsView != null) {
            if (newsView.getParent() != null) {
                ((ViewGroup) newsView.getParent()).removeView(newsView);
            }
        }
        currentInteraction = null;
        newsView = null;
        // A failing dismiss is only logged, so the reference clearing below still runs.
        if (dialog != null) {
            try {
                dialog.dismiss();

            } catch (Exception e) {
                AppLog.error(TAG, "Failed to dismiss dialog", e);
            }
        }
        // Every controller's dialog reference is cleared, not only the closing one's, because they
        // all share this dialog.
        talbeVio.dialog = null;
        zenmeVia.dialog = null;
        interstitialNews.dialog = null;
        dialog = null;
        AnalyticsHub.getSession().setScene(Session.Scene.Gameplay);
        // A close with the manual view visible reaches the listener 250 ms later, through a
        // Handler on the calling thread's looper; any other close reaches it at once.
        if (onResumeAdClosed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNewsClosed(manager);
                    }
                }
            }, 250);
        } else {
            if (listener != null) {
                listener.onNewsClosed(manager);
            }
        }
    }

    /**
     * On a session start, presents auto news already marked ready; before init the call is
     * deferred through pendingResume.
     */
    @Override
    public void onSessionStarted() {
        // Session id 0 returns before pendingResume is touched, so nothing is replayed for it.
        if (AnalyticsHub.getSession().getId() == 0) {
            return;
        }

        if (!initialized) {
            pendingResume = true;
            return;
        }

        if (zenmeViaManager != null) {
            NewsContext pending = zenmeViaManager.readyNews;
            if (pending != null) {
                zenmeViaManager.presentNews(pending, null);
            }
        }
    }

    /**
     * Builds and links the whole component graph, starts the three managers, and then replays the
     * calls deferred before it ran.
     */
    public void init(NewsEventListener callback) {
        listener = callback;
        AppLog.info(TAG, "init news started");
        gridDataProxy = new NewsState();
        zenmeViaManager = new ZenmeViaManager();
        zenmeViaFeedFactory = new ZenmeViaFeedFactory();
        zenmeViaCacheFactory = new ZenmeViaCacheFactory();
        zenmeViaEventListener = new ZenmeViaEventListener();
        zenmeViaType = new ZenmeViaType();
        talbeVioStore = new TalbeVioStore();
        talbeVioDataParser = new TalbeVioDataParser();
        // The manual and interstitial parsers each get their own InterstitialAdVariant, built with
        // 1 and 0 respectively.
        manualAdVariant = new InterstitialAdVariant(1);
        talbeVioManager = new TalbeVioStrategy();
        interstitialManager = new TalbeVioType();
        newsFetcher = new InterstitialNewsManager();
        newsCache = new InterstitialDataFactory();
        interstitialAdVariant = new InterstitialAdVariant(0);
        interstitialAdHandler = new InterstitialAdHandler();
        interstitialAdType = new InterstitialAdType();
        valueHolder = new ValueHolder(9, null);
        assetCache = new AssetCache();
        AppLog.info(TAG, "init news: objects created");

        // The application context, not the activity, is given to the state and to each manager.
        gridDataProxy.context = activity.getApplicationContext();
        zenmeViaManager.state = gridDataProxy;
        zenmeViaManager.parser = zenmeViaFeedFactory;
        zenmeViaManager.reporter = zenmeViaType;
        zenmeViaManager.tracker = assetCache;
        zenmeViaManager.context = activity.getApplicationContext();
        // With a null callback, clearOnInit keeps its default.
        if(listener != null){
            zenmeViaManager.clearOnInit = listener.isNewsOpen();
        }

        zenmeViaFeedFactory.factory = zenmeViaCacheFactory;

        zenmeViaEventListener.helper = zenmeViaManager;
        zenmeViaEventListener.reporter = zenmeViaType;
        zenmeViaType.state = gridDataProxy;

        talbeVioStore.state = gridDataProxy;
        talbeVioStore.parser = talbeVioDataParser;
        talbeVioStore.reporter = interstitialManager;
        talbeVioStore.tracker = assetCache;
        talbeVioStore.context = activity.getApplicationContext();

        talbeVioDataParser.factory = manualAdVariant;

        talbeVioManager.helper = talbeVioStore;
        talbeVioManager.reporter = interstitialManager;
        interstitialManager.state = gridDataProxy;

        newsFetcher.state = gridDataProxy;
        newsFetcher.parser = newsCache;
        newsFetcher.reporter = interstitialAdType;
        newsFetcher.tracker = assetCache;
        newsFetcher.parser2 = newsCache;
        newsFetcher.context = activity.getApplicationContext();

        newsCache.factory = interstitialAdVariant;

        interstitialAdHandler.helper = newsFetcher;
        interstitialAdHandler.reporter = interstitialAdType;
        interstitialAdType.state = gridDataProxy;

        assetCache.valueHolder = valueHolder;
        AppLog.info(TAG, "init news: properties set");

        // All three controllers target the same news_view_pager container id.
        talbeVio = new TalbeVioController(this, activity, R.id.news_view_pager);
        zenmeVia = new ZenmeViaController(this, activity, R.id.news_view_pager);
        interstitialNews = new InterstitialNewsController(this, activity, R.id.news_view_pager);

        // The init event is posted before any manager starts.
        AnalyticsHub.getEventBus().post(new NewsInitEvent());

        // Drop the stored grid time when the app version has changed
        NewsState state = gridDataProxy;
        AppLog.info("NewsGridDataProxy", "init");
        // Example: stored 41 and installed 42 removes the grid time, stores 42 and sets loaded
        // true. No stored version (-1) stores the code but leaves loaded false, and an equal or
        // lower version changes nothing.
        int lastVersion = (state.prefs = state.context.getSharedPreferences("prefs", 0)).getInt("NewsGridDataProxy.App.LastVersion", -1);
        int versionCode;
        try {
            versionCode = state.context.getPackageManager().getPackageInfo(state.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.warn(TAG, "Package not found: %s", e);
            // With version 0, only a first run (-1) writes anything, storing 0 with loaded false.
            versionCode = 0;
        }
        boolean appUpdated;
        if (lastVersion < versionCode) {
            SharedPreferences.Editor editor = state.prefs.edit();
            editor.remove("NewsGridDataProxy.Grid.LastTime");
            editor.putInt("NewsGridDataProxy.App.LastVersion", versionCode);
            editor.apply();
            if (lastVersion != -1) {
                AppLog.infoFormat("NewsGridDataProxy", "App updated from version: '%d' to '%d'", lastVersion, versionCode);
                appUpdated = true;
            } else {
                appUpdated = false;
            }
        } else {
            appUpdated = false;
        }
        state.loaded = appUpdated;

        // The managers start only after every link is set and loaded has its value.
        zenmeViaManager.start();
        talbeVioStore.start();
        newsFetcher.start();
        AppLog.info(TAG, "init news: objects initialized");
        // initialized turns true before the replays, so each replayed call takes its initialized
        // path instead of deferring again.
        initialized = true;
        if (pendingResume) {
            pendingResume = false;
            onSessionStarted();
        }
        // onGridReady clears this flag itself once initialized.
        if (gridReadyPending) {
            onGridReady();
        }

        if (openPending) {
            openPending = false;
            requestNews();
        }

        ValueHolder.delegate = this;
    }

    /**
     * Runs its UI step for either value of pause. It closes the pager when the handler asks for
     * that, otherwise hides a visible overlay, and after init it posts a PauseEvent with 1 for
     * true and 0 for false.
     */
    public void onPause(boolean pause) {
        if (currentInteraction != null) {
            NewsInteractionHandler handler = currentInteraction.adController;
            if(handler != null) {
                AppLog.debug("NewsInteraction", "News UI should close itself on pause: '%s'", handler.closeOnPause);
                 if (handler.closeOnPause) {
                    currentInteraction.close();
                } else {
                    NewsContext current = currentInteraction.adDescriptor;
                    if (current != null) {
                        // A visible overlay of the current page is only hidden.
                        NewsCreativeView page = currentInteraction.currentAd;
                        if (page != null && page.overlayImage.getVisibility() == View.VISIBLE) {
                            page.overlayImage.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            }
        }
        if (initialized) {
            AnalyticsHub.getEventBus().post(new PauseEvent(pause ? 1L : 0L));
        }
    }

    /**
     * Tries the controllers in the fixed order manual, auto, interstitial; the first shown one
     * gets hasVisibleContent and the press is consumed. It returns false before init or when none
     * is shown.
     */
    public boolean handleBackPressed() {
        if (initialized) {
            if (talbeVio != null && talbeVio.shown) {
                AppLog.info(TAG, "Back pressed handled by manual news");
                talbeVio.hasVisibleContent();
                return true;
            }
            if (zenmeVia != null && zenmeVia.shown) {
                AppLog.info(TAG, "Back pressed handled by auto news");
                zenmeVia.hasVisibleContent();
                return true;
            }

            if (interstitialNews != null && interstitialNews.shown) {
                AppLog.info(TAG, "Back pressed handled by interstitial news");
                interstitialNews.hasVisibleContent();
                return true;
            }
        }
        AppLog.info(TAG, "Back pressed not handled");
        return false;
    }

    /**
     * Decides what the manual news button shows and tells the listener: null hides it, "default"
     * asks for the default image, and any other value is a cached file path. The method does
     * nothing before init.
     */
    public void openTalbeVio(Object data, boolean closeOnResume) {
        if (talbeVioManager == null) {
            return;
        }
        // Null data with closeOnResume false skips evaluation, drops the handler and hides the
        // button.
        if (data != null || closeOnResume) {
            NewsContext current = talbeVioManager.helper.currentNews;
            TalbeVioData newsData = current == null ? null : (TalbeVioData) current.item;
            if (newsData != null && newsData.placementPolicies != null) {
                // Policies that exist but lack DEFAULT hide the button without updating
                // currentButtonHandler.
                if (!newsData.placementPolicies.contains(DecodeBuffer.DEFAULT)) {
                    AppLog.info(TAG, "Default placement not enabled");
                    if (listener != null) {
                        listener.updateTalbeVioButton(null);
                    }
                    return;
                }
            }
            ButtonHandler newButtonHandler = null;
            if (current != null) {
                newButtonHandler = talbeVioManager.findHandler(current);
                TalbeVioContext context = (TalbeVioContext) current;
                // A handler is dropped if the news was never opened and its image is not ready.
                // A missing handler stays null; one without an imageTask uses the default image.
                if (newButtonHandler != null && newButtonHandler.imageTask != null
                        && context.openCount <= 0 && !newButtonHandler.imageTask.hasData()) {
                    newButtonHandler = null;
                }
            }
            // This is reference equality, so a repeat with the same handler sends nothing, and two
            // nulls in a row also return here without hiding again.
            if (newButtonHandler == currentButtonHandler) {
                AppLog.info(TAG, "Same button handler");
                return;
            }
            currentButtonHandler = newButtonHandler;
            AppLog.info(TAG, "New button handler");
            String name = null;
            if (currentButtonHandler == null) {
                if (listener != null) {
                    listener.updateTalbeVioButton(null);
                }
                return;
            }
            AppLog.info(TAG, "New non-null button handler");
            name = "default";
            CreativeImageHandler buttonTask = currentButtonHandler.imageTask;
            // getFileCache() must be non-null for a non-null task; a null filePath keeps the name
            // "default".
            if (buttonTask != null && buttonTask.getFileCache().filePath != null) {
                name = currentButtonHandler.imageTask.getFileCache().filePath;
                try {
                    // A cached path whose file is gone reports the load failure and shows the
                    // default image. The handler is already current, so a later call with it stops
                    // at the same-handler check.
                    if (!new File(name).exists()) {
                        talbeVioManager.onTextureLoadFailed(current, currentButtonHandler);
                        if (listener != null) {
                            listener.updateTalbeVioButton("default");
                        }
                        return;
                    }
                } catch (Exception e) {
                    AppLog.error(TAG, "buttonTextureLoadFailed {0}", e);
                } catch (Error e) {
                    AppLog.error(TAG, "buttonTextureLoadFailed {0}", e);
                }
            }
            // The button update and the impression both need a listener.
            if (listener != null) {
                listener.updateTalbeVioButton(name);
                TalbeVioStrategy strategy = talbeVioManager;
                ButtonHandler handler = currentButtonHandler;
                TalbeVioCreativeData creative = handler.creativeData;
                // creativeData must be non-null here.
                if (creative.buttonImpressionUrl != null) {
                    // Each button impression is reported only once
                    TalbeVioStore store = (TalbeVioStore) strategy.helper;
                    Set<String> impressions = store.buttonImpressions;
                    boolean firstImpression;
                    // Example: creativeId "c1" missing from the set is added, the set is saved
                    // under TalbeVioManager.ButtonImpressions, and one request runs on a new
                    // thread; a later "c1" sends nothing.
                    if (impressions != null && impressions.contains(creative.creativeId)) {
                        firstImpression = false;
                    } else {
                        if (store.buttonImpressions == null) {
                            store.buttonImpressions = new HashSet<>(5);
                        }
                        store.buttonImpressions.add(handler.creativeData.creativeId);
                        store.preferences.edit().putStringSet("TalbeVioManager.ButtonImpressions", store.buttonImpressions).apply();
                        firstImpression = true;
                    }
                    if (firstImpression) {
                        String impressionUrl = handler.creativeData.buttonImpressionUrl;
                        AppLog.debug("NewsInteraction", "Making impression to BE with URL: '%s'", impressionUrl);
                        new Thread(new InteractionRequest(strategy, impressionUrl, "Error in impression response")).start();
                    }
                }
            }
        } else {
            currentButtonHandler = null;
            if (listener != null) {
                listener.updateTalbeVioButton(null);
            }
        }
    }

    /**
     * Creates and shows the shared transparent full-screen dialog unless one is already showing,
     * returning true in both cases. It returns false, after dismissing, when creating or showing
     * throws.
     */
    public boolean openDialog() {
        try {
            if ((dialog == null) || (!dialog.isShowing())) {

                (dialog = new BaseDialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                {
                    // Back inside the dialog goes to the plugin's handler instead of closing it;
                    // the dialog is also not cancelable.
                    @Override
                    public void onBackPressed()
                    {
                        NewsPlugin.this.handleBackPressed();
                    }
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus)
                    {
                        super.onWindowFocusChanged(hasFocus);
                        // Immersive mode is reapplied on each focus gain while an owner activity
                        // is set.
                        if (hasFocus && getOwnerActivity() != null) {
                            Window window = getWindow();
                            View decorView = window.getDecorView();
                            ImmersiveMode.instance.apply(window, decorView);
                        }
                    }
                }).setContentView(R.layout.soft_view_placeholder);

                dialog.setCancelable(false);


                dialog.setOwnerActivity(activity);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean handled = false;
                        // Consumes only the first press of the search key; repeats and other keys
                        // pass on.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
                            handled = true;
                        }
                        return handled;
                    }
                });
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
            return true;
        } catch (Exception e) {
            AppLog.error(TAG, "Failed to open dialog", e);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return false;
    }

    /**
     * Inflates the pager, wraps it in a NewsPromoView and adds it full-size to the dialog window.
     * It returns false if the manager is null or not ready, or if any step throws; with no dialog,
     * getWindow throws and the open counts as failed.
     */
    public boolean openNewsView(NewsManager news, NewsInteractionHandler handler) {
        boolean opened = false;
        if (news != null && news.ready) {
            try {
                AppLog.info(TAG, "Start to open news");
                newsView = activity.getLayoutInflater().inflate(R.layout.news_view_pager, null);
                currentInteraction =
                        new NewsPromoView(activity, this, newsView, handler);

                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.
                                LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().addContentView(newsView, layoutParams);
                // The scene becomes CrossPromo only after the view is attached, and onReady
                // switches it back.
                AnalyticsHub.getSession().setScene(Session.Scene.CrossPromo);
                opened = true;
                AppLog.info(TAG, "Done open news");
            } catch (Exception e) {
                AppLog.error(TAG, "Failed to open news", e);
            }
        } else {
            AppLog.info(TAG, "Failed to open news, not ready");
        }
        return opened;
    }

    /**
     * Shows the prepared house interstitial in the news dialog; a dialog that can't be opened
     * reports a failed show.
     */
    public void openInterstitialNews() {
        if (openDialog()) {
            interstitialNews.dialog = dialog;
            interstitialNews.show();
        } else {
            ValueHolder.notifyShowFailed();
        }
    }

    /**
     * Before init the request is kept in openPending and replayed by init; after init a
     * NewsRequestEvent with 3 is posted.
     */
    public void requestNews() {
        if (!initialized) {
            openPending = true;
        } else {
            AnalyticsHub.getEventBus().post(new NewsRequestEvent(3));
        }
    }

    /**
     * Before init the call only sets gridReadyPending, which init later replays.
     */
    public void onGridReady() {
        if (initialized) {
            gridReadyPending = false;
            AppLog.info(TAG, "onGridReady");
            // The stored grid is read off the main thread and handed to NewsState on the main
            // thread; a missing or unparsable grid hands over nothing.
            final NewsState state = gridDataProxy;
            AppExecutors.getWorker().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String grid = ConfigCompatKt.getRawData();
                        if (grid != null) {
                            final JSONObject json = new JSONObject(grid);
                            MainThreadHelper.post(new Runnable() {
                                @Override
                                public void run() {
                                    state.onGridData(json);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // An unparsable grid is logged, and NewsState receives nothing.
                        AppLog.logException("NewsGridDataProxy", "loadGridJson exception", e);
                    }
                }
            });
        } else {
            AppLog.info(TAG, "onGridReady pending");
            gridReadyPending = true;
        }
    }
}

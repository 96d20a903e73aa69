/*
 * Packs many small deferred tasks into one Runnable. The integer kind fixed at construction picks
 * a branch, and that branch casts the stored target to the type it needs. Kinds 5 to 16 and 26
 * have branches; any other kind makes run return having done nothing, since the when has no else.
 * The largest branch, kind 6, inflates the game wall layout and stores its views, adapter, layout
 * manager and listeners on the manager before publishing the layout as its content view. Other
 * branches flush a store, pass on obstruction changes, report an ad load result, fire tracking
 * events, fetch a URL or end a Bluetooth scan.
 */
package app.dispatch2

import ads.error.AdError
import ads.error.AdErrorType
import ads.inventory.AdapterHandle
import ads.marker.LoggerProvider
import ads.renderer.OmidVideoAdController
import ads.ui.MraidAdPresenter
import ads.ui.MraidPlugin
import adview.CloseButtonPosition
import adview.CloseButtonType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.DialogActionClickListener
import app.click.IxbeNiaClickListener
import app.click.ViewActionClickListener
import app.core.services.AnalyticsHub
import app.display2.DisplayObstructions
import app.display2.ObstructionInsets
import app.ixbenia.IxbeNiaUtils
import app.ixbenia.TopItemSpacingDecoration
import app.grid.GridManager
import app.rtb2.RtbInterstitialAd
import app.util2.AppLog
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.ixbenia.data.GWBaseData
import com.ixtenix.ixbenia.data.GWRewardData
import com.ixtenix.ixbenia.data.GWVideoGalleryData
import com.ixtenix.ixbenia.utils.TouchImageView
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.LegacyBindingActivity
import com.ixtenix.system.feature.bluetooth.BluetoothSystemFeature
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.video.vast.model.VastBeaconEvent
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel
import ixbenia.IxbeNiaManager
import ixbenia.ScrollArrowListener
import ixbenia.events.PromoEvent
import ixbenia.ui.IxbeNiaAdapter
import ixbenia.ui.ImpressionScrollListener
import ixbenia.ui.SnapPositionHelper
import http.HttpFetcher
import java.io.IOException
import java.lang.ref.WeakReference
import res.DrawableResources
import state.StateStore
import state.keys.StateKeys
import video.events.VideoEvent
import video.renderer.VideoRendererView
import video.vastplayer.internal.PlayerEventConsumer

/**
 * Unified Runnable: [kind] selects which small task runs on [target].
 */
class ListenerNotifyTask(private val target: Any, private val kind: Int) : Runnable {
    /**
     * The target must be the type its kind expects; a mismatch throws ClassCastException when the
     * task runs, not when it is built.
     */
    override fun run() {
        when (kind) {
            5 -> (target as EngineBinding).update()

            /* 6: IxbeNiaPlugin — builds and shows the game wall, or reports the dialog as cancelled. */
            6 -> {
                val plugin = target as IxbeNiaPlugin
                AppLog.debug("IxbeNiaPlugin", "debug IxbeNiaPlugin.openIxbeNia() called")
                val ixbeNiaManager = plugin.ixbeNiaManager
                // With no manager nothing is inflated; the else branch only tells the engine, with
                // an empty payload, that the native dialog was cancelled.
                if (ixbeNiaManager != null) {
                    // The plugin's activity is read now, but it is assigned to the manager only
                    // after the old activity has been used to clear the scroll offset.
                    val activity = plugin.activityReference.get()
                    AppLog.debug("IxbeNiaManager", "Show in dialog called")
                    if (!IxbeNiaManager.keepScrollOffset) {
                        // Mode 0 is MODE_PRIVATE; every key in the scroll offset file is removed
                        // unless keepScrollOffset was set before this run.
                        ixbeNiaManager.activity.getSharedPreferences("o7gw_listscrolloffset", 0).edit().clear().apply()
                    }
                    // The flag holds for one opening only: it is reset here, so the next opening
                    // clears the offset again unless the flag is set anew.
                    IxbeNiaManager.keepScrollOffset = false
                    // Every later resource, drawable and string lookup goes through
                    // ixbeNiaManager.activity, so this assignment must come before them.
                    ixbeNiaManager.activity = activity
                    // Inflated with no parent and not attached; the layout stays detached until it
                    // is stored as contentView at the end of this branch.
                    val layout = LayoutInflater.from(activity)
                        .inflate(R.layout.gw_main_view, null, false) as ConstraintLayout
                    layout.id = R.id.constraint_ixbenia_main
                    // Each view field on the manager is overwritten with the view from this new
                    // layout, so these fields no longer refer to views from an earlier opening.
                    ixbeNiaManager.recyclerView = layout.findViewById<RecyclerView>(R.id.recyclerview_main)
                    ixbeNiaManager.closeButton = layout.findViewById<TouchImageView>(R.id.imageview_header_close)
                    ixbeNiaManager.notchHolder = layout.findViewById<FrameLayout>(R.id.linearlayout_notch_holder)
                    ixbeNiaManager.notchImage = layout.findViewById<ImageView>(R.id.imageview_header_notch)
                    ixbeNiaManager.bannerContainer = layout.findViewById<FrameLayout>(R.id.gw_banner_view)
                    ixbeNiaManager.header = layout.findViewById<ConstraintLayout>(R.id.header_content_main)
                    ixbeNiaManager.headerTitle = layout.findViewById<TextView>(R.id.textview_header_title)
                    ixbeNiaManager.headerShadow = layout.findViewById<ImageView>(R.id.imageview_header_shadow)
                    // Fixed size tells the RecyclerView that item changes never change its own
                    // size, so adapter updates can skip a full relayout.
                    ixbeNiaManager.recyclerView.setHasFixedSize(true)
                    ixbeNiaManager.closeButton.setImageDrawable(
                        DrawableResources.getDrawable(ixbeNiaManager.activity, R.drawable.gw_btn_close),
                    )
                    ixbeNiaManager.header.background =
                        DrawableResources.getDrawable(ixbeNiaManager.activity, R.drawable.gw_header_bg)
                    val wallActivity = ixbeNiaManager.activity
                    val configuration = ixbeNiaManager.configuration
                    val data = ixbeNiaManager.data
                    val listener = IxbeNiaManager.listener
                    val rewardTimer = ixbeNiaManager.rewardTimer
                    // Tiles are added in a fixed order that sets adapter positions: apps, optional
                    // reward tile, optional video gallery tile, mini games, offers. With 3 apps, a
                    // reward available, the gallery on, 2 mini games and 1 offer, there are 8
                    // items, with the reward at index 3 and the gallery at index 4.
                    val items = ArrayList<GWBaseData>()
                    items.addAll(ixbeNiaManager.data.getGwAppDataList())
                    if (ixbeNiaManager.rewardTimer.isRewardAvailable) {
                        // A synthetic tile with fixed id, app id and name and the reward flag set;
                        // it is added only while the reward timer reports a reward.
                        val rewardData = GWRewardData()
                        rewardData.setId("reward")
                        rewardData.setAppId("reward")
                        rewardData.setName("reward")
                        rewardData.setReward(true)
                        items.add(rewardData)
                    }
                    if (ixbeNiaManager.configuration.isShowVideoGallery()) {
                        val galleryData = GWVideoGalleryData()
                        galleryData.setId("videogallery")
                        galleryData.setAppId("gw_videogallery")
                        galleryData.setName(ixbeNiaManager.activity.resources.getString(R.string.gw_video_gallery_tile))
                        galleryData.setVideoGallery(true)
                        items.add(galleryData)
                    }
                    items.addAll(ixbeNiaManager.data.getGwMiniGamesList())
                    items.addAll(ixbeNiaManager.data.getGwOfferDataList())
                    // The adapter gets the same configuration, data, static listener and reward
                    // timer objects the manager holds, plus the item list built above.
                    val adapter = IxbeNiaAdapter(wallActivity, configuration, data, listener, rewardTimer, items)
                    ixbeNiaManager.adapter = adapter
                    ixbeNiaManager.recyclerView.adapter = adapter
                    // Banner setup requires the static listener to be an IxbeNiaPlugin; the banner
                    // is prepared, the notch holder and container are made visible, and then
                    // showBanner places it in the container.
                    if (ixbeNiaManager.configuration.isShowAdBanner()) {
                        (IxbeNiaManager.listener as IxbeNiaPlugin).prepareBanner()
                        ixbeNiaManager.notchHolder.visibility = View.VISIBLE
                        ixbeNiaManager.bannerContainer.visibility = View.VISIBLE
                        val bannerListener = IxbeNiaManager.listener
                        val bannerContainer = ixbeNiaManager.bannerContainer
                        (bannerListener as IxbeNiaPlugin).showBanner(bannerContainer)
                    }
                    // Three boolean resources shape the header: rounded_header shows the shadow,
                    // header_text_center centers the title and button_font_padding sets the
                    // title's font padding.
                    if (ixbeNiaManager.activity.resources.getBoolean(R.bool.rounded_header)) {
                        ixbeNiaManager.headerShadow.visibility = View.VISIBLE
                    }
                    if (ixbeNiaManager.activity.resources.getBoolean(R.bool.header_text_center)) {
                        ixbeNiaManager.headerTitle.gravity = Gravity.CENTER_HORIZONTAL
                    }
                    ixbeNiaManager.headerTitle.includeFontPadding =
                        ixbeNiaManager.activity.resources.getBoolean(R.bool.button_font_padding)
                    val layoutManager: LinearLayoutManager
                    // Orientation picks the list direction: portrait gets a vertical list, and
                    // landscape gets a horizontal one with snapping, arrow buttons and an arrow
                    // scroll listener.
                    ixbeNiaManager.isPortrait = IxbeNiaUtils.isPortrait(ixbeNiaManager.activity)
                    if (ixbeNiaManager.isPortrait) {
                        val applicationContext = ixbeNiaManager.activity.applicationContext
                        layoutManager = LinearLayoutManager(applicationContext)
                    } else {
                        val applicationContext = ixbeNiaManager.activity.applicationContext
                        layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
                        ixbeNiaManager.scrollLeftButton = layout.findViewById<AppCompatImageView>(R.id.imageview_scroll_left)
                        ixbeNiaManager.scrollRightButton = layout.findViewById<AppCompatImageView>(R.id.imageview_scroll_right)
                        SnapPositionHelper().attachToRecyclerView(ixbeNiaManager.recyclerView)
                        ixbeNiaManager.scrollLeftButton.setImageDrawable(
                            DrawableResources.getDrawable(ixbeNiaManager.activity, R.drawable.gw_scroll_left),
                        )
                        ixbeNiaManager.scrollRightButton.setImageDrawable(
                            DrawableResources.getDrawable(ixbeNiaManager.activity, R.drawable.gw_scroll_right),
                        )
                        ixbeNiaManager.recyclerView.addOnScrollListener(ScrollArrowListener(ixbeNiaManager))
                        // The left arrow starts at half opacity and disabled while the right one
                        // keeps its inflated state; the two arrows get click listeners of
                        // different classes, with kinds 4 and 9.
                        ixbeNiaManager.scrollLeftButton.alpha = 0.5f
                        ixbeNiaManager.scrollLeftButton.isEnabled = false
                        ixbeNiaManager.scrollRightButton.setOnClickListener(ViewActionClickListener(ixbeNiaManager, 4))
                        ixbeNiaManager.scrollLeftButton.setOnClickListener(IxbeNiaClickListener(ixbeNiaManager, 9))
                    }
                    ixbeNiaManager.recyclerView.layoutManager = layoutManager
                    // The top spacing uses the shadow drawable's minimum height, so a shadow 12 px
                    // tall gives TopItemSpacingDecoration(12); with no drawable, no spacing is
                    // added even when rounded_header is true.
                    if (ixbeNiaManager.activity.resources.getBoolean(R.bool.rounded_header) &&
                        ixbeNiaManager.headerShadow.drawable != null
                    ) {
                        val minimumHeight = ixbeNiaManager.headerShadow.drawable.minimumHeight
                        ixbeNiaManager.recyclerView.addItemDecoration(TopItemSpacingDecoration(minimumHeight))
                    }
                    ixbeNiaManager.recyclerView.addOnScrollListener(
                        ImpressionScrollListener(layoutManager, ixbeNiaManager.configuration),
                    )
                    ixbeNiaManager.closeButton.setOnClickListener(DialogActionClickListener(ixbeNiaManager, 8))
                    ixbeNiaManager.contentView = layout
                    StateStore.getInstance(activity).update(StateKeys.Screen.GAME_WALL, 1)
                    // If this lookup gives null, the check below falls back to false and the
                    // session counter is left as it was.
                    val preferences = activity.getSharedPreferences("o7gw_minigames", 0)
                    // A missing isFreshLoad key counts as true, so the counter is bumped on every
                    // opening until that key is stored as false. The value from getIxbeNiaSession
                    // plus one is written back, so 4 becomes 5.
                    if (preferences?.getBoolean("isFreshLoad", true) ?: false) {
                        // The counter is read through getIxbeNiaSession and written back to the
                        // same preferences file under ixbeNiaSession with apply, so the write
                        // finishes asynchronously.
                        val session = IxbeNiaUtils.getIxbeNiaSession(activity) + 1
                        activity.getSharedPreferences("o7gw_minigames", 0).edit().putInt("ixbeNiaSession", session)
                            .apply()
                    }
                    // Only after the view exists does the wall register for obstruction changes,
                    // set the analytics scene and log one PromoEvent for this opening.
                    DisplayObstructions.addListener(ixbeNiaManager.obstructionListener)
                    AnalyticsHub.session().setScene(Session.Scene.IxbeNia)
                    AnalyticsHub.analytics().logEvent(PromoEvent())
                } else {
                    plugin.engineMessenger.sendMessage("_NativeDialogCancelled", "")
                }
            }

            7 -> {
                val gm = target as GridManager
                // Only Exception is caught and logged, so a failed flush does not propagate out of
                // run; an Error still does.
                try {
                    gm.store.flush()
                } catch (t: Exception) {
                    AppLog.error("GridManager", t.message, t)
                }
            }

            /* 8: notifies every still-registered obstruction listener. */
            8 -> {
                val obstructions = target as ObstructionInsets
                val listeners = DisplayObstructions.listeners
                // The list is copied while holding its monitor and walked outside it, so listeners
                // can register or unregister during a callback without breaking the iteration, and
                // no callback runs under the lock.
                val copy = synchronized(listeners) {
                    ArrayList<WeakReference<DisplayObstructions.ObstructionListener>>(listeners.size).apply {
                        addAll(listeners)
                    }
                }
                for (ref in copy) {
                    // Listeners that were garbage-collected leave cleared references, which are
                    // skipped here but not removed from the list.
                    val l = ref.get()
                    if (l != null) {
                        l.onObstructionsChanged(obstructions)
                    }
                }
            }

            9 -> {
                val ad = target as RtbInterstitialAd
                // A null error means success; any error is reported as NO_FILL, keeping only its
                // message, code and details.
                if (ad.loadState.error == null) {
                    LoggerProvider.getLogger()
                    ad.onAdLoaded()
                } else {
                    LoggerProvider.getLogger()
                    val error = ad.loadState.error
                    ad.onAdLoadFailed(AdError(AdErrorType.NO_FILL, error.message, error.code, error.details))
                }
            }

            10 -> {
                val handle = target as AdapterHandle
                handle.fail(null, "DisplayStrategy not available")
            }

            11 -> {
                val presenter = target as MraidAdPresenter
                // The view holder must be an MraidPlugin; the close button is restyled only when a
                // current view exists, but onCompleted is called either way.
                val view = (presenter.viewHolder as MraidPlugin).getCurrentView()
                if (view != null) {
                    view.setCloseButtonType(CloseButtonType.IMAGE)
                    view.setCloseButtonPosition(CloseButtonPosition.TOP_RIGHT, true)
                }
                presenter.clickListener.onCompleted()
            }

            12 -> {
                val url = target as String
                try {
                    // Only IOException is swallowed, so a failed fetch is silent; any other
                    // exception leaves run.
                    HttpFetcher.fetch(url)
                } catch (e: IOException) {
                    // ignored
                }
            }

            13 -> (target as OmidVideoAdController).eventSender.sendEvent("showCloseButton")

            14 -> {
                val v = target as VideoRendererView
                // Reading and firing the tracker under the view's lock keeps code that holds the
                // same lock from replacing it midway, and the unlock in finally releases the lock
                // even if fireEvent throws. A null tracker fires nothing.
                v.lock.lock()
                try {
                    val tracker = v.eventTracker
                    if (tracker != null) {
                        tracker.fireEvent(VideoEvent.VIDEO_CACHING_STARTED)
                    }
                } finally {
                    v.lock.unlock()
                }
            }

            15 -> FelisErrorReporting.sendLogs(null, false, target as LegacyBindingActivity)

            /* 16: BluetoothSystemFeature — scan timeout. */
            16 -> {
                val feature = target as BluetoothSystemFeature
                // The 10s is fixed text in the message; this branch measures no time itself and
                // runs whenever it is posted.
                AppLog.debug(
                    "BluetoothSystemFeature",
                    "scan timeout 10s - scanInProgress:" + feature.scanInProgress + " - scanCanceled:" + feature.scanCanceled,
                )
                // Acts only on a scan that is still running and not already cancelled, so a scan
                // that ended or was cancelled first is left alone; cancelling comes before the
                // engine is notified with null.
                if (feature.scanInProgress && !feature.scanCanceled) {
                    feature.cancelScanning()
                    feature.notifyEngine(null)
                }
            }

            26 -> {
                val model = target as VastVideoPlayerModel
                // Calls c with the viewable impression beacon event, then passes the value of
                // field c to ON_VIEWABLE_IMPRESSION through Objects.onNotNull, which skips a null
                // value.
                model.c(VastBeaconEvent.SMAATO_VIEWABLE_IMPRESSION)
                Objects.onNotNull(
                    model.c.get() as VastVideoPlayer.EventListener?,
                    PlayerEventConsumer.ON_VIEWABLE_IMPRESSION,
                )
            }
        }
    }
}

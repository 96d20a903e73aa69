/*
 * Hosts one MRAID ad inside a WebView, injecting the needed script tags into the ad HTML and
 * relaying the ad's JavaScript commands back to the host as result codes. The constructor builds
 * the WebView at once, and that build computes placement and display metrics lazily on first use.
 * As a lifecycle observer, the class watches system volume between onStart and onPause and pushes
 * volume and exposure updates to the page on the main dispatcher. When Open Measurement is
 * enabled, a callback handed to the web view client starts an ad session, and the result is kept
 * in adSession.
 */
package com.ixtenix.inventory.renderer2.mraid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioManager
import android.os.ResultReceiver
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.iab.omid.library.outfit7.Omid
import com.iab.omid.library.outfit7.adsession.AdSession
import com.iab.omid.library.outfit7.adsession.AdSessionConfiguration
import com.iab.omid.library.outfit7.adsession.AdSessionContext
import com.iab.omid.library.outfit7.adsession.CreativeType
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.outfit7.adsession.ImpressionType
import com.iab.omid.library.outfit7.adsession.Owner
import com.iab.omid.library.outfit7.adsession.Partner
import com.ixtenix.hank2.R
import com.ixtenix.inventory.renderer2.common.FullscreenRendererActivity
import com.ixtenix.inventory.renderer2.common.RendererSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mraidcore.MraidDisplayMetrics
import mraidcore.MraidPlacementType
import mraidcore.MraidState
import mraidcore.executeJavaScript
import openmeasurement.OpenMeasurementSettings
import rendererLogger
import rendererutils.IntentUtils
import viewtag.WebViewTag
import kotlin.math.roundToInt

class MraidWebView(
    val activity: Activity,
    private val content: String,
    state: MraidState,
    val scope: CoroutineScope,
    receiver: ResultReceiver,
    settings: RendererSettings,
) : DefaultLifecycleObserver {
    /**
     * Lazy, so the system service is looked up only when the first volume broadcast arrives.
     */
    private val audioManager: AudioManager by lazy { activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * Reads webView only inside onReceive, so it runs after construction even though webView is
     * declared below.
     */
    private val volumeObserver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                scope.launch(Dispatchers.Main) {
                    // Scales the stream level to a rounded percent; for example, volume 7 of max
                    // 15 gives 700/15 = 46.67, which rounds to 47.
                    val volumePercent = (volume * 100f / maxVolume).roundToInt()
                    webView.executeJavaScript(MraidCommand.VolumeChangeCommand(volumePercent))
                }
            }
        }
    }

    /**
     * Forces placement on first access, which happens while webView is being built.
     */
    internal val displayMetrics: MraidDisplayMetrics by lazy { MraidDisplayMetrics(activity, placement) }
    /**
     * INLINE only when the state is not EXPANDED and isInterstitial is not true, with null
     * counting as not true; an EXPANDED state always gives INTERSTITIAL.
     */
    private val placement: MraidPlacementType by lazy { if (state != MraidState.EXPANDED && settings.isInterstitial != true) MraidPlacementType.INLINE else MraidPlacementType.INTERSTITIAL }
    @SuppressLint("SetJavaScriptEnabled", "ResourceType")
    val webView =
        WebView(activity).apply {
            id = 9999
            setBackgroundColor(Color.TRANSPARENT)

            this.settings.run {
                // Script and DOM storage are on so mraid.js can run; zoom and wide viewport are
                // off, matching the fixed viewport meta tag that addHeader adds.
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                javaScriptEnabled = true
                useWideViewPort = false
                loadWithOverviewMode = true
                domStorageEnabled = true
                setSupportZoom(false)
            }

            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )

            // The trailing lambda is the client's callback; whenever the client calls it, an OM
            // session starts only if OM settings exist and are enabled.
            val mraidWebViewClient =
                MraidWebViewClient(
                    scope,
                    settings,
                    displayMetrics,
                    state,
                    placement,
                ) {
                    val openMeasurementSettings = settings.openMeasurementSettings
                    if (openMeasurementSettings != null && openMeasurementSettings.enabled) {
                        configureAndStartAdSession(this@MraidWebView, openMeasurementSettings)
                    }
                }

            this.webViewClient = mraidWebViewClient

            // result codes sent to the receiver: 4 clicked, 6 closed, 7 use custom close, 8 expand
            val mraidCommandBridge: (MraidCommand2) -> Unit =
                sendCommand@{ command ->
                    when (command) {
                        is MraidCommand2.OpenCommand -> {
                            // The click is reported before the browser intent is launched, so the
                            // host learns of it even if the launch fails.
                            receiver.send(4, null)
                            IntentUtils.launchActionViewIntent(activity, command.uri)
                        }
                        is MraidCommand2.CloseCommand, MraidCommand2.CloseRequestCommand -> {
                            // Reports the close first, then finishes the activity only if the
                            // view's tag is a WebViewTag that holds one.
                            receiver.send(6, null)
                            (tag as? WebViewTag)?.activity?.finish()
                        }
                        is MraidCommand2.UseCustomCloseCommand -> receiver.send(7, null)
                        is MraidCommand2.ExpandCommand -> receiver.send(8, null)
                        else -> rendererLogger()
                    }
                }
            // Page scripts reach the lambda above through the AndroidMraidInterface object that is
            // registered on the next line.
            val interface_ = MraidCommandBridge(mraidCommandBridge)
            addJavascriptInterface(interface_, "AndroidMraidInterface")
        }

    /**
     * Null until configureAndStartAdSession has run; it holds the started OM session for the host.
     */
    var adSession: AdSession? = null

    /**
     * Activates the OM SDK, then builds an HTML display session whose impression and media-event
     * owners are both JavaScript, so the ad's own script reports those events.
     */
    private fun configureAndStartAdSession(
        mraidWebView: MraidWebView,
        openMeasurementSettings: OpenMeasurementSettings,
    ) {
        Omid.activate(mraidWebView.webView.context)

        Omid.isActive()

        val adSessionConfiguration =
            AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.JAVASCRIPT,
                Owner.JAVASCRIPT,
                false,
            )

        val videoSession =
            AdSession.createAdSession(
                adSessionConfiguration,
                AdSessionContext.createHtmlAdSessionContext(
                    Partner.createPartner(openMeasurementSettings.partnerName, openMeasurementSettings.partnerVersion),
                    mraidWebView.webView,
                    null,
                    null,
                ),
            )

        // Registers the same WebView that the context was built with as the measured ad view.
        videoSession.registerAdView(mraidWebView.webView)

        // Each overlay button is registered only if it exists in the activity's view tree; a
        // missing view is skipped, not an error.
        mraidWebView.activity.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.navidad_close_button)?.let { closeButton ->
            videoSession.addFriendlyObstruction(
                closeButton,
                FriendlyObstructionPurpose.CLOSE_AD,
                "This is the close ad button",
            )
        }
        mraidWebView.activity.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.navidad_sound_button)?.let { muteButton ->
            videoSession.addFriendlyObstruction(
                muteButton,
                FriendlyObstructionPurpose.NOT_VISIBLE,
                "This is the mute sound button",
            )
        }

        // Starts the session only after the view and obstructions are registered.
        videoSession.start()

        adSession = videoSession
    }

    override fun onStart(owner: LifecycleOwner) {
        // Registration here is paired with the unregister call in onPause.
        activity.registerReceiver(volumeObserver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    override fun onResume(owner: LifecycleOwner) {
        scope.launch(Dispatchers.Main) {
            // Tells the page it is exposed again, using the current display metrics.
            webView.executeJavaScript(MraidCommand.ExposureChangeCommand(true, displayMetrics))
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // runCatching absorbs the exception unregisterReceiver throws when the receiver is not
        // registered, so a pause without a prior onStart does not crash.
        runCatching {
            activity.unregisterReceiver(volumeObserver)
        }
        scope.launch(Dispatchers.Main) {
            webView.executeJavaScript(MraidCommand.ExposureChangeCommand(false, displayMetrics))
        }
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    fun loadAdHtml() {
        // The asset base URL lets the relative mraid.js and omsdk_v1.js tags added by addHeader
        // load from the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", content.addHeader(), "text/html", "UTF-8", null)
    }

    /**
     * Reads the OM flag from FullscreenRendererActivity.rendererSettings, not from the
     * constructor's settings; null settings count as disabled.
     */
    private fun String.addHeader(): String {
        // An exact substring match, so a tag such as <html lang="en"> is not found and the content
        // gets wrapped again.
        val containsMainTags = contains("<html>")
        val containsMraid = contains("mraid.js")
        val settings = FullscreenRendererActivity.rendererSettings
        val isOpenMeasurementEnabled = settings?.openMeasurementSettings?.enabled ?: false
        // For example, "<div>ad</div>" with OM off becomes <html>, the mraid.js script, the
        // viewport meta, the div, and then </html>.
        return StringBuilder()
            .apply {
                if (containsMainTags.not()) {
                    append("<html>")
                }
                if (containsMraid.not()) {
                    append("""<script src="mraid.js"></script>""")
                }
                if (isOpenMeasurementEnabled) {
                    append("""<script src="omsdk_v1.js"></script>""")
                }
                append("""<meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no">""")
                // All injected tags come before the content, so if the content has its own <html>
                // tag, they land ahead of it.
                append(this@addHeader)
                if (containsMainTags.not()) {
                    append("</html>")
                }
            }.toString()
    }
}
